/*
 * Fills HeaderView's @BindView fields and routes its clicks to views inside the header layout
 * given as source. The constructor finds each required view, casts it to the field's type and
 * stores it on the target. Clicks on ivAvatar, ivImage, btnMore, btnComment and btnLike all go to
 * target.onClick through DebouncingOnClickListener. Those five views are also kept in fields so
 * unbind can detach their listeners, and unbind may run only once. HeaderView.onCreateView creates
 * this binding through ButterKnife.bind right after inflating the layout.
 */
package com.selvenor.petalarm.ui.social

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils

import com.torvivan.keepPet.R

/**
 * ButterKnife binding for [SubCommentListActivity.HeaderView], looked up by class name.
 */
class `SubCommentListActivity$HeaderView_ViewBinding`(
    target: SubCommentListActivity.HeaderView,
    source: View
) : Unbinder {
    /**
     * A nullable copy used only to mark the bindings as cleared; the listeners in init call the
     * constructor parameter, not this field.
     */
    private var target: SubCommentListActivity.HeaderView? = target
    /**
     * Views holding listeners are remembered so unbind can clear exactly those listeners.
     */
    private var ivAvatarView: View? = null
    private var ivImageView: View? = null
    private var btnMoreView: View? = null
    private var btnCommentView: View? = null
    private var btnLikeView: View? = null

    init {
        // findRequiredView throws if the layout lacks the id, with the description string naming
        // the field and method in the message.
        var view: View = Utils.findRequiredView(
            source,
            R.id.ivAvatar,
            "field 'ivAvatar' and method 'onClick'"
        )
        target.ivAvatar = Utils.castView(view, R.id.ivAvatar, "field 'ivAvatar'", ImageView::class.java)
        ivAvatarView = view
        // Debouncing collapses rapid repeated taps into a single onClick on the header.
        view.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(p0: View) {
                target.onClick(p0)
            }
        })
        // These views only fill fields and get no click handler.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView::class.java)
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView::class.java)
        target.cvImage = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.cvImage, "field 'cvImage'", CardView::class.java)
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.ivImage, "field 'ivImage' and method 'onClick'")
        target.ivImage = Utils.castView(view, com.selvenor.petalarm.R.id.ivImage, "field 'ivImage'", ImageView::class.java)
        ivImageView = view
        view.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(p0: View) {
                target.onClick(p0)
            }
        })
        target.ivVideoPlay =
            Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.ivVideoPlay, "field 'ivVideoPlay'", ImageView::class.java)
        target.tvContent = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.tvContent, "field 'tvContent'", TextView::class.java)
        target.tvComment = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.tvComment, "field 'tvComment'", TextView::class.java)
        target.tvLike = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.tvLike, "field 'tvLike'", TextView::class.java)
        // btnMore has no field on the target, so it is found without a cast and kept only for its
        // listener.
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnMore, "method 'onClick'")
        btnMoreView = view
        view.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(p0: View) {
                target.onClick(p0)
            }
        })
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnComment, "method 'onClick'")
        btnCommentView = view
        view.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(p0: View) {
                target.onClick(p0)
            }
        })
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnLike, "method 'onClick'")
        btnLikeView = view
        view.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(p0: View) {
                target.onClick(p0)
            }
        })
    }

    override fun unbind() {
        // A second unbind throws instead of silently passing.
        if(target == null) throw IllegalStateException("Bindings already cleared.")
        target = null
        // The non-null assertions hold because init assigns all five views before any unbind.
        ivAvatarView!!.setOnClickListener(null)
        ivAvatarView = null
        ivImageView!!.setOnClickListener(null)
        ivImageView = null
        btnMoreView!!.setOnClickListener(null)
        btnMoreView = null
        btnCommentView!!.setOnClickListener(null)
        btnCommentView = null
        btnLikeView!!.setOnClickListener(null)
        btnLikeView = null
    }
}
