/*
 * Shows a sign-in prompt dialog whose close button only dismisses it and whose sign button
 * dismisses it and then calls the user sign API. A successful response shows a SignDialog with the
 * consecutive-day count and the points gained, then calls the optional callback's signSuccess. A
 * failure prints the stack trace, and only when the error has a message does it show a toast and
 * call signError.
 */
package com.selvenor.petalarm.ui.sign

import android.content.Context
import android.view.View

import butterknife.ButterKnife
import butterknife.OnClick

import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.user.view.customview.SignDialog

import module.bean.SignBean
import module.ext.ioScheduler
import module.ext.myToast
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.widget.dialog.DialogWrapperKotlin

class ToSignDialog(val context : Context) : DialogWrapperKotlin(context) {
    private var callBack: OnSignCallBack? = null
    private var mSignDialog: SignDialog? = null

    fun setSignCallBackListener(callBack: OnSignCallBack) {
        this.callBack = callBack
    }

    init {
        val view = View.inflate(context, R.layout.dialog_to_sign, null)
        // ButterKnife must bind to the inflated view here, or the buttons' clicks never reach
        // onClick.
        ButterKnife.bind(this, view)
        contentView(view).width(0.8f)
    }

    @OnClick(R.id.btnClose, R.id.btnToSign)
    fun onClick(view: View) {
        when (view.id) {
            R.id.btnClose -> dismiss()
            R.id.btnToSign -> {
                dismiss()
                sign()
            }
        }
    }

    /**
     * 签到方法
     */
    fun sign() {
        getApi().userSign()
            .compose(ioScheduler())
            .compose(ErrorTransformer<SignBean>())
            .doFinally { }
            .subscribe({
                signSuccess(it)
                callBack?.signSuccess()
            }, { e ->
                e.printStackTrace()
                // An error with a null message gives neither a toast nor a signError call, so the
                // caller hears nothing.
                if(e.message != null){
                    myToast(e.message!!)
                    callBack?.signError()
                }
            })
    }

    /**
     * 签到成功
     */
    private fun signSuccess(bean: SignBean) {
        // The SignDialog is built only once, so a later success shows the text from the first one:
        // signSum 3 and grow 5 give "3天连续签到成功" and "+5积分".
        if (mSignDialog == null)
            mSignDialog = SignDialog(context, "${bean.signSum}天连续签到成功", "+${bean.grow}积分")
        mSignDialog!!.show()
    }

    interface OnSignCallBack {
        fun signSuccess()
        fun signError()
    }
}
