/*
 * Runs the login screen through three routes: phone number plus SMS code, a one-tap login page
 * shown by GenAuthnHelper, and Wechat or QQ authorization through ShareSDK. Each route ends in a
 * getApi() request. On success that request writes the token, and on some routes the user id and
 * vip flag, to SharedPreferencesUtil, then hands off to toMain. The phone and third-party routes
 * are gated by the agreement checkbox, whose state initData mirrors into isAgree. One main-looper
 * handler carries both the delayed keyboard-watcher registration and the delayed one-tap launch,
 * and onDestroy clears it. Keyboard callbacks slide the form and shrink the logo.
 */
package com.selvenor.petalarm.ui.login

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.OnClick

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat

import com.cmic.gen.sdk.auth.GenAuthnHelper
import com.cmic.gen.sdk.auth.GenTokenListener
import com.cmic.gen.sdk.view.GenAuthThemeConfig
import com.orhanobut.logger.Logger
import com.umeng.commonsdk.UMConfigure
import com.selvenor.petalarm.BuildConfig
import com.selvenor.petalarm.R
import com.selvenor.petalarm.manager.Config
import com.selvenor.petalarm.manager.DeviceIdManager
import com.selvenor.petalarm.ui.main.MainActivity
import com.selvenor.petalarm.widget.ColorManager

import module.base.BaseActivity
import module.ext.isAgreePrivacy
import module.ext.isEnglish
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.rxDialog
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.util.AgreementUtil
import module.util.CountDownTimerUtil
import module.util.DimenUtil
import module.util.SharedPreferencesUtil
import module.util.keyboard.KeyboardWatcher

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity
import org.json.JSONException

/**
 * Also acts as the KeyboardWatcher listener, which initData registers after a delay.
 */
class LoginActivity : BaseActivity(), module.util.keyboard.KeyboardWatcher.SoftKeyboardStateListener {
    
    /**
     * Set by inputCheckPhone and inputCheck. The requests read them only after those checks return
     * true, so they are always initialized by then.
     */
    private lateinit var authCode: String
    private lateinit var phoneno: String
    /**
     * Resend countdown, replaced by a new instance after every successful code request.
     */
    private var timeCount: TimeCount? = null
    private var mGenAuthnHelper: GenAuthnHelper? = null
    private var mGenTokenListener: GenTokenListener? = null
    /**
     * Token from the one-tap result. quickLogin takes a parameter with the same name, which hides
     * this field inside that method.
     */
    private var mAccessToken: String? = null
    private var themeConfigBuilder: GenAuthThemeConfig.Builder? = null
    
    /**
     * Shared by the delayed keyboard-watcher setup and the delayed one-tap launch. onDestroy
     * removes every pending callback on it.
     */
    var handler: Handler = Handler(Looper.getMainLooper())

    override fun getContentViewId(): Int {
        return R.layout.activity_login;
    }

