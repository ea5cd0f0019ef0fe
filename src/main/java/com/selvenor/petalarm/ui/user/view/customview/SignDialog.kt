package com.selvenor.petalarm.ui.user.view.customview

import android.content.Context
import android.view.View
import android.widget.TextView

import com.selvenor.petalarm.R

import module.widget.dialog.DialogWrapperKotlin

/**
 * Shown after a successful sign-in: the streak line and the points gained, closed by OK.
 */
class SignDialog(val context: Context, days: String, points: String) : DialogWrapperKotlin(context) {

    init {
        val view = View.inflate(context, R.layout.dialog_sign_success, null)
        view.findViewById<TextView>(R.id.tvSignDays).text = days
        view.findViewById<TextView>(R.id.tvSignPoints).text = points
        view.findViewById<TextView>(R.id.tvSignOk).setOnClickListener { dismiss() }
        contentView(view).width(0.8f)
    }
}
