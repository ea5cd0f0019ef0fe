/*
 * Sets up the app process and keeps a list of live activities that the rest of the app reads as
 * its notion of the foreground. In onCreate, preferences, the database, toasts and the language
 * helper start first, while calendar, image preview, WebView, crash reporting and analytics start
 * only once the privacy agreement has been accepted. Lifecycle callbacks add each activity when it
 * is created and drop it when it is destroyed; on every resume the clipboard is checked for a
 * shared-account invite. A finished-walk event either discards a too-short walk or uploads it,
 * then stops the location service and leaves the walking screen.
 */
package module.base

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.text.TextUtils
import android.util.Log
import android.webkit.WebView
import androidx.multidex.MultiDexApplication
import com.acmenxd.toaster.ToastDuration
import com.acmenxd.toaster.ToastNW
import com.acmenxd.toaster.Toaster
import com.alibaba.fastjson.JSON
import com.hjq.language.MultiLanguages
import com.lihang.R
import com.mob.MobSDK
import com.previewlibrary.ZoomMediaLoader
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.commonsdk.UMConfigure
import com.selvenor.petalarm.manager.PlanManager
import com.selvenor.petalarm.manager.SharedViewModel
import com.selvenor.petalarm.ui.login.GuideActivity
import com.selvenor.petalarm.ui.login.LaunchActivity
import com.selvenor.petalarm.ui.login.LoginActivity
import com.selvenor.petalarm.ui.walk.LocationService
import com.selvenor.petalarm.ui.walk.WalkDetailActivity
import com.selvenor.petalarm.ui.walk.WalkingActivity
import com.selvenor.petalarm.widget.ZoomImageLoader
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException
import kotlin.jvm.JvmStatic
import module.dao.DbHelper
import module.ext.ioScheduler
import module.ext.isAgreePrivacy
import module.ext.isLogin
import module.ext.myToast
import module.ext.rxDialog
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.CalendarReminderUtils
import module.util.ClipboardUtil
import module.util.GloabUtils
import module.util.SharedPreferencesUtil
import module.widget.dialog.DialogUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.intentFor
import com.selvenor.petalarm.ui.share_account.ShareAccountDialog
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.stopService

class App : MultiDexApplication(),Application.ActivityLifecycleCallbacks {

    companion object {
        /**
         * Set in onCreate; get() throws if it is called before the application object has been
         * created.
         */
        private var instance: App? = null
        @JvmStatic
        fun get(): App = instance!!

        /** The head of a shared invite text that the clipboard check looks for. */
        const val SHARE_TEXT_HEAD = "【好好养宠物】"
    }


    /**
     * One instance per process, created with the application object.
     */
    val sharedViewModel = SharedViewModel()
    /**
     * Set true on resume and false on pause, so it reports whether some activity is between those
     * two callbacks right now.
     */
    private var isActivityInForeground = false
    /**
     * Ordered by creation, so the last entry is the newest activity that is still alive.
     */
    var activities: MutableList<Activity> = ArrayList()

    private fun initSkin() {
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        // Preferences and the database are set up before anything else, because login and privacy
        // checks later in onCreate read stored values.
        SharedPreferencesUtil.init(this)
        DbHelper.init(this)
        // Toast容器初始化
        toasterConfig(this)
        GloabUtils.init(this)
        registerActivityLifecycleCallbacks(this)
        // Runs even without privacy consent; the full init call further down runs only after
        // consent.
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "xm")
        MultiLanguages.init(this)
        com.luck.picture.lib.config.PictureSelectionConfig.imageEngine = module.util.image.PictureImageEngine()

        // Everything in this block needs the user's privacy agreement, so a first launch without
        // it skips these SDKs entirely.
        if (isAgreePrivacy()) {
            CalendarReminderUtils.init(packageName, getString(R.string.app_name))
            ZoomMediaLoader.getInstance().init(ZoomImageLoader())

            // On Android P and later, WebView data cannot be shared between processes, so every
            // process other than the default one gets its own directory suffix taken from its
            // process name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val processName = getProcessName(this)
                if ("com.torvivan.keepPet" != processName && processName != null) {
                    //判断不等于默认进程名称
                    WebView.setDataDirectorySuffix(processName)
                }
            }

