/*
 * Requests a share token from the API when the screen starts. It then shows that token as text and
 * as a QR code of the invite link, built with the launcher icon as logo. Errors from the request
 * are logged and shown as a toast.
 */
package com.selvenor.petalarm.ui.qr

import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.selvenor.petalarm.R
import module.base.BaseActivity
import module.ext.dp2px
import module.ext.ioScheduler
import module.ext.myToast
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.QRCodeUtil

/**
 * The user's shared-book QR code: the invite link with the token from shareAccountToken, for a
 * friend to scan, and the token itself to type in.
 */
class QRCodeActivity : BaseActivity() {

    override fun getContentViewId(): Int = R.layout.activity_qr_code

    override fun initData(savedInstanceState: Bundle?) {
        title = getString(R.string.string_share_account)
        // The views stay empty until this response arrives; each call of initData sends a fresh
        // request.
        getApi().shareAccountToken()
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .subscribe({
                findViewById<TextView>(R.id.tvToken).text = it.invite_token
                val logo = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
                // The code is 256 dp on each side, converted to pixels by dp2px, with 12 dp passed
                // alongside the logo.
                findViewById<ImageView>(R.id.ivQRCode).setImageBitmap(
                    QRCodeUtil.createQRCode(
                        "keeppet://keepPet.torvivan.com/invitationCode?code=" + it.invite_token,
                        256f.dp2px(), 256f.dp2px(), logo, 12f.dp2px()
                    )
                )
            }, {
                it.printStackTrace()
                // A failure with no message is only printed, with no toast.
                it.message?.myToast()
            })
    }
}
