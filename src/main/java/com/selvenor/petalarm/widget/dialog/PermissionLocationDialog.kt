/*
 * Shows a dialog at 0.9 width for a location-permission prompt, with a confirm button and a cancel
 * text. ButterKnife wires both clicks to onClick: confirm closes the dialog and then calls the
 * registered OnPermissionCallBack, while cancel only closes it.
 */
package com.selvenor.petalarm.widget.dialog

import android.content.Context
import android.view.View

import butterknife.ButterKnife
import butterknife.OnClick

import com.selvenor.petalarm.R

import module.widget.dialog.DialogWrapperKotlin

class PermissionLocationDialog(val context: Context) :
    DialogWrapperKotlin(context) {
    private var callBack: OnPermissionCallBack? = null

    init {
        val mView = View.inflate(context, R.layout.dialog_permission_location, null)
        // Binding must happen on the inflated view so the @OnClick handler is wired to its two
        // ids.
        ButterKnife.bind(this, mView)
        contentView(mView)
            .width(0.9f)

    }


    fun setPermissionCallBackListener(callBack: OnPermissionCallBack) {
        this.callBack = callBack
    }

    @OnClick(R.id.iv_location_permission_confirm, R.id.tv_location_permission_cancel)
    fun onClick(view: View) {
        when (view.id) {
            R.id.iv_location_permission_confirm -> {
                // The dialog is dismissed before onConfirm runs; with no callback set, confirm
                // only closes it.
                dismiss()
                callBack?.onConfirm()
            }

            R.id.tv_location_permission_cancel -> dismiss()
        }
    }


    interface OnPermissionCallBack {
        fun onConfirm()
    }
}