            //Bugly
            val applicationContext = applicationContext
            val packageName = applicationContext.packageName
            // The name is read from /proc here, while the WebView check above asks
            // ActivityManager.
            val processName2 = getProcessName(Process.myPid())
            val strategy = CrashReport.UserStrategy(applicationContext)
            // Crash reports are uploaded only from the main process, or when the process name
            // cannot be read.
            strategy.isUploadProcess = processName2 == null || processName2 == packageName
            CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID", false, strategy)

            //mobsdk init
            MobSDK.init(this)
            UMConfigure.setLogEnabled(false)//关闭日志
            UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "xm", UMConfigure.DEVICE_TYPE_PHONE, "");

            Log.d("TAG", "==============友盟初始化=====================")
        }

    }

    private fun shouldInitPush(): Boolean {
        val processName = getProcessName(get())
        return "com.torvivan.keepPet" == processName ||
                "com.torvivan.keepPet" + ":channel" == processName
    }

    /**
     * Scans the running app processes for this process's pid and returns its name, or null when
     * there is no context or no match.
     */
    private fun getProcessName(context: Context?): String? {
        if (context == null) return null
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (processInfo in manager.runningAppProcesses) {
            if (processInfo.pid == Process.myPid()) {
                return processInfo.processName
            }
        }
        return null
    }

    /**
     * Reads the first line of /proc/<pid>/cmdline. Any failure is printed and gives null, and the
     * reader is always closed in finally.
     */
    private fun getProcessName(pid: Int): String? {
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("/proc/$pid/cmdline"))
            var processName = reader.readLine()
            if (!TextUtils.isEmpty(processName)) {
                // 去掉首尾的空白及控制字符（cmdline以\u0000结尾）
                processName = processName.trim { it <= ' ' }
            }
            return processName
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        } finally {
            try {
                reader?.close()
            } catch (exception: IOException) {
                exception.printStackTrace()
            }

        }
        return null
    }

    @JvmOverloads
    fun logout(context: Context? = null) {
        SharedPreferencesUtil.remove("token")
        SharedPreferencesUtil.remove("token_share")
        SharedPreferencesUtil.remove("nickname")
        SharedPreferencesUtil.remove("avatar")
        SharedPreferencesUtil.remove("vip")
        // The flags are needed because an Application context has no task of its own; CLEAR_TASK
        // also closes every screen of the old session.
        startActivity(intentFor<LoginActivity>()
                .apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                })
        EventBus.getDefault().post("event_bus_logout")
        PlanManager.cancelAllAlarm(this)
    }

    /**
     * Runs on the main thread because it shows dialogs and starts activities. It does nothing if
     * the activity list is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun complete(bean: LocationService.WalkCompleteBean) {
        if (isForeground) {
            // This is the most recently created live activity, not necessarily the one the user is
            // looking at.
            val foregroundActivity = this.foregroundActivity
            // A walk shorter than 60 seconds or 100 metres is not uploaded. For example, 45 s and
            // 300 m is dropped because of the time test alone.
            if (bean.durationInSecond < 60
                    || bean.distanceInMeter < 100){
                DialogUtil.showMsgDialog(foregroundActivity, "您已遛宠超过2小时了，请休息一下吧，本次遛宠距离过短，无法保存记录，遛宠已结束", null, "我知道了") { dialog, which ->
                    dialog.dismiss()
                }
                    .canceledOnTouchOutside(false)
                    .onDismissListener {
                        // Walk records are keyed by the start time in seconds, so 1700000000123 ms
                        // becomes the key 1700000000.
                        DbHelper.deleteWalkBean(bean.walkStartTime / 1000)
                        stopService<LocationService>()
                        finishActivity(foregroundActivity)
                    }
                return
            }
            // Distance and duration are sent as they are, the start time is sent in seconds, and
            // the route points are sent as a JSON string.
            getApi().walkAdd(bean.distanceInMeter, bean.durationInSecond, (bean.walkStartTime / 1000).toInt(), JSON.toJSONString(bean.locationList))
                    .compose(ioScheduler())
                    .compose(ErrorTransformer())
                    .compose(rxDialog(foregroundActivity))
                    .subscribe({
                        // The local copy is deleted only after the server accepts the walk; on
                        // error it stays in the database and the service keeps running.
                        DbHelper.deleteWalkBean(bean.walkStartTime / 1000)
                        val id = it.id
                        // A forced stop first shows a notice and opens the detail screen only when
                        // that notice is dismissed.
                        if (bean.forceStop) {
                            DialogUtil.showMsgDialog(foregroundActivity, "您已遛宠超过2小时了，请休息一下吧", null, "好的") { dialog, which ->
                                dialog.dismiss()
                            }
                                    .onDismissListener(){
                                        toDetail(foregroundActivity, id)
                                    }
                        } else {
                            toDetail(foregroundActivity, id)
                        }
                        stopService<LocationService>()
                    }, {
                        it.printStackTrace()
                        it.message?.myToast()
                    })
        }

    }

    /**
     * Shows a saved toast, opens the detail screen with the server id under key_id, then closes
     * the walking screen if it was the one in front.
     */
    private fun toDetail(foregroundActivity: Activity, id: Int?) {
        "遛宠记录已保存".myToast()
        foregroundActivity.startActivity<WalkDetailActivity>("key_id" to id)
        finishActivity(foregroundActivity)
    }

    private fun finishActivity(foregroundActivity: Activity?) {
        // Only a WalkingActivity is finished; any other activity is left open.
        if (foregroundActivity is WalkingActivity) {
            foregroundActivity.finish()
        }
    }

    override fun attachBaseContext(base: Context) {
        // Wraps the base context so the chosen language applies to every resource lookup made
        // through the application.
        super.attachBaseContext(MultiLanguages.attach(base))
    }

    /**
     * 初始化Toaster
     * @param pContext context
     */
    private fun toasterConfig(pContext: Context) {
        Toaster.setContext(pContext)
        Toaster.DEBUG = false    // 是否显示debug信息, 默认为false
        Toaster.TOAST_DURATION = ToastDuration.SHORT // toast显示时间   SHORT或LONG
        Toaster.NEED_WAIT = ToastNW.No_NEED_WAIT     // 是否需要等待当前toast显示完毕后再弹出下一个toast
    }

    /**
     * 检查剪切板中是否包含共享账号的token
     */
    private fun checkShareAccountToken(context: Activity?) {
        // Launch, guide and login screens are skipped, and so is any screen while no user is
        // logged in, so the invite dialog appears only inside a logged-in session.
        if (context is LaunchActivity) {
            return
        }
        if (context is GuideActivity) {
            return
        }
        if (context is LoginActivity) {
            return
        }
        if (!isLogin()) {
            return
        }
        val text = ClipboardUtil.getText(context!!)
        if (text.startsWith(SHARE_TEXT_HEAD)) {
            // The token is the text after the last '#'. With no '#', lastIndexOf gives -1 and the
            // whole text becomes the token.
            val token = text.substring(text.lastIndexOf("#") + 1)
            getApi().shareAccountCheck(token)
                    .compose(ioScheduler())
                    .compose(ErrorTransformer())
                    .subscribe({
                        // Missing nickname or avatar are shown as empty strings.
                        ShareAccountDialog(context, token).apply { setData(it.nickname ?: "", it.avatar ?: "") }.show()
                    }, {
                        it.printStackTrace()
                        it.message?.myToast()
                    })
            // The clipboard is cleared right after the request starts, so the same invite does not
            // trigger again on the next resume, whatever the server answers.
            ClipboardUtil.clear(context)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        isActivityInForeground = false
    }
    override fun onActivityStarted(activity: Activity) {
    }
    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }
    override fun onActivityStopped(activity: Activity) {
    }
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }
    override fun onActivityResumed(activity: Activity) {
        isActivityInForeground = true
        // Every resume, including a return from the background, runs the clipboard check.
        checkShareAccountToken(activity)
    }

    fun isAnyActivityInForeground() = isActivityInForeground

    /**
     * True whenever any activity is still alive, even if the app is in the background.
     */
    val isForeground: Boolean
        get() = activities.isNotEmpty()

    /**
     * Throws if no activity is alive, so callers check isForeground first.
     */
    val foregroundActivity: Activity
        get() = activities[activities.size - 1]

}
