/*
 * Binds the image holder's delete button to its onClick through a debouncing listener. unbind
 * detaches that listener and drops both references.
 */
package com.selvenor.petalarm.ui.stock

import android.view.View
import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils
import com.torvivan.keepPet.R

// The class name is looked up by ButterKnife at runtime
class `StockEditActivity$ImageViewHolder_ViewBinding`(target: StockEditActivity.ImageViewHolder, source: View) : Unbinder {
    private var target: StockEditActivity.ImageViewHolder? = target

    private var view7f0900c8: View? = null

    init {
        view7f0900c8 = Utils.findRequiredView(source, R.id.btnDelete, "method 'onClick'")
        view7f0900c8!!.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                target.onClick(view)
            }
        })
    }

    override fun unbind() {
        // target is nulled by the first unbind, so any second call fails here.
        if (target == null) throw IllegalStateException("Bindings already cleared.")
        target = null

        view7f0900c8!!.setOnClickListener(null)
        view7f0900c8 = null
    }
}
