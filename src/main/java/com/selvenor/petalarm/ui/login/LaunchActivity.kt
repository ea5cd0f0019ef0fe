/*
 * Launch screen. On first run it shows an agreement dialog. Once that dialog has been answered, it
 * instead starts a one-second skip countdown and, if isAgreePrivacy() holds, fetches the OAID
 * through UMConfigure and reports it to the server. The "agreementShow" flag, which the dialog
 * listener writes, decides which path initData takes. Whichever path runs, the timer's end, the
 * skip button or a dialog choice of 0 or 1 leads to toNextPage, which opens MainActivity and
 * closes this screen. The back key is ignored here.
 */
package com.selvenor.petalarm.ui.login

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ClickableSpan
import android.view.View

import com.mob.MobSDK
import com.umeng.commonsdk.UMConfigure
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.main.MainActivity

import kotlinx.android.synthetic.main.activity_login_launch.*

import module.base.App
import module.base.BaseActivity
import module.ext.ioScheduler
import module.ext.isAgreePrivacy
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.AgreementUtil
import module.util.CountDownTimerUtil
import module.util.DeviceUtil
import module.util.PackageUtil
import module.util.ResUtil
import module.util.SharedPreferencesUtil
import module.util.SpannableStringUtil
import module.widget.dialog.DialogUtil

import org.jetbrains.anko.startActivity

/***
 *
 * 启动页
 */
class LaunchActivity:BaseActivity() {
    /**
     * Stays null on the dialog path. It is kept in a field so onDestroy can cancel it.
     */
    private var timeCount: TimeCount? = null
    private var isComplete = false

    override fun getContentViewId(): Int {
        return R.layout.activity_login_launch
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Choices 0 and 1 of the dialog set this flag. Choices 2 and 3 leave it unset, so the
        // dialog reappears on the next launch until one of the first two is picked.
        if(!SharedPreferencesUtil.get<Boolean>("agreementShow", false)){//判断是否已显示是否同意用户以及隐私协议弹框
            showAgreeDialog()
        }else{//不再显示，默认同意
            if (isAgreePrivacy()) {//默认同意隐私
                // A null OAID skips the report entirely.
                getOaidAsync(
                    this
                ) { oaid ->
                    if (oaid != null) {
                        requestIdfa(oaid)
                    }
                }
            }
            // Runs for 1000 ms with a 1000 ms interval. With 1000 ms remaining, onTick shows 1s,
            // and onFinish then moves on by itself.
            timeCount = TimeCount(1000,1000)
            timeCount!!.start()
        }
        // Skipping goes straight to MainActivity. The pending timer then finds isFinishing true
        // and cancels instead of navigating a second time.
        btnSkip.setOnClickListener {
            toNextPage()
        }
    }


    /**
     * 同意用户协议及隐私政策弹框
     */
    private fun showAgreeDialog(){
        // One listener serves two sources: indices 0 and 1 come from the dialog's buttons, and 2
        // and 3 come from the clickable spans built in AgreementDialog.
        AgreementDialog(mContext, DialogInterface.OnClickListener{ dialog, which ->
            when(which){
                // Records only that the dialog was answered. Privacy consent is not stored and
                // MobSDK gets no grant.
                0 -> {
                    dialog.dismiss()
                    SharedPreferencesUtil.put("agreementShow",true)
                    toNextPage()//启动主页面

                }
                1 ->{
                    SharedPreferencesUtil.put("agreementShow",true)
                    SharedPreferencesUtil.put("agreementPrivacy",true)
                    // This is the only place the policy grant is reported to MobSDK.
                    MobSDK.submitPolicyGrantResult(true)
                    dialog.dismiss()
                    toNextPage()
                }
                // The dialog stays open while the agreement page is viewed, so the user can return
                // and choose.
                2 -> {//查看用户协议
                    AgreementUtil.gotoUserAgreement(this)
                }
                3 -> {//查看隐私政策
                    AgreementUtil.gotoPrivacyAgreement(this)
                }
            }
        })
    }

