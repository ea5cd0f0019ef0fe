/*
 * Connects the holder's claim button to its onClick. The constructor finds btnOp under the row
 * view, and findRequiredView fails if it is absent. It then sets a debouncing listener that
 * forwards each tap to the holder. unbind drops the holder and the listener, and a second call
 * throws IllegalStateException.
 */
package com.selvenor.petalarm.ui.mall.coupon

import android.view.View

import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils

import com.selvenor.petalarm.R

class `CouponCenterActivity$ListViewHolder_ViewBinding` (target: CouponCenterActivity.ListViewHolder, source: View) : Unbinder {
    private var target: CouponCenterActivity.ListViewHolder? = null
    private var btnOpView: View? = null

    init {
        this.target = target

        val view: View = Utils.findRequiredView(source, R.id.btnOp, "method 'onClick'")
        btnOpView = view
        view.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(clickedView: View) {
                target.onClick(clickedView)
            }
        })
    }

    override fun unbind() {
        this.target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null

        btnOpView!!.setOnClickListener(null)
        btnOpView = null
    }
}
