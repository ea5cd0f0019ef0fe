/*
 * Lets the user edit their profile: avatar, nickname, masked phone number and WeChat or QQ account
 * binding. The profile is fetched from the API when the screen starts and fills both the views and
 * the avatar field. Saving first validates the input, which also captures the nickname, then
 * uploads the avatar and sends the uploaded result together with that nickname. WeChat and QQ
 * binding goes through ShareSDK authorization, then sends the platform's user id, name, icon and
 * token to the bind endpoint.
 */
package com.selvenor.petalarm.ui.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import butterknife.OnClick

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat

import com.luck.picture.lib.entity.LocalMedia
import com.orhanobut.logger.Logger
import com.selvenor.petalarm.R

import kotlinx.android.synthetic.main.activity_user_info.*

import module.base.BaseActivity
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.rxDialog
import module.ext.showChooseImageDialog
import module.net.UploadFileManager
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.AgreementUtil
import module.util.SharedPreferencesUtil
import module.util.image.ImageManager

import org.jetbrains.anko.startActivity

class UserInfoActivity : BaseActivity() {

    /**
     * Holds either the avatar value loaded from the server or a local path chosen in the picker;
     * save is refused while it is empty.
     */
    private var avatar = ""
    /**
     * Only set by inputCheck, so commit sends whatever the last successful check captured.
     */
    private var name = ""

    /**
     * Both flags start false and are set true only after a successful bind, which makes later taps
     * on that row do nothing.
     */
    private var isWxBind = false
    private var isQqBind = false

    @OnClick(
        R.id.btnSave,
        R.id.llLogOut, R.id.llWx, R.id.llQq, R.id.llAvatar, R.id.llPrivacy, R.id.llUser, R.id.llCallOut
    )
    fun onClick(view: View) {
        when (view.id) {
            R.id.btnSave -> {
                // inputCheck must run before the upload because it fills name, which commit reads.
                if (!inputCheck()) {
                    return
                }

                showProgressDialog(getString(R.string.string_saving))
                // The success callback receives the uploaded result and passes it to commit, which
                // dismisses the progress dialog itself; the other callback only dismisses the
                // dialog.
                UploadFileManager.get().uploadImage(
                    avatar,
                    { result ->
                        commit(result)
                    },
                    {
                        uploadEnd()
                    }
                )
            }
            R.id.llAvatar -> {
                // The dialog itself opens BaseActivity's album or camera picker; the pick arrives in
                // onImageSelected.
                showChooseImageDialog(this@UserInfoActivity, mContext, onPortrait = {
                }, onCamera = {
                })
            }
            R.id.llPrivacy -> {
                AgreementUtil.gotoPrivacyAgreement(this@UserInfoActivity)
            }
            R.id.llUser -> {
                AgreementUtil.gotoUserAgreement(this@UserInfoActivity)
            }
            R.id.llWx -> {
                if (!isWxBind) {
                    authorizeLogin(ShareSDK.getPlatform(Wechat.NAME))
                }
            }
            R.id.llQq -> {
                if (!isQqBind) {
                    authorizeLogin(ShareSDK.getPlatform(QQ.NAME))
                }
            }
            R.id.llLogOut -> {
                startActivity<CloseAccountActivity>()
            }
        }
    }

    override fun getData() {
        getApi().userInfo()
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .compose(rxDialog(mContext))
            .subscribe(
                { bean ->
                    run {
                        // A null avatar from the server keeps the current value instead of
                        // clearing it.
                        avatar = bean.avatar ?: avatar
                        avatar.let {
                            if (!TextUtils.isEmpty(avatar))
                                ImageManager.loadCircleImage(avatar, ivAvatar)
                        }

                        etName.setText(bean.nickname)

                        // Show the phone number with its middle digits masked
                        if (!TextUtils.isEmpty(bean.mobile) && bean.mobile!!.length > 10) {
                            val mobile =
                                bean.mobile!!.substring(0, 3) + "****" + bean.mobile!!.substring(7, 11)
                            tvMobile.text = mobile
                        }
                    }
                },
                { error ->
                    run {
                        error.printStackTrace()
                        error.message?.let { myToast(it) }
                    }
                }
            )
    }