    @OnClick(R.id.tvSendAuthCode, R.id.btnLogin, R.id.btnWx, R.id.btnQQ)
    fun onClick(view: View) {
        when (view.id) {
            // Checks run in order: agreement checkbox first, then a non-empty phone number. Only
            // then is the code requested.
            R.id.tvSendAuthCode -> {
                val cbAgree = findViewById<CheckBox>(R.id.cbAgree)
                if (!cbAgree.isChecked) {
                    val string = getString(R.string.string_please_read_and_agree_privacy_agreement)
                    myToast(string)
                    return
                }
                if (!inputCheckPhone()) {
                    return
                }
                getApi().authCode(phoneno)
                    .compose(ioScheduler())
                    .compose(ErrorTransformer())
                    .compose(rxDialog(mContext, getString(R.string.string_getting)))
                    .subscribe({
                        val string = getString(R.string.string_code_sent)
                        myToast(string)
                        // Shows the 60-second state right away, before the timer's first tick.
                        // This also disables the send button until the count reaches zero.
                        setSendAuthCodeText(60)
                        // Runs 60000 ms in 1000 ms steps. onTick shows whole seconds left, so
                        // 42900 ms remaining displays 42.
                        timeCount = TimeCount(60000, 1000)
                        timeCount?.start()
                        findViewById<EditText>(R.id.etAuthCode).requestFocus()
                    }, {
                        it.printStackTrace()
                        it.message?.let { it1 -> myToast(it1) }
                    })
            }

            R.id.btnLogin -> {
                val cbAgree = findViewById<CheckBox>(R.id.cbAgree)
                if (!cbAgree.isChecked) {
                    val string = getString(R.string.string_please_read_and_agree_privacy_agreement)
                    myToast(string)
                    return
                }
                if (!inputCheck()) {
                    return
                }
                // Agreement is saved as accepted before the request is sent, so it stays true even
                // if the login then fails.
                SharedPreferencesUtil.put("agreementPrivacy", true);
                // Sends the OAID as the device identifier when one has arrived. Otherwise it falls
                // back to the Android ID from deviceIdManager.
                getApi().login(phoneno, authCode, if (oaid.isEmpty()) deviceIdManager.getAndroidId() else oaid)
                    .compose(ioScheduler())
                    .compose(ErrorTransformer())
                    .compose(rxDialog(mContext, getString(R.string.string_logging_in)))
                    .subscribe({
                        SharedPreferencesUtil.put("token", it.token)
                        SharedPreferencesUtil.put("key_user_id", it.id.toInt())
                        // vip is stored true only when level is exactly 1. Every other level
                        // stores false.
                        SharedPreferencesUtil.put("vip", (it.level == 1))
                        toMain()
                    }, {
                        it.printStackTrace()
                        it.message?.let { it1 -> myToast(it1) }
                    })
            }

            R.id.btnWx -> {
                // The third-party buttons test isAgree rather than reading the checkbox. The
                // checkbox listener in initData keeps the two equal.
                if (!isAgree) {
                    val string = getString(R.string.string_please_read_and_agree_privacy_agreement)
                    myToast(string)
                    return
                }
                val platform = ShareSDK.getPlatform(Wechat.NAME)
                authorizeLogin(platform)
            }

            R.id.btnQQ -> {
                if (!isAgree) {
                    val string = getString(R.string.string_please_read_and_agree_privacy_agreement)
                    myToast(string)
                    return
                }
                val platform = ShareSDK.getPlatform(QQ.NAME)
                authorizeLogin(platform)
            }
        }
    }

