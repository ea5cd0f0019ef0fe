/*
 * Wires the row's btnEdit view to ListViewHolder.onClick through a debouncing click listener,
 * found by ID when the holder binds. unbind removes that listener and drops both references, and
 * calling it a second time throws.
 */
package com.selvenor.petalarm.ui.mall.address

import android.view.View

import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils

import com.torvivan.keepPet.R

// ButterKnife loads this class by the binary name of the view holder plus "_ViewBinding"
class `AddressListActivity$ListViewHolder_ViewBinding`(target: AddressListActivity.ListViewHolder, source: View): Unbinder {

    private var target: AddressListActivity.ListViewHolder? = target
    private var btnEdit: View? = null

    init {
        // Throws if the item layout has no btnEdit view.
        btnEdit = Utils.findRequiredView(source, R.id.btnEdit, "method 'onClick'")
        (btnEdit as View).setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                target.onClick(view)
            }
        })
    }

    override fun unbind() {
        if (this.target == null) throw IllegalStateException("Bindings already cleared.")
        this.target = null
        (this.btnEdit as View).setOnClickListener(null)
        this.btnEdit = null
    }
}
