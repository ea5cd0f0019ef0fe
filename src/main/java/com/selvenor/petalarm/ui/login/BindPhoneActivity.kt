/*
 * Binds a phone number to the current account in two steps: the user requests a verification code
 * for the typed number, then submits the number with the code. The phone and authCode fields are
 * filled by the input checks, so each network call runs only after its check. A code request
 * starts a 60-second TimeCount that keeps the send button disabled and shows the remaining
 * seconds. A successful bind stores the number under key_mobile, returns RESULT_OK and closes the
 * screen, and the toolbar skip action just backs out.
 */
package com.selvenor.petalarm.ui.login

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.View
import android.widget.TextView

import butterknife.OnClick

import com.jaeger.library.StatusBarUtil
import com.selvenor.petalarm.R

import kotlinx.android.synthetic.main.activity_login_bind_phone.*

import module.base.BaseActivity
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.rxDialog
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.CountDownTimerUtil
import module.util.InputUtil
import module.util.SharedPreferencesUtil
import module.util.image.ImageManager

class BindPhoneActivity : BaseActivity() {
    override fun getContentViewId() = R.layout.activity_login_bind_phone

    /**
     * Set only by inputCheckPhone; it is lateinit, so reading it before a check has run throws.
     */
    private lateinit var phone: String
    /**
     * Set by inputCheck, and bindPhone relies on it being filled there first.
     */
    private lateinit var authCode: String
    /**
     * Replaced on every successful code request.
     */
    private var timeCount: TimeCount? = null

    /**
     * Swaps the menu item for a grey text view whose tap acts as back, which leaves without
     * binding.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_1, menu)
        val item = menu.findItem(R.id.item_1)
        item.setActionView(R.layout.toolbar_action_view_text)
        item.actionView.findViewById<TextView>(R.id.text).apply {
            setTextColor(Color.parseColor("#ABABAB"))
            text = "跳过"
            setOnClickListener { onBackPressed() }
        }
        return super.onCreateOptionsMenu(menu)
    }

    @OnClick(R.id.btnCommit, R.id.btnClear, R.id.tvSendAuthCode)
    fun onClick(view: View) {
        when (view.id) {
            R.id.btnClear -> {
                etPhone.setText("")
            }
            R.id.btnCommit -> {
                // Both checks must pass so that phone and authCode are filled before bindPhone
                // reads them.
                if (!inputCheck()) return
                bindPhone(0)
            }
            R.id.tvSendAuthCode -> {//获取验证码
                // Only the phone is checked here, because the user cannot have a code before it is
                // requested.
                if (!inputCheckPhone()) return
                getApi().authCode(phone)
                    .compose(ioScheduler())
                    .compose(ErrorTransformer())
                    .compose(rxDialog(mContext, "获取中..."))
                    .subscribe({
                        myToast("验证码已发送")

                        // Disables the button at once rather than waiting for the first tick.
                        setSendAuthCodeText(60)
                        // Runs for 60 seconds in total with one tick per second, and each tick
                        // rewrites the button label.
                        timeCount = TimeCount(60 * 1000, 1000).apply {
                            start()
                        }

                        // Moves focus to the code field and opens the keyboard so the received
                        // code can be typed straight away.
                        etAuthCode.requestFocus()
                        InputUtil.showInputManager(mContext, etAuthCode)
                    }, {
                        // On failure the stack trace is printed, and the message is shown only
                        // when it is not null.
                        it.printStackTrace()
                        it.message?.let { msg ->
                            myToast(msg)
                        }
                    })
            }
        }
    }

    override fun initStatusBar() {
        StatusBarUtil.setTransparentForImageView(mContext, toolbar)
        StatusBarUtil.setTransparentForImageView(mContext, llUser)
        StatusBarUtil.setLightMode(mContext)
    }

    override fun initData(savedInstanceState: Bundle?) {
        toolbar.navigationIcon = getDrawableById(R.drawable.ic_close_gallery)
        title = ""

        SharedPreferencesUtil.get("avatar", "").let {
            if (!TextUtils.isEmpty(it)) {
                ImageManager.loadCircleImage(it, ivAvatar)
            }
        }
        tvName.text = SharedPreferencesUtil.get("nickname", "")

    }

    /**
     * Sends the stored phone and code, and on success caches the number under key_mobile before
     * reporting RESULT_OK and finishing.
     */
    private fun bindPhone(force: Int) {
        getApi().bindPhone(phone, authCode)
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .compose(rxDialog(mContext, "提交中..."))
            .subscribe({
                myToast("绑定成功")
                SharedPreferencesUtil.put("key_mobile", phone)
                setResult(RESULT_OK)
                finish()
            }, {
                it.printStackTrace()
                it.message?.let { msg ->
                    myToast(msg)
                }
            })
    }

    /**
     * Reuses inputCheckPhone, then trims the code; an empty code shows the field hint as the toast
     * and stops.
     */
    override fun inputCheck(): Boolean {
        if (!inputCheckPhone()) return false

        authCode = etAuthCode.text.toString().trim()
        if (authCode.isEmpty()) {
            myToast(etAuthCode.hint)
            return false
        }

        return true
    }

    private fun inputCheckPhone(): Boolean {
        phone = etPhone.text.toString().trim()
        if (phone.isEmpty()) {
            myToast(etPhone.hint)
            return false
        }
        return true
    }

    /**
     * A value of zero or less enables the button with the retry label; a positive value such as 45
     * disables it and shows 45 before the seconds text.
     */
    private fun setSendAuthCodeText(second: Int) {
        tvSendAuthCode.run {
            isEnabled = second <= 0
            text = if (isEnabled)
                "重新获取"
            else
                "${second}秒后重新获取"
        }
    }

    //验证码倒计时
    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimerUtil(millisInFuture, countDownInterval) {
        /**
         * If the screen is finishing, the timer is cancelled instead of touching views.
         */
        override fun onFinish() {//计时完毕时触发
            if (!mContext.isFinishing) {
                setSendAuthCodeText(0)
            } else {
                cancel()
            }
        }

        /**
         * Whole seconds come from integer division, so 59400 ms remaining shows 59.
         */
        override fun onTick(millisUntilFinished: Long) {//计时过程显示
            if (!mContext.isFinishing) {
                setSendAuthCodeText((millisUntilFinished / 1000).toInt())
            } else {
                cancel()
            }
        }
    }
}
