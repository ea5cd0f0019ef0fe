/*
 * Wires each of the holder's eight order action buttons to its onClick method, and later undoes
 * that wiring. The constructor finds every button in the source view, keeps it in a field and
 * installs a DebouncingOnClickListener that forwards the clicked view to target.onClick. unbind
 * clears the target, then removes each button's listener and drops the stored reference. It is
 * meant to run once after construction, because a second call finds target already null and
 * throws.
 */
package com.selvenor.petalarm.ui.mall.fragment

import android.view.View

import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils

import com.torvivan.keepPet.R

// ButterKnife looks this class up by the holder's binary name plus "_ViewBinding"
class `MallOrderListFragment$ListViewHolder_ViewBinding`(target: MallOrderListFragment.ListViewHolder, source: View) : Unbinder {
    /**
     * Nullable so that unbind can clear it, and a null value marks the bindings as already
     * released.
     */
    private var target: MallOrderListFragment.ListViewHolder? = target

    /**
     * Each field keeps one bound button so that unbind can later remove the listener it was given.
     * All eight are set in init and nulled in unbind.
     */
    private var view7f0900c8: View? = null
    private var view7f0900b8: View? = null
    private var view7f0900f2: View? = null
    private var view7f09010b: View? = null
    private var view7f0900e5: View? = null
    private var view7f090103: View? = null
    private var view7f0900f3: View? = null
    private var view7f0900ee: View? = null

    init {
        // findRequiredView throws, naming the id and the onClick binding, when the layout lacks
        // that button. A layout missing any of the eight ids therefore cannot be bound.
        var view = Utils.findRequiredView(source, R.id.btnDelete, "method 'onClick'")
        view7f0900c8 = view
        // The debouncing listener ignores a click that arrives before the previous click's
        // re-enable has run, so fast repeated taps reach onClick only once.
        view.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(p0: View) {
                // The listener captures the constructor parameter, not the nullable field, so it
                // still reaches the holder after unbind nulls the field. Only removing the
                // listener stops it.
                target.onClick(p0)
            }
        })
        view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onClick'")
        view7f0900b8 = view
        view.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(p0: View) {
                target.onClick(p0)
            }
        })
        view = Utils.findRequiredView(source, R.id.btnRefund, "method 'onClick'")
        view7f0900f2 = view
        view.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(p0: View) {
                target.onClick(p0)
            }
        })
        view = Utils.findRequiredView(source, R.id.btnViewMsg, "method 'onClick'")
        view7f09010b = view
        view.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(p0: View) {
                target.onClick(p0)
            }
        })
        view = Utils.findRequiredView(source, R.id.btnPay, "method 'onClick'")
        view7f0900e5 = view
        view.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(p0: View) {
                target.onClick(p0)
            }
        })
        view = Utils.findRequiredView(source, R.id.btnTake, "method 'onClick'")
        view7f090103 = view
        view.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(p0: View) {
                target.onClick(p0)
            }
        })
        view = Utils.findRequiredView(source, R.id.btnReorder, "method 'onClick'")
        view7f0900f3 = view
        view.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(p0: View) {
                target.onClick(p0)
            }
        })
        view = Utils.findRequiredView(source, R.id.btnRate, "method 'onClick'")
        view7f0900ee = view
        view.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(p0: View) {
                target.onClick(p0)
            }
        })
    }


    override fun unbind() {
        // Checking target first makes a repeated unbind fail with IllegalStateException instead of
        // running again.
        this.target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null

        // Removing the listener matters because it captures the holder, which stays reachable from
        // the view until the listener is cleared.
        view7f0900c8!!.setOnClickListener(null)
        this.view7f0900c8 = null

        this.view7f0900b8!!.setOnClickListener(null)
        this.view7f0900b8 = null

        this.view7f0900f2!!.setOnClickListener(null)
        this.view7f0900f2 = null

        this.view7f09010b!!.setOnClickListener(null)
        this.view7f09010b = null

        this.view7f0900e5!!.setOnClickListener(null)
        this.view7f0900e5 = null

        this.view7f090103!!.setOnClickListener(null)
        this.view7f090103 = null

        this.view7f0900f3!!.setOnClickListener(null)
        this.view7f0900f3 = null

        this.view7f0900ee!!.setOnClickListener(null)
        this.view7f0900ee = null
    }
}
