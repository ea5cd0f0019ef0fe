/*
 * Shows the current user's invite token so it can be passed to friends. initData sets the title
 * and calls getToken, which fetches the token behind a progress dialog. The result is stored in
 * bean, written into the token text view and encoded into a QR-code deep link with the launcher
 * icon as its logo. The copy and share buttons both read bean, so they only have real data once
 * that request has succeeded.
 */
package com.selvenor.petalarm.ui.share_account

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import butterknife.OnClick

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.selvenor.petalarm.R
import com.selvenor.petalarm.widget.textview.MainColorTextView

import module.base.App
import module.base.BaseActivity
import module.bean.ShareAccountBean
import module.ext.copy
import module.ext.dp2px
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.rxDialog
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.util.QRCodeUtil

/**
 * 分享账户
 */
class ShareAccountToFriendActivity : BaseActivity() {

    /**
     * WeChat API handle built from the application context; share sends its requests through it.
     */
    private val api: IWXAPI = WXAPIFactory.createWXAPI(App.get(), "YOUR_WX_APP_ID")

    override fun getContentViewId(): Int {
        return R.layout.activity_share_account_to_friend
    }

    @OnClick(com.selvenor.petalarm.R.id.btn_share, R.id.btn_copy)
    fun onClick(view: View) {
        when (view.id) {
            R.id.btn_copy -> {
                // bean is null until the token request succeeds, so this does nothing before then.
                bean?.apply { copy(mContext, invite_token, getString(R.string.string_has_copy)) }
            }
            R.id.btn_share -> {
                // bean may still be null here, in which case the card shows no token and its link
                // carries an empty code.
                ShareCardDialog(this, bean).show()
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(getString(R.string.string_setting_share))
        getToken()
    }

    /**
     * Set only by getToken's success callback; it stays null if the request fails.
     */
    private var bean: ShareAccountBean? = null
    private fun getToken() {
        getApi().shareAccountToken().compose(ioScheduler()).compose(ErrorTransformer()).compose(rxDialog(mContext))
            .subscribe({
                bean = it
                // bean was just assigned from it, so the non-null assertion cannot fail here.
                findViewById<MainColorTextView>(R.id.tv_share_token).text = bean!!.invite_token
                val logo = BitmapFactory.decodeResource(
                    getResources(),
                    R.mipmap.ic_launcher
                )
                // The deep link carries the token as its code query parameter, the same link
                // ShareCardDialog builds; the 256 dp size is converted to pixels for both width
                // and height.
                val qrCode = QRCodeUtil.createQRCode(
                    "keeppet://keepPet.torvivan.com/invitationCode?code=" + it.invite_token,
                    256f.dp2px(),
                    256f.dp2px(),
                    logo,
                    12f.dp2px()
                )
                findViewById<ImageView>(R.id.iv_qr_code).setImageBitmap(qrCode)
            }) {
                // On failure bean stays null, so copy stays inert and the share card has no token.
                it.printStackTrace();it.message?.let { message -> myToast(message) }
            }
    }

    /**
     * Builds a text-only message whose text and description are both invite_content, and sends it
     * to a single chat (WXSceneSession) rather than to moments.
     */
    private fun share(it: ShareAccountBean) {
        val textObj = WXTextObject()
        textObj.text = it.invite_content

        val msg = WXMediaMessage(textObj)
        msg.description = it.invite_content

        val req = SendMessageToWX.Req()
        req.transaction = "1"
        req.message = msg
        req.scene = SendMessageToWX.Req.WXSceneSession
        api.sendReq(req)
    }

}