    private fun showNotAgreeDialog(){
        DialogUtil.showMsgDialog(mContext,
            "我们非常重视对您个人信息的保护，承诺严格按照隐私权政策保护及处理您的信息，如果不同意该政策，很遗憾我们将无法为您提供服务",
            "退出应用", "再次查看",
            DialogInterface.OnClickListener { dialog, which ->
                dialog.dismiss()
                // Index 1 reopens the agreement dialog. Any other index closes the activity.
                if(which == 1){
                    showAgreeDialog()
                }else{
                    finish()
                }
            }
        )
    }
    /**
     * 跳转到下一页，进入MainActivity
     */
    private fun toNextPage() {
            startActivity<MainActivity>()
            // Finishing removes the launch screen from the back stack.
            finish()
    }


    /**
     * 资源更新结束
     */
    private fun updateDone() {
        isComplete = true
        runOnUiThread {
            dismissProgressDialog()
        }
    }


    private fun initPush() {

    }

    /**
     * Adapts UMConfigure.getOaid's callback so the caller receives the OAID as a nullable string.
     */
    fun getOaidAsync(
        context: Context,
        callback: (String?) -> Unit
    ) {
        UMConfigure.getOaid(context) { oaid ->
            // 在这里处理获取到的OAID
            // 调用回调函数，并传递获取到的OAID
            callback(oaid)
        }
    }
    fun requestIdfa(oaid: String){
        // Brand with model, and the channel, are sent only when isAgreePrivacy() holds; otherwise
        // each is an empty string.
        val brand = if(isAgreePrivacy()){
            "${DeviceUtil.getDeviceBrand()} ${DeviceUtil.getDeviceModel()}"
        }else{
            ""
        }
        val channel = if(isAgreePrivacy()){
            PackageUtil.getChannel(App.get())
        }else{
            ""
        }
        // Fire-and-forget: success does nothing, and errors are only printed.
        getApi().getIdfa(brand, channel, oaid, "xxx1")
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .subscribe( {

            },{
                it.printStackTrace()
                it.message
            })
    }
    /**
     * 计时器
     */
    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimerUtil(millisInFuture, countDownInterval) {

        override fun onTick(millisUntilFinished: Long) {

            // Guards against updating the view once the activity is finishing, for example after
            // skip.
            if (!isFinishing) {
                // Integer division truncates, so 1500 ms remaining shows "1s".
                btnSkip.text = "跳过 ${millisUntilFinished / 1000}s"
            } else {
                cancel()
            }
        }

        override fun onFinish() {
            if (!isFinishing) {
                // Without the isFinishing check, a skip followed by the timer's end would start
                // MainActivity twice.
                toNextPage()
            } else {
                cancel()
            }
        }
    }

    /******************* 启动页屏蔽返回键 */
    override fun onBackPressedSupport() {
    }


    /**
     * Builds its message and shows itself inside init, so constructing it is enough to display it.
     */
    class AgreementDialog(context: Context, listener: DialogInterface.OnClickListener):
        DialogUtil.TitleMsgDialog(context) {
        init {
            val user = context.getString(R.string.string_user_agreement)
            val privacy = context.getString(R.string.string_privacy_agreement)
            // The user and privacy names are kept separately so they can be found again inside the
            // full message and given clickable, colored spans.
            val agreementStr = context.getString(R.string.string_has_read_and_agree) +
                    user + context.getString(R.string.string_and) +
                    privacy + context.getString(R.string.string_detail_info)
            val spanStr = SpannableString(agreementStr)
            SpannableStringUtil.clickable(
                spanStr,
                user,
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        listener.onClick(this@AgreementDialog, 2)
                    }
                }
            )
            SpannableStringUtil.foregroundColor(
                spanStr,
                user,
                ResUtil.getColor(context, R.color.colorPrimary)
            )
            SpannableStringUtil.clickable(
                spanStr,
                privacy,
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        listener.onClick(this@AgreementDialog, 3)
                    }
                }
            )
            SpannableStringUtil.foregroundColor(
                spanStr,
                privacy,
                ResUtil.getColor(context, R.color.colorPrimary)
            )

            setTitle(context, context.getString(R.string.string_tips))
            setData(
                spanStr,
                context.getString(R.string.string_not_agree),
                context.getString(R.string.string_agree),
                listener
            )
            tvMsg.setLineSpacing(0F,1.2F)
            SpannableStringUtil.clickableFinish(tvMsg)
            // The dialog cannot be dismissed without using one of its buttons or links.
            cancelable(false)
            show()
        }

    }

    override fun onDestroy() {
        // Cancelled before super so no tick or finish callback runs against a destroyed activity.
        timeCount?.cancel()
        timeCount = null
        super.onDestroy()
    }
}
