/*
 * Wires the follow button of a ListViewHolder row to its onClick through a debounced listener, and
 * removes that listener on unbind; unbind may run only once.
 */
package com.selvenor.petalarm.ui.social

import android.view.View

import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils

import com.torvivan.keepPet.R

// ButterKnife finds this class by name: "<holder class name>_ViewBinding"
class `MyFanListActivity$ListViewHolder_ViewBinding`(target: MyFanListActivity.ListViewHolder, source: View) : Unbinder {

    private var target: MyFanListActivity.ListViewHolder? = target

    private var view7f0900ce: View? = null


    init {
        // Throws if the row layout has no btnFollow view.
        view7f0900ce = Utils.findRequiredView(source, R.id.btnFollow, "method 'onClick'")
        view7f0900ce!!.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(p0: View) {
                target.onClick(p0)
            }
        })
    }

    override fun unbind() {
        // A second unbind finds target already null and throws.
        if (target == null) throw IllegalStateException("Bindings already cleared.")
        target = null

        view7f0900ce!!.setOnClickListener(null)
        view7f0900ce = null

    }
}