    companion object {
        @JvmStatic
        fun starts(context: Context) {
            context.startActivity<LoginActivity>()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("")
        appBar.setBackground(null)
        val tvAgreement = findViewById<TextView>(R.id.tvAgreement)
        setupClickableAgreementText(tvAgreement)
        val cbAgree = findViewById<CheckBox>(R.id.cbAgree)
        cbAgree.isChecked = isAgree
        cbAgree.setOnCheckedChangeListener { _, isChecked ->
            isAgree = isChecked
            if (isAgree) {
                //初始化推送
                initPush()
            }
        }
        // Posted through the shared handler, so the registration is dropped if the activity is
        // destroyed within 500 ms.
        handler.postDelayed({
            KeyboardWatcher.with(this).setListener(this)
        }, 500)
        // 外文版及 google 渠道不启用 sdk 快速登录
        if (!isEnglish()&&"google" != BuildConfig.FLAVOR) {
            initQuickLoginSdk()
        }
        toolbar.setNavigationOnClickListener {
            startActivity<MainActivity>()
        }
        // OAID is fetched only after privacy consent. Until the callback runs, logins send the
        // Android ID. A null result leaves oaid as "".
        if(isAgreePrivacy()) {
            getOaidAsync(this){
                if(it != null) {
                    oaid = it
                }
            }
        }
    }
    
    /**
     * Reads the full physical display size, system bars included, and logs it before returning.
     */
    fun getRealSize(context: Context): Point {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val point = Point()
        windowManager.defaultDisplay.getRealSize(point);
        Log.w("getRealSize", "x = " + point.x + ",y = " + point.y);
        return point
    }

    /**
     * The helper, the theme builder and the token listener must all exist before displayQuickLogin
     * runs. That method configures the builder and hands the listener to loginAuth.
     */
    private fun initQuickLoginSdk() {
        // 开启debug模式
        GenAuthnHelper.setDebugMode(true)
        //1、初始化授权管理类
        mGenAuthnHelper = GenAuthnHelper.getInstance(this)
        //2、设置Activity打开和关闭的监听
        mGenAuthnHelper?.setPageInListener { page ->
            if (page == "200087") {
                Log.d("initSDK", "page in---------------")
            }
        }
        themeConfigBuilder = GenAuthThemeConfig.Builder()
        //3、创建授权结果回调
        mGenTokenListener = GenTokenListener { requestCode, jsonObj ->
            //授权结果回调
            if (jsonObj != null) {
                try {
                    if (jsonObj.has("token")) {
                        mAccessToken = jsonObj.optString("token")
                        // 授权一键登录页面关闭
                        mGenAuthnHelper?.quitAuthActivity()
                        if (!TextUtils.isEmpty(mAccessToken)) {
                            //成功获取到token，调用登录接口
                            quickLogin(mAccessToken!!)
                        } else {
                            Log.e("LoginActivity", "登录失败，mAccessToken为空")
                        }
                    } else {
                        Log.e("LoginActivity", "登录失败，token为空")
                    }

                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
        }
        displayQuickLogin()
    }

    //快速登录
    private fun quickLogin(mAccessToken: String) {
        // Uses the same OAID-or-Android-ID choice as phone login. On success it stores the token
        // and user id but not the vip flag.
        getApi().quickLogin(mAccessToken, if (oaid.isEmpty()) deviceIdManager.getAndroidId() else oaid)
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .compose(rxDialog(mContext, getString(R.string.string_logging_in)))
            .subscribe({
                SharedPreferencesUtil.put("token", it.token)
                SharedPreferencesUtil.put("key_user_id", it.id.toInt())
                toMain()
            }, {
                it.printStackTrace()
                it.message?.let { it1 -> myToast(it1) }
            })
    }

    /**
     * The first login on a device, while key_has_go_to_guide is still false, goes to
     * GuideActivity. That path does not post the login event.
     */
    private fun toMain() {
        if (!SharedPreferencesUtil.get("key_has_go_to_guide", false)) {
            startActivity<GuideActivity>()
            finish()
            return
        }
        // Tells EventBus subscribers that a login finished, before MainActivity is started and
        // this screen closes.
        EventBus.getDefault().post("event_bus_login")
        startActivity<MainActivity>()
        finish()
    }

    private fun displayQuickLogin() {
        val loginTitleRl = RelativeLayout(this)
        loginTitleRl.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val authTitleView = this.layoutInflater.inflate(R.layout.quick_login_title_layout, loginTitleRl, false)
        val rl_close = authTitleView.findViewById<View>(R.id.rl_close) as RelativeLayout
        rl_close.setOnClickListener {
            // 授权页面关闭
            mGenAuthnHelper?.quitAuthActivity()
        }

        //竖屏对话框方式，宽度为屏幕宽度(dp)，高度为300dp
        var dialogWidth = DimenUtil.getScreenWidth(this) / DimenUtil.getScreenDensity(this)
        // Offsets and sizes are in the SDK's own units. The login button text is transparent, so
        // only its background image shows. authTitleView with its close button is placed on the
        // auth page.
        themeConfigBuilder?.setAuthPageWindowMode(dialogWidth.toInt(), 300)?.setNumFieldOffsetY(50)?.setLogoOffsetY(50)?.setLogBtnOffsetY(120)
            ?.setWindowBottom(1)?.setAuthPageWindowOffset(0, 0)?.setThemeId(R.style.login_dialog)
            ?.setNumberColor(Color.parseColor("#493311"))?.setNumberSize(20, true)?.setNumFieldOffsetY_B(190)?.setLogBtnOffsetY_B(110)?.setLogBtnTextColor(Color.TRANSPARENT)
            ?.setLogBtnImgPath("bg_quick_login_btn")
            ?.setLogBtn(260, 45)?.setCheckBoxImgPath("address_bg_selected", "address_bg_unselected", 12, 12)
            ?.setPrivacyText(12, Color.parseColor("#656F84"), Color.parseColor("#F3C744"), false, false)?.setAuthPageActIn("slide_bottom_in", "slide_bottom_out")
            ?.setAuthContentView(authTitleView)

        //设置配置
        this.mGenAuthnHelper?.setAuthThemeConfig(themeConfigBuilder?.build())
        //延时500毫秒后调起一键登录
        handler.postDelayed({ mGenAuthnHelper!!.loginAuth(Config.QUICK_LOGIN_APP_ID, Config.QUICK_LOGIN_APP_KEY, mGenTokenListener, 10086) }, 500)

    }

    /**
     * Checks the phone first, then the code. When a field is empty, that field's hint is shown as
     * the toast message.
     */
    override fun inputCheck(): Boolean {
        //校验手机号和验证码是否为空
        if (!inputCheckPhone()) return false
        authCode = findViewById<EditText>(R.id.etAuthCode).text.toString().trim()
        if (authCode.isEmpty()) {
            val hint = findViewById<EditText>(R.id.etAuthCode).hint
            myToast(hint)
            return false
        }
        return true
    }

    private fun inputCheckPhone(): Boolean {
        phoneno = findViewById<EditText>(R.id.tvPhoneno).text.toString().trim()
        if (phoneno.isEmpty()) {
            val hint = findViewById<EditText>(R.id.tvPhoneno).hint
            myToast(hint)
            return false
        }
        return true
    }

    /**
     * Stops itself instead of touching views once the activity is finishing.
     */
    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) : CountDownTimerUtil(millisInFuture, countDownInterval) {
        override fun onFinish() {
            if (!isFinishing) {
                setSendAuthCodeText(0)
            } else {
                cancel()
            }
        }

        override fun onTick(millisUntilFinished: Long) {
            if (!isFinishing) {
                // Integer division drops the remainder, so 999 ms left shows 0 and enables resend
                // slightly before onFinish.
                setSendAuthCodeText((millisUntilFinished / 1000).toInt())
            } else {
                cancel()
            }
        }

    }

    private fun setSendAuthCodeText(second: Int) {
        val tvSendAuthCode: TextView = findViewById(R.id.tvSendAuthCode)
        // The button is enabled only at zero or below. Otherwise the label is the seconds followed
        // by the string_after_resend text, for example "42" plus that suffix.
        tvSendAuthCode.isEnabled = second <= 0
        val string = getString(R.string.string_after_resend)
        tvSendAuthCode.text = if (tvSendAuthCode.isEnabled) getString(R.string.string_resend) else "$second$string"
    }

    /**
     * qq，微信授权登陆
     * @param platform Platform
     */
    private fun authorizeLogin(platform: Platform) {
        // This progress dialog is dismissed by onError or onCancel, or by thirdLogin's doFinally
        // after its request ends.
        showProgressDialog(getString(R.string.string_logging_in))
        // Any stored authorization is removed first, so showUser goes through authorization again.
        if (platform.isAuthValid) {
            Logger.d("已授权")
            platform.removeAccount(true)
        } else {
            Logger.d("未授权")
        }

        platform.setPlatformActionListener(object : PlatformActionListener {
            override fun onComplete(platform: Platform, i: Int, hashMap: HashMap<String, Any>) {
                // Moves onto the UI thread before thirdLogin, which starts a request and may show
                // toasts. Only the QQ and Wechat names are handled; any other platform leaves the
                // dialog open.
                runOnUiThread {
                    println("---------------------onComplete " + platform.getName())
                    if (platform.getName() == QQ.NAME) {
                        thirdLogin(platform, "qq")
                    } else if (platform.getName() == Wechat.NAME) {
                        thirdLogin(platform, "wx")
                    }
                }
            }

            override fun onError(platform: Platform, i: Int, throwable: Throwable) {
                println("---------------------onError " + platform.getName())
                dismissProgressDialog()
            }

            override fun onCancel(platform: Platform, i: Int) {
                println("---------------------onCancel " + platform.getName())
                dismissProgressDialog()
            }
        })
        platform.SSOSetting(false)
        ShareSDK.setActivity(mContext as Activity)
        platform.showUser(null)
    }

    /**
     * Builds the server request from the platform's stored user data. A missing icon becomes ""
     * and a null gender becomes "m".
     */
    private fun thirdLogin(platform: Platform, type: String) {
        val openId = platform.db.userId//微信和QQ的openId都是这种方式
        val userName = platform.db.userName
        var avatar: String?
        avatar = if (!TextUtils.isEmpty(platform.db.userIcon)) platform.db.userIcon else ""
        val sex = platform.db.userGender ?: "m"
        Logger.d("openId=$openId, userName=$userName, userIcon=$avatar, sex=$sex")
        // The "!!" cannot fail because avatar was just set to the icon or "".
        getApi().thirdLogin(openId, userName, avatar!!, type, sex, "1", platform.db.token)
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .doFinally { dismissProgressDialog() }
            .subscribe({
                // This route stores only the token before toMain, with no user id or vip flag.
                SharedPreferencesUtil.put("token", it.token)
                toMain()
            }, {
                it.printStackTrace()
                it.message?.let { it1 -> myToast(it1) }
            })
    }

    /**
     * Formats the agreement sentence with both titles, then makes each bracketed title clickable.
     * For example, a title of 4 characters whose opening bracket sits at index 10 gets a span from
     * 10 to 16, brackets included.
     */
    fun setupClickableAgreementText(textView: TextView) {
        // 获取字符串资源，并格式化
        val agreementText = textView.context.getString(R.string.agreement_text)
        val userAgreement = textView.context.getString(R.string.user_agreement)
        val privacyPolicy = textView.context.getString(R.string.privacy_policy)

        // 格式化字符串，替换占位符
        val fullText = String.format(agreementText, userAgreement, privacyPolicy)

        // 创建一个 SpannableString 对象
        val spannableString = SpannableString(fullText)

        // 设置点击事件
        val userAgreementStart = fullText.indexOf("《$userAgreement》")
        // The +2 covers the opening and closing brackets around the title.
        val userAgreementEnd = userAgreementStart + userAgreement.length + 2
        val privacyPolicyStart = fullText.indexOf("《$privacyPolicy》")
        val privacyPolicyEnd = privacyPolicyStart + privacyPolicy.length + 2

        val userAgreementClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // 跳转用户协议
                AgreementUtil.gotoUserAgreement(mContext)
            }

            // Draws the link in ColorManager.zhuse without an underline. The privacy span below
            // does the same.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ColorManager.zhuse
                ds.isUnderlineText = false
            }
        }

