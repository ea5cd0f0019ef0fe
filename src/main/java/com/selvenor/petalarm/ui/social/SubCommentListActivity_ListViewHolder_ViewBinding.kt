/*
 * Routes clicks on a reply row's ivAvatar and btnMore to ListViewHolder.onClick; the holder finds
 * its other views itself. Both views are kept so unbind can detach their listeners, and a second
 * unbind throws.
 */
package com.selvenor.petalarm.ui.social

import android.view.View

import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils

import com.torvivan.keepPet.R

/**
 * ButterKnife binding for [SubCommentListActivity.ListViewHolder], looked up by class name.
 */
class `SubCommentListActivity$ListViewHolder_ViewBinding`(
    target: SubCommentListActivity.ListViewHolder,
    source: View
) : Unbinder {
    private var target: SubCommentListActivity.ListViewHolder? = target
    private var ivAvatarView: View? = null
    private var btnMoreView: View? = null

    init {
        // Found without a cast because the holder keeps no @BindView field for it.
        var view: View = Utils.findRequiredView(source, R.id.ivAvatar, "method 'onClick'")
        ivAvatarView = view
        // Debouncing turns rapid repeated taps into one onClick call.
        view.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(p0: View) {
                target.onClick(p0)
            }
        })
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnMore, "method 'onClick'")
        btnMoreView = view
        view.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(p0: View) {
                target.onClick(p0)
            }
        })
    }

    override fun unbind() {
        if(target == null) throw IllegalStateException("Bindings already cleared.")
        target = null
        // The assertions hold because init sets both views.
        ivAvatarView!!.setOnClickListener(null)
        ivAvatarView = null
        btnMoreView!!.setOnClickListener(null)
        btnMoreView = null
    }
}
