/*
 * Binds ImageViewHolder's delete button for ButterKnife. The constructor finds btnDelete in the
 * source view and forwards its clicks to target.onClick. unbind removes the listener and clears
 * both references, and throws if it is called a second time.
 */
package com.selvenor.petalarm.ui.daily_record.dialog

import android.view.View
import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils
import com.torvivan.keepPet.R

// ButterKnife looks this class up by the holder's binary name
class `DailyRecordEditDialog$ImageViewHolder_ViewBinding`(
    target: DailyRecordEditDialog.ImageViewHolder,
    source: View
) : Unbinder {
    private var target: DailyRecordEditDialog.ImageViewHolder? = null
    private var btnDelete: View? = null
    override fun unbind() {
        if (target == null) throw IllegalStateException("Bindings already cleared.")
        target = null
        btnDelete!!.setOnClickListener(null)
        btnDelete = null
    }

    init {
        this.target = target
        var view = Utils.findRequiredView(source, R.id.btnDelete, "method 'onClick'")
        btnDelete = view
        // The debouncing listener filters rapid repeat taps, so one tap cannot remove two images.
        view.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(v: View) {
                target.onClick(v)
            }
        })
    }
}
