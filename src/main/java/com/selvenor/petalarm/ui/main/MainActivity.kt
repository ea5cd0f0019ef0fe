/*
 * Hosts the home screen: it places a HomeFragment in the container, caches the logged-in user's
 * profile in shared preferences, and forwards launch intents to the square or mall screens. Every
 * incoming intent, whether at creation or through onNewIntent, goes through route. String messages
 * from the event bus are handled too, and a new-message event reloads the profile. Umeng analytics
 * starts only once the privacy agreement has been accepted. Back needs two presses within a second
 * to leave, and images chosen in the picker go to the daily record edit dialog when one is set.
 */
package com.selvenor.petalarm.ui.main

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.luck.picture.lib.entity.LocalMedia
import com.umeng.commonsdk.UMConfigure
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.daily_record.dialog.DailyRecordEditDialog
import com.selvenor.petalarm.ui.main.fragment.HomeFragment
import com.selvenor.petalarm.ui.mall.MallMainActivity
import com.selvenor.petalarm.ui.square.SquareActivity

import java.io.File
import java.util.ArrayList

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

import module.base.BaseActivity
import module.bean.MallMainBean
import module.ext.isAgreePrivacy
import module.ext.isLogin
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.rxDialog
import module.net.DownloadManager
import module.net.getApi
import module.net.UploadFileManager
import module.net.exception.ErrorTransformer
import module.util.FileUtil
import module.util.NotificationUtils
import module.util.RomUtil
import module.util.SDCardUtil
import module.util.SharedPreferencesUtil
import module.widget.dialog.DialogUtil

class MainActivity : BaseActivity() {

    /**
     * Ad parsed from the "key_ad_page" extra; stays null when the extra is missing or fails to
     * parse.
     */
    private var mAdsBean: MallMainBean.AdsBean? = null

    /**
     * Time in milliseconds of the last back press; 0 until the first one.
     */
    private var lastTime: Long = 0

    private var registerId = ""

    /**
     * Public so other code can set it; onImageSelected forwards picked images to it only while it
     * is non-null.
     */
    var editDialog: DailyRecordEditDialog? = null

    override fun getContentViewId(): Int {
        return R.layout.activity_main
    }

