/*
 * Connects the follow button in ListViewHolder to its onClick method through a debounced click
 * listener, and detaches it again on unbind. ButterKnife.bind in the holder's init creates this
 * binding, and unbind may run only once.
 */
package com.selvenor.petalarm.ui.social

import android.view.View

import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils

import com.torvivan.keepPet.R

// ButterKnife looks this class up by the binary name of the bound holder class.
class `MyFollowListActivity$ListViewHolder_ViewBinding`(
    target: MyFollowListActivity.ListViewHolder,
    source: View
) :
    Unbinder {
    private var target: MyFollowListActivity.ListViewHolder? = target

    private var btnFollowView: View? = null

    init {
        // findRequiredView throws if the item layout lacks btnFollow; the text names the bound
        // method for that error.
        btnFollowView = Utils.findRequiredView(source, R.id.btnFollow, "method 'onClick'")
        btnFollowView!!.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(p0: View?) {
                target.onClick(p0!!)
            }
        })
    }

    override fun unbind() {
        // A second unbind throws, because target is already null.
        if (target == null) throw IllegalStateException("Bindings already cleared.")
        target = null

        btnFollowView!!.setOnClickListener(null)
        btnFollowView = null
    }
}
