/*
 * Wires the three buttons in the add dialog's inflated view to the dialog's onClick, and later
 * detaches them. The init block finds each required view in source, keeps it in a field and
 * attaches a debouncing listener that passes the clicked view on. unbind undoes this, and it works
 * only once.
 */
package com.selvenor.petalarm.ui.square

import android.view.View
import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils
import com.selvenor.petalarm.R

class `SquareActivity$AddDialog_ViewBinding`(target: SquareActivity.AddDialog, source: View) : Unbinder {

    /**
     * unbind sets this to null, so a second unbind call finds it null and throws.
     */
    private var target: SquareActivity.AddDialog? = target

    private var view7f0900aa: View? = null

    private var view7f0900ab: View? = null

    private var view7f0904f3: View? = null

    init {
        var view: View
        // findRequiredView throws if the id is not in source, so the dialog layout must contain
        // all three ids.
        view = Utils.findRequiredView(source, R.id.btnAddPost, "method 'onClick'")
        view7f0900aa = view
        view.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(
                view: View
            ) {
                target.onClick(view)
            }
        })
        view = Utils.findRequiredView(source, R.id.btnAddQA, "method 'onClick'")
        view7f0900ab = view
        view.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(
                view: View
            ) {
                target.onClick(view)
            }
        })
        view = Utils.findRequiredView(source, R.id.rlClose, "method 'onClick'")
        view7f0904f3 = view
        view.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(
                view: View
            ) {
                target.onClick(view)
            }
        })
    }

    /**
     * Clearing the listeners stops the views from calling into a dialog that has gone away.
     */
    override fun unbind() {
        target ?: throw IllegalStateException("Bindings already cleared.")
        target = null

        view7f0900aa?.setOnClickListener(null)
        view7f0900aa = null
        view7f0900ab?.setOnClickListener(null)
        view7f0900ab = null
        view7f0904f3?.setOnClickListener(null)
        view7f0904f3 = null
    }
}
