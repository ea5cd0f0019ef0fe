/*
 * Shows a dialog for applying to share an account identified by a token. The constructor inflates
 * the layout, binds its views and configures the window; callers then fill the avatar and nickname
 * through setData. Pressing apply sends the token to the server through the IO scheduler and error
 * transformer, then toasts and dismisses on success, or prints the error and toasts its message on
 * failure.
 */
package com.selvenor.petalarm.ui.share_account

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.torvivan.keepPet.R

import module.ext.ioScheduler
import module.ext.myToast
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.util.image.ImageManager
import module.widget.dialog.DialogWrapperKotlin

class ShareAccountDialog(context: Context, private val token: String) : DialogWrapperKotlin(context) {

    @BindView(com.torvivan.keepPet.R.id.iv_avatar)
    lateinit var ivAvatar: ImageView

    @BindView(com.selvenor.petalarm.R.id.tvNickName)
    lateinit var tvNickName: TextView

    init {
        val view = View.inflate(context, com.selvenor.petalarm.R.layout.dialog_share_account, null)
        // Binding must run before setData, because the lateinit views stay unset until then and
        // reading them earlier throws.
        ButterKnife.bind(this, view)

        contentView(view)
            .width(0.93F)
            .canceledOnTouchOutside(true)
    }

    @OnClick(com.selvenor.petalarm.R.id.btn_apply)
    fun onClick(view: View) {
        when (view.id) {
            com.selvenor.petalarm.R.id.btn_apply -> {
                // Only the token passed to the constructor is sent; the nickname and avatar shown
                // are display-only.
                getApi().shareAccountApply(token).compose(ioScheduler()).compose(ErrorTransformer())
                    .subscribe({ myToast("已申请");dismiss() }) {
                        it.printStackTrace();it.message?.let {
                        myToast(
                            it
                        )
                    }
                }
            }
        }
    }

    fun setData(nickname: String, avatar: String) {
        // Callable only after init has bound the views.
        ImageManager.loadCircleImage(avatar, ivAvatar)
        tvNickName.text = nickname
    }
}