    override fun inputCheck(): Boolean {
        if (TextUtils.isEmpty(avatar)) {
            myToast(getString(R.string.string_please_select_avatar))
            return false
        }
        name = etName.text.toString().trim()
        if (TextUtils.isEmpty(name)) {
            myToast(getString(R.string.string_please_put_in_nickname))
            return false
        }
        return true
    }

    private fun commit(avatar: String) {
        getApi().userInfoEdit(avatar, name)
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .doFinally {
                uploadEnd()
            }
            .subscribe({
                myToast(getString(R.string.string_save_success))

                // RESULT_OK tells the caller the profile changed; finish only happens on success,
                // so a failed save leaves the user on the screen.
                setResult(Activity.RESULT_OK)
                finish()
            }, {
                it.printStackTrace()
                it.message?.let { msg -> myToast(msg) }
            })
    }

    override fun getContentViewId() = R.layout.activity_user_info

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(getString(R.string.string_personal_information))

        getData()
    }

    private fun uploadEnd() {
        dismissProgressDialog()
    }

    /**
     * Assumes the picker returns at least one path; only the first one becomes the avatar, and it
     * is previewed at once but only uploaded on save.
     */
    override fun onImageSelected(paths: MutableList<String>, localMediaList: MutableList<LocalMedia>) {
        super.onImageSelected(paths, localMediaList)

        avatar = paths[0]
        ImageManager.loadCircleImage(avatar, ivAvatar)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                30 -> {
                    // Request code 30 shows the mobile value stored in preferences without masking
                    // it, while request code 40 reloads the whole profile from the server.
                    tvMobile.text = SharedPreferencesUtil.get("key_mobile", "")
                }
                40 -> {
                    getData()
                }
            }
        }
    }

    /**
     * Back always reports RESULT_OK, even when nothing was saved.
     */
    override fun onBackPressedSupport() {
        setResult(RESULT_OK)
        finish()
    }

    private fun authorizeLogin(platform: Platform) {
        // A still-valid authorization has its stored account removed before the listener is
        // attached and showUser starts the authorization again.
        if (platform.isAuthValid) {
            Logger.d("已完成授权")
            platform.removeAccount(true)
        } else {
            Logger.d("未完成授权")
        }

        platform.platformActionListener = object : PlatformActionListener {
            override fun onComplete(platform: Platform, i: Int, hashMap: HashMap<String, Any>) {
                // The bind request shows a dialog and later updates views, so it is started on the
                // UI thread; platforms other than WeChat and QQ are ignored.
                runOnUiThread {
                    when {
                        platform.name == Wechat.NAME -> {
                            thirdLogin(platform, "wx")
                        }
                        platform.name == QQ.NAME -> {
                            thirdLogin(platform, "qq")
                        }
                    }
                }
            }

            override fun onError(platform: Platform, i: Int, throwable: Throwable) {
                Logger.d(throwable.toString())
                // Error and cancel only log and dismiss any progress dialog, leaving the bind
                // flags unchanged.
                dismissProgressDialog()
            }

            override fun onCancel(platform: Platform, i: Int) {
                Logger.d("onCancel" + platform.name)
                dismissProgressDialog()
            }
        }

        platform.SSOSetting(false)
        ShareSDK.setActivity(mContext)
        // Results arrive through the listener set above, so it has to be assigned before this
        // call.
        platform.showUser(null)
    }

    private fun thirdLogin(platform: Platform, type: String) {
        val openId = platform.db.userId
        val nickName = platform.db.userName
        var profile = platform.db.userIcon
        // A null or empty icon is sent as an empty string.
        if (TextUtils.isEmpty(profile)) {
            profile = ""
        }

        getApi().thirdBind(openId, nickName, profile, type, platform.db.token)
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .compose(rxDialog(mContext, "绑定中..."))
            .subscribe(
                {
                    myToast("绑定成功")
                    // The type string decides which row is updated; the row then shows the
                    // platform nickname and the matching flag blocks a second bind.
                    if (type == "wx") {
                        isWxBind = true
                        tvWx.text = nickName
                    } else if (type == "qq") {
                        isQqBind = true
                        tvQq.text = nickName
                    }
                },
                {
                    it.printStackTrace()
                    it.message?.let { msg -> myToast(msg) }
                }
            )
    }

}
