/*
 * Wires the three row buttons of ShareAccountActivity.ListViewHolder to its onClick, each through
 * a debouncing click listener. The constructor looks up each button by id and fails if one is
 * missing from the row. unbind detaches the listeners and clears the stored views, and it may run
 * only once.
 */
package com.selvenor.petalarm.ui.share_account

import android.view.View

import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils

import com.selvenor.petalarm.R

class `ShareAccountActivity$ListViewHolder_ViewBinding`(
	target: ShareAccountActivity.ListViewHolder,
	source: View
) : Unbinder {
	private var target: ShareAccountActivity.ListViewHolder? = target

	private var viewBtnAgree: View? = null
	private var viewBtnDelete: View? = null
	private var viewBtnSwitch: View? = null

	init {
		// The description string names the bound method in the error raised when the view is
		// absent.
		var view: View = Utils.findRequiredView(source, R.id.btnAgree, "method 'onClick'")
		viewBtnAgree = view;
		view.setOnClickListener(object : DebouncingOnClickListener() {
			override fun doClick(p0: View?) {
				target.onClick(p0!!)
			}

		})
		view = Utils.findRequiredView(source, R.id.btnDelete, "method 'onClick'")
		viewBtnDelete = view;
		view.setOnClickListener(object : DebouncingOnClickListener() {
			override fun doClick(p0: View?) {
				target.onClick(p0!!)
			}

		})
		view = Utils.findRequiredView(source, R.id.btnSwitch, "method 'onClick'")
		viewBtnSwitch = view;
		view.setOnClickListener(object : DebouncingOnClickListener() {
			override fun doClick(p0: View?) {
				target.onClick(p0!!)
			}

		})
	}

	override fun unbind() {
		// A second unbind throws, because target is cleared just below.
		if (target == null) throw IllegalStateException("Bindings already cleared.");

		target = null

		viewBtnAgree?.setOnClickListener(null)
		viewBtnAgree = null
		viewBtnDelete?.setOnClickListener(null)
		viewBtnDelete = null
		viewBtnSwitch?.setOnClickListener(null)
		viewBtnSwitch = null
	}

}
