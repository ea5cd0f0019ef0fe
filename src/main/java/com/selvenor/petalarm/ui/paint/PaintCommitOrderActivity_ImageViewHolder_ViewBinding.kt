/*
 * Wires the btnDelete view of a PaintCommitOrderActivity.ImageViewHolder to its onClick through a
 * debouncing listener. unbind detaches that listener and drops both references.
 */
package com.selvenor.petalarm.ui.paint

import android.view.View

import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils

import com.torvivan.keepPet.R

class `PaintCommitOrderActivity$ImageViewHolder_ViewBinding`(target: PaintCommitOrderActivity.ImageViewHolder, source: View) : Unbinder {

    private var target: PaintCommitOrderActivity.ImageViewHolder? = null
    private var btnDeleteView: View? = null

    init {
        this.target = target

        btnDeleteView = Utils.findRequiredView(source, R.id.btnDelete, "method 'onClick'")
        // Quick repeat taps reach onClick only once.
        btnDeleteView!!.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(p0: View) {
                target.onClick(p0)
            }
        })
    }

    override fun unbind() {
        // A second unbind throws, since target was cleared by the first.
        if (target == null) throw IllegalStateException("Bindings already cleared.")

        target = null
        btnDeleteView!!.setOnClickListener(null)
        btnDeleteView = null
    }
}
