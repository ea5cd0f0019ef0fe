/*
 * Two-step change of the bound phone number. First, inputCheckPhoneno reads the old and new
 * numbers and a verification request is sent; on success the form switches to code entry and a
 * 60-second resend countdown starts. Second, the save button submits both numbers with the code
 * and logs out on success. The numbers and code live in lateinit fields filled by the input
 * checks, so saving relies on the first step having already succeeded. Each request goes through
 * ioScheduler, ErrorTransformer and a progress dialog, and on failure it toasts the error message.
 */
package com.selvenor.petalarm.ui.main

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.selvenor.petalarm.R

import module.base.App
import module.base.BaseActivity
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.rxDialog
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.CountDownTimerUtil

class ChangePhoneActivity :BaseActivity() {
    @BindView(R.id.etOldPhone)
    lateinit var etOldPhone: EditText
    @BindView(R.id.etNewPhone)
    lateinit var etNewPhone: EditText
    @BindView(R.id.btnNext)
    lateinit var btnNext: TextView
    @BindView(R.id.llPhone)
    lateinit var llPhone : LinearLayout

    @BindView(R.id.tvSendAuthCode)
    lateinit var tvSendAuthCode : TextView
    @BindView(R.id.etAuthCode)
    lateinit var etAuthCode : EditText
    @BindView(R.id.btnSave)
    lateinit var btnSave : TextView
    @BindView(R.id.llAuthCode)
    lateinit var llAuthCode : LinearLayout

    /**
     * Written only by inputCheckPhoneno. btnSave becomes visible only after that check and the
     * code request have succeeded, so these fields are set by the time editMobile reads them.
     */
    private lateinit var oldPhoneno:String
    private lateinit var newPhoneno:String
    private lateinit var authCode:String
    /**
     * A new timer is created each time a code is sent successfully.
     */
    private var timeCount : TimeCount? = null
    override fun getContentViewId(): Int {
        return R.layout.activity_change_phone
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("修改绑定手机")



    }
    @OnClick(R.id.btnNext,R.id.tvSendAuthCode,R.id.btnSave)
    fun onClick(view: View){
        when(view.id){
            // The next button and the resend text run the same request and the same success
            // handling.
            R.id.btnNext ->{
                if(!inputCheckPhoneno()){
                    return
                }
                getApi().editMobileVerification(oldPhoneno,newPhoneno)
                    .compose(ioScheduler())
                    .compose(ErrorTransformer())
                    .compose(rxDialog(mContext, "获取中..."))
                    .subscribe( {
                        myToast("验证码已发送")
                        setAuthCodeUi()
                        // Sets the disabled "60秒后重新获取" text right away, before the timer's first
                        // tick arrives.
                        setSendAuthCodeText(60)
                        // 60000 ms counted down in 1000 ms steps.
                        timeCount = TimeCount(60000,1000)
                        timeCount!!.start()
                        etAuthCode.requestFocus()
                    },{
                        it.printStackTrace()
                        it.message?.let { it1 -> myToast(it1) }
                    })
            }
            R.id.tvSendAuthCode ->{
                if(!inputCheckPhoneno()){
                    return
                }
                getApi().editMobileVerification(oldPhoneno,newPhoneno)
                    .compose(ioScheduler())
                    .compose(ErrorTransformer())
                    .compose(rxDialog(mContext, "获取中..."))
                    .subscribe( {
                        myToast("验证码已发送")
                        setAuthCodeUi()
                        setSendAuthCodeText(60)
                        timeCount = TimeCount(60000,1000)
                        timeCount!!.start()
                        etAuthCode.requestFocus()
                    },{
                        it.printStackTrace()
                        it.message?.let { it1 -> myToast(it1) }
                    })
            }
            R.id.btnSave ->{//保存
                // Only the code is read here; both numbers come from the earlier step, whose
                // fields are now hidden.
                if(!inputCheckAuthorCode()){
                    return
                }

                getApi().editMobile(oldPhoneno,newPhoneno,authCode)
                    .compose(ioScheduler())
                    .compose(ErrorTransformer())
                    .compose(rxDialog(mContext, "获取中..."))
                    .subscribe(
                        {
                            myToast("修改成功，请用新手机号登入")
                            // After the change succeeds the session is ended, so the user must
                            // sign in again with the new number.
                            App.get().logout(mContext)
                        },
                        {
                            it.printStackTrace()
                            it.message?.let { it1 -> myToast(it1) }
                        }
                    )
            }
        }
    }

    private fun uploadEnd(){
        dismissProgressDialog()
    }
    private fun setAuthCodeUi(){
        llPhone.visibility = View.GONE
        llAuthCode.visibility = View.VISIBLE

        btnNext.visibility = View.GONE
        btnSave.visibility = View.VISIBLE
    }
    /**
     * 检测输入内容
     */
    private fun inputCheckPhoneno():Boolean{
        // Input is trimmed, so whitespace alone counts as empty. The field's hint is then shown as
        // the toast.
        oldPhoneno = etOldPhone.text.toString().trim()

        if(oldPhoneno.isEmpty()){
            myToast(etOldPhone.hint)
            return false
        }
        newPhoneno = etNewPhone.text.toString().trim()

        if(newPhoneno.isEmpty()){
            myToast(etNewPhone.hint)
            return false
        }
        return true
    }


    private fun inputCheckAuthorCode():Boolean{
        authCode = etAuthCode.text.toString().trim()
        if(authCode.isEmpty()){
            myToast(etAuthCode.hint)
            return false
        }
        return true
    }

    private fun setSendAuthCodeText(second: Int) {
        // A second of 0 or less enables resend and shows "重新获取". For example, 45 disables it and
        // shows "45秒后重新获取".
        tvSendAuthCode.isEnabled = second <= 0
        tvSendAuthCode.text = if (tvSendAuthCode.isEnabled)
            "重新获取" else {
            second.toString() + "秒后重新获取"
        }
    }


    /**
     * 计时器
     */
    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimerUtil(millisInFuture, countDownInterval) {

        override fun onTick(millisUntilFinished: Long) {

            if (!isFinishing) {
                // Truncating division: 59400 ms remaining becomes 59.
                val second = millisUntilFinished / 1000
                setSendAuthCodeText(second.toInt())
            } else {
                cancel()
            }
        }

        override fun onFinish() {
            if (!isFinishing) {
                // Passing 0 re-enables the resend text when the countdown ends.
                setSendAuthCodeText(0)
            } else {
                cancel()
            }
        }
    }
}
