/*
 * Attaches debounced click listeners on the play and add views of a ListViewHolder, and both
 * forward to its onClick. It keeps references to the views so unbind can remove the listeners and
 * drop the holder.
 */
package com.selvenor.petalarm.ui.camera

import android.view.View
import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils
import com.selvenor.petalarm.R

// ButterKnife finds this class by its binary name, so the name must stay as is
class `AcousticsListFragment$ListViewHolder_ViewBinding`(target: AcousticsListFragment.ListViewHolder, source: View) :
    Unbinder {

    private var target: AcousticsListFragment.ListViewHolder? = target
    private var ivPlayView: View? = null
    private var ivAddView: View? = null

    init {
        // findRequiredView throws if the view is missing, and the text names the bound method in
        // that error.
        ivPlayView = Utils.findRequiredView(source, R.id.iv_player, "method 'onClick'")
        this.ivPlayView!!.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(p0: View) {
                target.onClick(p0)
            }
        }
        )
        ivAddView = Utils.findRequiredView(source, R.id.iv_add, "method 'onClick'")
        this.ivAddView!!.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(p0: View) {
                target.onClick(p0)
            }
        }
        )
    }

    override fun unbind() {
        // Unbinding twice throws, because the first call nulls target.
        if (this.target == null) throw IllegalStateException("Bindings already cleared.")
        this.target = null
        this.ivPlayView!!.setOnClickListener(null)
        this.ivPlayView = null
        this.ivAddView!!.setOnClickListener(null)
        this.ivAddView = null
    }
}
