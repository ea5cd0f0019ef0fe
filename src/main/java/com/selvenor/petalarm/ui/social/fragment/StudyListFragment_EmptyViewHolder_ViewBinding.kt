/*
 * Binds and releases tvTip for EmptyViewHolder. The constructor looks the view up in source and
 * fails if it is missing, and unbind clears the field.
 */
package com.selvenor.petalarm.ui.social.fragment

import android.view.View
import android.widget.TextView

import butterknife.Unbinder
import butterknife.internal.Utils

import com.torvivan.keepPet.R

class `StudyListFragment$EmptyViewHolder_ViewBinding`(
    target: StudyListFragment.EmptyViewHolder,
    source: View
) : Unbinder {
    private var target: StudyListFragment.EmptyViewHolder? = target

    init {
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView::class.java)
    }

    override fun unbind() {
        // A second unbind throws, because the first one set target to null.
        val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null

        target.tvTip = null
    }
}