        val privacyPolicyClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // 跳转隐私政策
                AgreementUtil.gotoPrivacyAgreement(mContext)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ColorManager.zhuse
                ds.isUnderlineText = false
            }
        }

        spannableString.setSpan(userAgreementClickableSpan, userAgreementStart, userAgreementEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(privacyPolicyClickableSpan, privacyPolicyStart, privacyPolicyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // 设置TextView的文本和点击事件
        textView.text = spannableString
        // LinkMovementMethod is what sends taps to the ClickableSpans. The transparent highlight
        // hides the tap highlight.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.highlightColor = Color.TRANSPARENT
    }

    private fun initPush() {
    }

    /**
     * 获取OAID，结果通过回调返回
     */
    fun  getOaidAsync(context: Context, callback: (String?) -> Unit) {
        // Passes the result through unchanged, including null. The caller ignores null.
        UMConfigure.getOaid(context) { newOaid ->
            callback(newOaid)
        }
    }

    /**
     * Slides the form up by the login button's height, for example 135 px gives translationY -135.
     * At the same time it lifts the logo the same distance and scales it to mLogoScale, with both
     * animations lasting mAnimTime ms.
     */
    override fun onSoftKeyboardOpened(keyboardHeight: Int) {
        Log.d("位移", "btnLogin.height.toFloat(): ${findViewById<TextView>(R.id.btnLogin).height.toFloat()}")
        Log.d("位移2", "ll_agree.height.toFloat(): ${findViewById<LinearLayout>(R.id.ll_agree).height.toFloat()}")
        val animator = ObjectAnimator.ofFloat(
            findViewById<LinearLayout>(R.id.ll_login_body), "translationY", 0f,
            -(findViewById<TextView>(R.id.btnLogin).height.toFloat())
        )
        animator.duration = mAnimTime.toLong()
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.start()
        // Pivot at bottom-center, so scaling keeps the logo's bottom edge in place as it shrinks.
        findViewById<ImageView>(R.id.iv_logo).pivotX = findViewById<ImageView>(R.id.iv_logo).width.toFloat() / 2
        findViewById<ImageView>(R.id.iv_logo).pivotY = findViewById<ImageView>(R.id.iv_logo).height.toFloat()
        val set = AnimatorSet()
        val animator2 = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_logo), "scaleX", 1.0f, mLogoScale)
        val animator3 = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_logo), "scaleY", 1.0f, mLogoScale)
        set.play(ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_logo), "translationY", 0f, -(findViewById<TextView>(R.id.btnLogin).height.toFloat())))
            .with(animator2)
            .with(animator3)
        set.duration = mAnimTime.toLong()
        set.start()
    }

    override fun onSoftKeyboardClosed() {
        // Animates from the form's current offset back to 0, which also settles an open animation
        // that was still running.
        val animator = ObjectAnimator.ofFloat(
            findViewById<LinearLayout>(R.id.ll_login_body), "translationY",
            findViewById<LinearLayout>(R.id.ll_login_body).translationY, 0f
        )
        animator.duration = mAnimTime.toLong()
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.start()
        // The logo reverse is skipped when the logo was never moved, so it is not scaled up from
        // mLogoScale without having shrunk first.
        if (findViewById<ImageView>(R.id.iv_logo).translationY == 0f) return
        findViewById<ImageView>(R.id.iv_logo).pivotX = findViewById<ImageView>(R.id.iv_logo).width.toFloat() / 2
        findViewById<ImageView>(R.id.iv_logo).pivotY = findViewById<ImageView>(R.id.iv_logo).height.toFloat()
        val set = AnimatorSet()
        val animator2 = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_logo), "scaleX", mLogoScale,1f)
        val animator3 = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_logo), "scaleY", mLogoScale,1f)
        set.play(ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_logo), "translationY", findViewById<ImageView>(R.id.iv_logo).translationY, 0f))
            .with(animator2)
            .with(animator3)
        set.duration = mAnimTime.toLong()
        set.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending keyboard-watcher registration or one-tap launch, so neither runs after
        // destruction.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Logo scale while the keyboard is open, and the duration in ms for every keyboard animation.
     */
    private val mLogoScale = 0.8f
    private val mAnimTime = 300
    
    /**
     * Built with this activity during construction and consulted only when no OAID is available.
     */
    private val deviceIdManager = DeviceIdManager(this)
    /**
     * Empty until getOaidAsync delivers a non-null value. An empty value selects the Android ID
     * fallback.
     */
    private var oaid:String = ""
}
