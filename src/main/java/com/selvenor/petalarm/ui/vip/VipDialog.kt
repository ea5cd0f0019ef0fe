/*
 * Builds a tip dialog from dialog_vip_tip and passes 0.8f to width. Both of its buttons go to one
 * click handler: each button closes the dialog, and btnOk then opens VipActivity.
 */
package com.selvenor.petalarm.ui.vip

import android.content.Context
import android.view.View

import butterknife.ButterKnife
import butterknife.OnClick

import com.selvenor.petalarm.R

import module.widget.dialog.DialogWrapperKotlin

import org.jetbrains.anko.startActivity

/**
 * 普通用户引导开启VIP对话框
 */
class VipDialog(val context: Context) : DialogWrapperKotlin(context) {
    init {
        val view = View.inflate(context, R.layout.dialog_vip_tip, null)
        // Binding to the inflated view is what attaches onClick to btnOk and btnClose; without it,
        // neither button reacts.
        ButterKnife.bind(this, view)
        contentView(view).width(0.8f)
    }

    @OnClick(R.id.btnOk, R.id.btnClose)
    fun onClick(v: View) {
        when (v.id) {
            com.torvivan.keepPet.R.id.btnOk -> {
                dismiss()
                context.startActivity<VipActivity>()
            }
            R.id.btnClose -> {
                dismiss()
            }
        }
    }
}
