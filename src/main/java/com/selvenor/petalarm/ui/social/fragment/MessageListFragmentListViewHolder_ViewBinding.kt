/*
 * Connects clicks on ivAvatar in an item view to ListViewHolder.onClick through a debouncing
 * listener, and undoes that link in unbind.
 */
package com.selvenor.petalarm.ui.social.fragment

import android.view.View
import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils
import com.torvivan.keepPet.R

class `MessageListFragment$ListViewHolder_ViewBinding`(
    target: MessageListFragment.ListViewHolder,
    source: View
) : Unbinder {
    private var target: MessageListFragment.ListViewHolder? = null
    private var ivAvatarView: View? = null

    override fun unbind() {
        // A second unbind throws IllegalStateException with this message, before anything is
        // cleared.
        checkNotNull(target) { "Bindings already cleared." }
        target = null
        ivAvatarView!!.setOnClickListener(null)
        ivAvatarView = null
    }

    init {
        this.target = target
        val view = Utils.findRequiredView(
            source,
            R.id.ivAvatar,
            "method 'onClick'"
        )
        ivAvatarView = view
        // The debouncing listener drops taps that come too close together.
        view.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(p0: View?) {
                target.onClick(p0!!)
            }
        })
    }
}
