/*
 * Connects the edit button in a medical record row to the row holder's onClick, wrapping it in a
 * debouncing click listener. unbind drops the target and removes the listener; calling unbind a
 * second time throws IllegalStateException.
 */
package com.selvenor.petalarm.ui.medical

import android.view.View
import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils
import com.torvivan.keepPet.R

class `MedicalRecordListFragment$ListViewHolder_ViewBinding` constructor(
    target: MedicalRecordListFragment.ListViewHolder, source: View
) :
    Unbinder {
    private var target: MedicalRecordListFragment.ListViewHolder? = target
    private var btnEdit: View? = null

    override fun unbind() {
        if (target == null) throw IllegalStateException("Bindings already cleared.")
        target = null
        btnEdit!!.setOnClickListener(null)
        btnEdit = null
    }

    init {
        btnEdit = Utils.findRequiredView(source, R.id.btnEdit, "method 'onClick'")
        btnEdit!!.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                target.onClick(view)
            }
        })
    }
}
