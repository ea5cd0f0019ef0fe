/*
 * Asks the user to log in, in a tips dialog that is shown as soon as it is constructed. The
 * dialog's one button opens LoginActivity and then dismisses the dialog.
 */
package com.selvenor.petalarm.widget.dialog

import android.content.Context
import android.content.DialogInterface

import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.login.LoginActivity

import module.widget.dialog.DialogUtil

import org.jetbrains.anko.internals.AnkoInternals

class NotLoginDialog(context: Context) : DialogUtil.TitleMsgDialog(context) {

    init {
        setTitle(context, context.getString(R.string.string_tips))
        setData(context.getString(R.string.string_login_for_more_information), null, context.getString(R.string.string_to_login), DialogInterface.OnClickListener { _, _ ->
            AnkoInternals.internalStartActivity(context, LoginActivity::class.java, arrayOf())
            dismiss()
        })
        // Because show() runs inside init, constructing the dialog is enough to display it.
        show()
    }

}
