/*
 * Shows a full-width dialog pinned to the bottom with two share targets. llWX sends the in-memory
 * shareImage with a title to Wechat.NAME, and llQQ sends the file at imagePath with a site name
 * and URL to QQ.NAME. shareImage points at mapBitmap and goes to ImageUtil.recycle when the dialog
 * is dismissed.
 */
package com.selvenor.petalarm.widget.dialog

import android.content.Context
import android.graphics.Bitmap
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import butterknife.BindView
import butterknife.ButterKnife

import cn.sharesdk.onekeyshare.OnekeyShare
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat

import com.mob.MobSDK
import com.selvenor.petalarm.R

import module.base.BaseActivity
import module.bean.ShareParamsBean
import module.util.ImageUtil
import module.widget.dialog.DialogWrapperKotlin

class ShareDialogNew(context: Context,
                     var activity: BaseActivity,
                     var mapBitmap: Bitmap,
                     var imagePath: String?,
                     var shareParamsBean: ShareParamsBean?): DialogWrapperKotlin(context) {
    @BindView(R.id.llQQ) lateinit var llQQ: LinearLayout
    @BindView(R.id.llWX) lateinit var llWX: LinearLayout
    private var shareImage: Bitmap? = null

    init {
        val view = View.inflate(context, R.layout.dialog_share, null)
        ButterKnife.bind(this, view)
        contentView(view).width(1f).height(0f)
            .gravity(Gravity.BOTTOM)
            .animations(R.style.dialog_anim_bottom)
            .onDismissListener { _ -> ImageUtil.recycle(shareImage) }
        // Assigned after the dismiss listener is registered. That still works because the listener
        // reads the field only when it fires.
        shareImage = mapBitmap

        llWX.setOnClickListener {
            val onK = OnekeyShare()
            onK.setPlatform(Wechat.NAME)
            onK.setTitle(shareParamsBean?.title)
            onK.setImageData(shareImage)
            onK.show(MobSDK.getContext())
        }

        llQQ.setOnClickListener {
            val onKQ = OnekeyShare()
            onKQ.setPlatform(QQ.NAME)
            // A null imagePath becomes an empty string, so QQ receives an empty path rather than
            // null. This button never sends the in-memory bitmap.
            onKQ.setImagePath(imagePath?:"")
            // Without a bean, both the site and the site URL are null.
            onKQ.setSite(shareParamsBean?.title) // 网站名
            onKQ.setSiteUrl(shareParamsBean?.url)
            onKQ.show(MobSDK.getContext())
        }
    }
}