    override fun useEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(msg: String) {
        // Only "event_bus_msg_new" does anything; the other listed messages and any unknown string
        // are ignored.
        when (msg) {
            "event_bus_msg_new" -> getDataInit()
            "event_bus_pet_square" -> {
            }
            "event_bus_msg_change" -> {
            }
            else -> {
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        getDataInit()

        val adStr = intent.getStringExtra("key_ad_page")
        if (!TextUtils.isEmpty(adStr)) {
            // A parse failure is caught and logged, so a bad ad string never stops the home screen
            // from loading.
            try {
                mAdsBean = JSONObject.parseObject<MallMainBean.AdsBean>(adStr, object : TypeReference<MallMainBean.AdsBean>() {

                })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        supportFragmentManager.beginTransaction().replace(R.id.container, HomeFragment()).commit()
        UploadFileManager.get().clear()
        // Runs after the home fragment is placed, so any hub it opens sits over the home.
        route(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        route(intent)
    }

    /**
     * Other screens send "position" 1 (the social square) or 2 (the mall), or "order" (the mall's
     * orders); the home opens that hub over itself.
     */
    private fun route(intent: Intent) {
        when {
            // The "order" flag is checked first, so an intent carrying both order=true and
            // position 1 opens the mall's orders, not the square; a missing position defaults to 0
            // and opens nothing.
            intent.getBooleanExtra("order", false) -> startActivity<MallMainActivity>("order" to true)
            intent.getIntExtra("position", 0) == 1 -> startActivity<SquareActivity>()
            intent.getIntExtra("position", 0) == 2 -> startActivity<MallMainActivity>()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate; when the privacy agreement is not accepted, Umeng is not set
        // up here at all.
        if (isAgreePrivacy()) {
            initUmeng()
        }
    }

    private fun initUmeng() {
        UMConfigure.setLogEnabled(false)
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "xm", UMConfigure.DEVICE_TYPE_PHONE, "")

    }

    private fun getAdSplash() {
        getApi()
                .adList("5", "1")
                .compose(ioScheduler())
                .compose(ErrorTransformer())
                .subscribe({
                    // Only the first ad in the list is kept, stored as JSON under "key_splash"; an
                    // empty list changes nothing.
                    if (it.isNotEmpty()) {
                        SharedPreferencesUtil.put("key_splash", JSON.toJSONString(it[0]))

                        val localFilePath = FileUtil.wrapSeparator(
                                File(SDCardUtil.getInternalSDCardPath(), Environment.DIRECTORY_DCIM).path
                        ) + "PetAlarm" + File.separator
                        val url = ArrayList<String>()
                        url.add(localFilePath)
                        runOnUiThread {
                            DownloadManager.get().download(url, localFilePath,
                                    { },
                                    { _, _ -> },
                                    { _, _, _, _ -> })
                        }
                    }
                }) {
                    it.printStackTrace()
                }
    }

    private fun getDataInit() {
        // Does nothing when logged out; a null response is skipped.
        if (isLogin()) {
            getApi()
                    .userInfo()
                    .compose(ioScheduler())
                    .compose(ErrorTransformer())
                    .compose(rxDialog(mContext))
                    .subscribe({
                        if (it != null) {
                            SharedPreferencesUtil.put("key_user_id", it.id)
                            SharedPreferencesUtil.put("nickname", it.nickname)
                            SharedPreferencesUtil.put("avatar", it.avatar)
                            // The avatar is stored under both "avatar" and "userHeader".
                            SharedPreferencesUtil.put("userHeader", it.avatar)
                            // Stored as a boolean: true only for level 1, false for any other
                            // level.
                            SharedPreferencesUtil.put("vip", it.level == 1)
                            SharedPreferencesUtil.put("vip_time", it.vip_end)
                        }
                    }) {
                        it.printStackTrace()
                    }
        }
    }

    private fun notification() {
        // Returns before any request when there is no push registration id.
        if (registerId.isEmpty()) {
            return
        }
        // The brand is sent only for EMUI or MIUI ROMs; every other ROM sends an empty string.
        val brand: String = if (RomUtil.getName() == "EMUI" || RomUtil.getName() == "MIUI") RomUtil.getName() else ""
        getApi()
                .bindJPush(registerId, "android", brand)
                .compose(ioScheduler())
                .compose(ErrorTransformer())
                .subscribe({}, { error -> error.printStackTrace() })

        // Checked right after the bind is subscribed, without waiting for its result, whose errors
        // are only logged; which == 1 opens the notification settings, and any other choice only
        // dismisses.
        if (!NotificationUtils.isNotificationEnabled(mContext)) {
            DialogUtil.showMsgDialog(mContext, getString(R.string.string_not_enable_notification_permission),
                    getString(R.string.btn_cancel), getString(R.string.string_start_now)
            ) { dialog, which ->
                dialog.dismiss()
                if (which == 1) {
                    NotificationUtils.gotoSet(mContext)
                }
            }
        }
    }

    override fun onImageSelected(paths: List<String>, list: MutableList<LocalMedia>) {
        super.onImageSelected(paths, list)
        // A pick made while no editor is set is dropped.
        if (editDialog != null) {
            editDialog!!.addImages(paths)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressedSupport() {
        val curTime = System.currentTimeMillis()
        // Example: presses at 5000 ms and 5600 ms; the first shows the toast, and the second is
        // 600 ms later, not over 1000, so it exits. lastTime is updated on every press, so a press
        // more than a second after the previous one shows the toast again.
        if (curTime - lastTime > 1000) {
            val msg = getString(R.string.string_press_again_to_exit)
            myToast(msg)
        } else {
            super.onBackPressedSupport()
        }
        lastTime = curTime
    }

}
