/*
 * Wires click handling for a ListViewHolder. The ivAvatar and btnMore views are found by id, and
 * each gets a debouncing listener that forwards to ListViewHolder.onClick. No fields are assigned
 * here, because the holder finds its own views with findViewById. Both views are kept so that
 * unbind can detach their listeners, and a second unbind throws.
 */
package com.selvenor.petalarm.widget.dialog

import android.view.View
import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils
import com.torvivan.keepPet.R

// Class name must match what ButterKnife looks up by reflection
class `SubCommentListDialog$ListViewHolder_ViewBinding`(target: SubCommentListDialog.ListViewHolder, source: View) : Unbinder {

    private var target: SubCommentListDialog.ListViewHolder? = target

    private var ivAvatarView: View? = null
    private var btnMoreView: View? = null

    init {
        // A required lookup, so binding fails at once if the row layout has no ivAvatar.
        ivAvatarView = Utils.findRequiredView(source, R.id.ivAvatar, "method 'onClick'").also {
            it.setOnClickListener(object : DebouncingOnClickListener() {
                override fun doClick(clickedView: View) {
                    target.onClick(clickedView)
                }
            })
        }

        btnMoreView = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnMore, "method 'onClick'").also {
            it.setOnClickListener(object : DebouncingOnClickListener() {
                override fun doClick(clickedView: View) {
                    target.onClick(clickedView)
                }
            })
        }
    }

    /**
     * Clears the target, then detaches both listeners and releases the views.
     */
    override fun unbind() {
        if (target == null) {
            throw IllegalStateException("Bindings already cleared.")
        }
        target = null

        ivAvatarView?.setOnClickListener(null)
        ivAvatarView = null

        btnMoreView?.setOnClickListener(null)
        btnMoreView = null
    }
}
