/*
 * Attaches a debouncing click listener on the row's clItem view that forwards to the holder's
 * onClick. unbind removes the listener and drops both references; calling unbind a second time
 * throws IllegalStateException.
 */
package com.selvenor.petalarm.ui.mall.msg

import android.view.View

import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils

import com.selvenor.petalarm.R

class `CourierMsgListActivity$ListViewHolder_ViewBinding`(target: CourierMsgListActivity.ListViewHolder, source: View) : Unbinder {
    private var target: CourierMsgListActivity.ListViewHolder? = target

    private var clItemView: View? = Utils.findRequiredView(source, R.id.clItem, "method 'onClick'")
    .apply {
        setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(p0: View) {
                target.onClick(p0)
            }
        })
    }

    override fun unbind() {
        target ?: throw IllegalStateException("Bindings already cleared.")
        target = null

        clItemView!!.setOnClickListener(null)
        clItemView = null
    }
}
