/*
 * Connects the four clickable views of a cart row to ListViewHolder.onClick and later detaches
 * them. The constructor finds each required view in the row, keeps it in a field and sets a click
 * listener that forwards the clicked view to the holder. unbind clears the target, removes all
 * four listeners and drops the view references, and it can succeed only once.
 */
package com.selvenor.petalarm.ui.mall

import android.view.View
import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils
import com.selvenor.petalarm.R

// ButterKnife looks this class up by the name "CartActivity\$ListViewHolder_ViewBinding"
class `CartActivity$ListViewHolder_ViewBinding`(
    target: CartActivity.ListViewHolder,
    source: View
) : Unbinder {
    /**
     * Kept so that a second unbind can be detected. It is set to null in unbind.
     */
    private var target: CartActivity.ListViewHolder? = target
    /**
     * Holds the ivCheck view so unbind can remove its listener. The next three fields do the same
     * for ivAvatar, btnMinus and btnPlus.
     */
    private var view7f0902bf: View? = null
    private var view7f0902a2: View? = null
    private var view7f0900d9: View? = null
    private var view7f0900ea: View? = null

    init {
        // findRequiredView fails if the view is missing from the row layout. The last argument
        // names, in that error, what the view is needed for.
        var view = Utils.findRequiredView(source, R.id.ivCheck, "method 'onClick'")
        view7f0902bf = view
        // DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
        view.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(p0: View) {
                target.onClick(p0)
            }
        })
        view = Utils.findRequiredView(source, R.id.ivAvatar, "method 'onClick'")
        view7f0902a2 = view
        view.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(p0: View) {
                target.onClick(p0)
            }
        })
        view = Utils.findRequiredView(source, R.id.btnMinus, "method 'onClick'")
        view7f0900d9 = view
        view.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(p0: View) {
                target.onClick(p0)
            }
        })
        view = Utils.findRequiredView(source, R.id.btnPlus, "method 'onClick'")
        view7f0900ea = view
        view.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(p0: View) {
                target.onClick(p0)
            }
        })

    }

    override fun unbind() {
        // A second call throws, because target is already null.
        if (target == null) throw IllegalStateException("Bindings already cleared.")
        target = null

        view7f0902bf?.setOnClickListener(null)
        view7f0902bf = null
        view7f0902a2?.setOnClickListener(null)
        view7f0902a2 = null
        view7f0900d9?.setOnClickListener(null)
        view7f0900d9 = null
        view7f0900ea?.setOnClickListener(null)
        view7f0900ea = null
    }
}
