/*
 * Wires the btnOp view of a PaintOrderListActivity.ListViewHolder to its onClick through a
 * debouncing listener. unbind removes that listener and clears both references.
 */
package com.selvenor.petalarm.ui.paint

import android.view.View

import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils

import com.selvenor.petalarm.R

class `PaintOrderListActivity$ListViewHolder_ViewBinding`(target: PaintOrderListActivity.ListViewHolder, source: View) : Unbinder {

    private var target: PaintOrderListActivity.ListViewHolder? = null
    private var btnOpView: View? = null

    init {
        this.target = target

        btnOpView = Utils.findRequiredView(source, R.id.btnOp, "method 'onClick'")
        // Quick repeat taps reach onClick only once.
        btnOpView!!.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(p0: View) {
                target.onClick(p0)
            }
        })
    }

    override fun unbind() {
        // Calling unbind twice throws, because target is null after the first call.
        if (target == null) throw IllegalStateException("Bindings already cleared.")

        target = null
        btnOpView!!.setOnClickListener(null)
        btnOpView = null
    }
}
