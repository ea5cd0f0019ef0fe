/*
 * Connects taps on the image holder's delete button to its onClick through a debouncing listener,
 * and removes that listener again on unbind.
 */
package com.selvenor.petalarm.ui.paint

import android.view.View

import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils

import com.torvivan.keepPet.R

class `PaintOrderRateActivity$ImageViewHolder_ViewBinding` (target: PaintOrderRateActivity.ImageViewHolder, source: View) : Unbinder {
    private var target: PaintOrderRateActivity.ImageViewHolder? = null

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private var view7f0900c8: View? = null

    init {
        this.target = target
        val view: View = Utils.findRequiredView(source, R.id.btnDelete, "method 'onClick'")
        view7f0900c8 = view
        view.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(p0: View) {
                target.onClick(p0)
            }
        })
    }

    override fun unbind() {
        // A second unbind throws, since the target was already cleared.
        if (target == null) throw IllegalStateException("Bindings already cleared.")
        target = null
        view7f0900c8!!.setOnClickListener(null)
        view7f0900c8 = null
    }
}
