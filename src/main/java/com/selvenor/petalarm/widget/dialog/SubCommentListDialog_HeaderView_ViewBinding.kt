/*
 * Wires a HeaderView to its inflated item view. Each annotated field is found by id and cast to
 * its declared type. ivAvatar, ivImage, btnMore, btnComment and btnLike each get a
 * DebouncingOnClickListener that forwards to HeaderView.onClick. Required lookups throw when a
 * view is missing, and the description string names the field or method in the error. The
 * clickable views are kept so that unbind can detach their listeners, and unbind may run only
 * once.
 */
package com.selvenor.petalarm.widget.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils
import com.torvivan.keepPet.R

// Class name must match what ButterKnife looks up by reflection
class `SubCommentListDialog$HeaderView_ViewBinding`(target: SubCommentListDialog.HeaderView, source: View) : Unbinder {

    /**
     * Nullable so that unbind can clear it; its being null is also how a second unbind is
     * detected.
     */
    private var target: SubCommentListDialog.HeaderView? = target

    /**
     * Only views that received click listeners are kept, because unbind must remove those
     * listeners; plain fields need no cleanup.
     */
    private var ivAvatarView: View? = null
    private var ivImageView: View? = null
    private var btnMoreView: View? = null
    private var btnCommentView: View? = null
    private var btnLikeView: View? = null

    init {
        // ivAvatar is both a field and a click source, so it is found, cast, stored for unbind and
        // given a listener in one chain.
        target.ivAvatar = Utils.castView(Utils.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar' and method 'onClick'"), R.id.ivAvatar, "field 'ivAvatar'", ImageView::class.java).also {
            ivAvatarView = it
            // ButterKnife's debouncing listener drops further clicks that come in before the
            // current click event has finished dispatching, so a quick double tap reaches onClick
            // only once.
            it.setOnClickListener(object : DebouncingOnClickListener() {
                override fun doClick(clickedView: View) {
                    target.onClick(clickedView)
                }
            })
        }
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView::class.java)
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView::class.java)
        target.cvImage = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.cvImage, "field 'cvImage'", CardView::class.java)
        // Set up like ivAvatar: assigned to the field and routed to the same onClick.
        target.ivImage = Utils.castView(Utils.findRequiredView(source, com.selvenor.petalarm.R.id.ivImage, "field 'ivImage' and method 'onClick'"), com.selvenor.petalarm.R.id.ivImage, "field 'ivImage'", ImageView::class.java).also {
            ivImageView = it
            it.setOnClickListener(object : DebouncingOnClickListener() {
                override fun doClick(clickedView: View) {
                    target.onClick(clickedView)
                }
            })
        }
        target.ivVideoPlay = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.ivVideoPlay, "field 'ivVideoPlay'", ImageView::class.java)
        target.tvContent = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.tvContent, "field 'tvContent'", TextView::class.java)
        target.tvComment = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.tvComment, "field 'tvComment'", TextView::class.java)
        target.tvLike = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.tvLike, "field 'tvLike'", TextView::class.java)

        // btnMore, btnComment and btnLike have no field in HeaderView. They are found only to
        // attach listeners, and each is kept here for unbind.
        btnMoreView = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnMore, "method 'onClick'").also {
            it.setOnClickListener(object : DebouncingOnClickListener() {
                override fun doClick(clickedView: View) {
                    target.onClick(clickedView)
                }
            })
        }
        btnCommentView = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnComment, "method 'onClick'").also {
            it.setOnClickListener(object : DebouncingOnClickListener() {
                override fun doClick(clickedView: View) {
                    target.onClick(clickedView)
                }
            })
        }
        btnLikeView = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnLike, "method 'onClick'").also {
            it.setOnClickListener(object : DebouncingOnClickListener() {
                override fun doClick(clickedView: View) {
                    target.onClick(clickedView)
                }
            })
        }
    }

    /**
     * Clears the target first, then removes each stored listener and drops the view reference, so
     * the bindings no longer hold the views or the header.
     */
    override fun unbind() {
        // A second call throws instead of quietly doing nothing.
        if (target == null) {
            throw IllegalStateException("Bindings already cleared.")
        }
        target = null

        ivAvatarView?.setOnClickListener(null)
        ivAvatarView = null

        ivImageView?.setOnClickListener(null)
        ivImageView = null

        btnMoreView?.setOnClickListener(null)
        btnMoreView = null

        btnCommentView?.setOnClickListener(null)
        btnCommentView = null

        btnLikeView?.setOnClickListener(null)
        btnLikeView = null
    }
}
