/*
 * Connects the follow button in a user row to the holder's onClick through a debouncing listener,
 * and removes that link again on unbind.
 */
package com.selvenor.petalarm.ui.social.fragment

import android.view.View

import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils

import com.torvivan.keepPet.R

// ButterKnife finds this binding by the holder's class name, hence the '$'.
class `UserListFragment$ListViewHolder_ViewBinding`(target: UserListFragment.ListViewHolder, source: View) : Unbinder {
    private var target: UserListFragment.ListViewHolder? = target
    private var btnFollowView: View? = null

    override fun unbind() {
        // A second unbind fails fast, because the first one already cleared the target.
        if (target == null) throw IllegalStateException("Bindings already cleared.")

        target = null
        btnFollowView!!.setOnClickListener(null)
        btnFollowView = null
    }

    init {
        // findRequiredView throws if the row layout has no btnFollow view.
        btnFollowView = Utils.findRequiredView(source, R.id.btnFollow, "method 'onClick'")
        btnFollowView!!.setOnClickListener(object : DebouncingOnClickListener() {
            // DebouncingOnClickListener drops rapid repeat clicks before they reach doClick.
            override fun doClick(p0: View) {
                target.onClick(p0)
            }
        })
    }
}
