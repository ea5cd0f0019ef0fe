/*
 * Shows a bottom-anchored sharing sheet with two rows, and each row starts a one-key share to a
 * single platform: WeChat friends or QQ. Both click handlers build a fresh OnekeyShare from the
 * same four constructor properties. Because those properties are vars read at click time, any
 * change made after construction is what gets shared.
 */
package com.selvenor.petalarm.widget.dialog

import android.content.Context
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

import module.widget.dialog.DialogWrapperKotlin

class ShareDialogStudy(context: Context, var shareTitle: String, var shareContent: String, var imageUrl: String, var shareUrl: String) : DialogWrapperKotlin(context) {
    @BindView(R.id.llWX)
    lateinit var llWX: LinearLayout
    @BindView(R.id.llQQ)
    lateinit var llQQ: LinearLayout


    init {
        val view = View.inflate(context, R.layout.dialog_share, null)
        // Binding must run before the click listeners below are set, because llWX and llQQ are
        // lateinit and are only filled in here.
        ButterKnife.bind(this, view)

        contentView(view)
                .width(1f)
                .height(0f)
                .gravity(Gravity.BOTTOM)
                .animations(R.style.dialog_anim_bottom)
                .onDismissListener {

                }

        llWX.setOnClickListener {
            // A new share object is built on every tap, and setPlatform fixes the target to WeChat
            // for this row.
            val oks = OnekeyShare()
            oks.setPlatform(Wechat.NAME)
            oks.setTitle(shareTitle)
            oks.setText(shareContent)
            oks.setUrl(shareUrl)
            oks.setImageUrl(imageUrl)
            //启动分享
            oks.show(MobSDK.getContext())
        }

        llQQ.setOnClickListener {
            val oks = OnekeyShare()
            oks.setPlatform(QQ.NAME)
            oks.setTitle(shareTitle)
            oks.setText(shareContent)
            oks.setUrl(shareUrl)
            oks.setImageUrl(imageUrl)

            //启动分享
            oks.show(MobSDK.getContext())
        }

    }
}
