/*
 * Shows a screen whose save button asks for confirmation and then calls the account-destruction
 * endpoint on an IO scheduler behind a progress dialog. On success it shows a toast and logs the
 * user out through the application object; on failure it prints the error and shows its message as
 * a toast.
 */
package com.selvenor.petalarm.ui.main

import android.os.Bundle
import android.view.View
import butterknife.OnClick
import com.torvivan.keepPet.R
import module.base.App
import module.base.BaseActivity
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.rxDialog
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.widget.dialog.DialogUtil

class CloseAccountActivity : BaseActivity() {

    @OnClick(R.id.btnSave)
    fun onClick(view: View) {
        when (view.id) {
            R.id.btnSave -> {
                DialogUtil.showMsgDialog(mContext, "是否要注销账号？", getString(com.selvenor.petalarm.R.string.btn_cancel), "注销", { dialog, which ->
                    dialog.dismiss()
                    // The dialog is dismissed for every button, but only the button reported as 1
                    // sends the request; any other button just closes it.
                    if (which == 1) {
                        getApi().destroyAccount()
                                .compose(ioScheduler())
                                .compose(ErrorTransformer())
                                .compose(rxDialog(mContext))
                                .subscribe({
                                    myToast("注销成功")
                                    // Logout happens only after a successful response, so a failed
                                    // request leaves the user signed in.
                                    App.get().logout(mContext)
                                }, {
                                    it.printStackTrace()
                                    it.message?.let { it1 -> myToast(it1) }
                                })
                    }
                })
            }
        }
    }

    override fun getContentViewId(): Int {
        return com.selvenor.petalarm.R.layout.activity_close_account
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("注销账号")
    }
}
