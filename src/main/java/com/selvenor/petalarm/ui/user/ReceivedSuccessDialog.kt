/*
 * Shows a confirmation dialog for a received reward. The init block inflates the layout, keeps the
 * icon and two text views, and makes the OK button dismiss; setDes then copies one
 * DevPlanAdapter.Item into those views.
 */
package com.selvenor.petalarm.ui.user

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.user.adapter.DevPlanAdapter

import module.widget.dialog.DialogWrapperKotlin

class ReceivedSuccessDialog(val context: Context) : DialogWrapperKotlin(context) {

    private var icon: ImageView? = null
    private var tvDes1: TextView? = null
    private var tvDes2: TextView? = null
    private var tvOK: TextView? = null

    init {
        val view = View.inflate(context, R.layout.dialog_received_success, null)
        contentView(view).width(0.8f)
        icon = view.findViewById<ImageView>(R.id.iv_icon_lv_dialog)
        tvDes1 = view.findViewById<TextView>(R.id.tv_lv_des_1_dialog)
        tvDes2 = view.findViewById<TextView>(R.id.tv_lv_des_2_dialog)
        tvOK = view.findViewById<TextView>(R.id.tvOK)
        tvOK?.setOnClickListener {
            dismiss()
        }
    }

    fun setDes(item: DevPlanAdapter.Item) {
        icon?.setImageResource(item.imageIconRes)
        tvDes1?.text = item.des1
        tvDes2?.text = item.des2
        // TextUtils.isEmpty counts both null and "" as empty, so an item with no second text, like
        // the levels built with "", hides the second line.
        if (TextUtils.isEmpty(item.des2)) tvDes2?.visibility = View.GONE
    }

}
