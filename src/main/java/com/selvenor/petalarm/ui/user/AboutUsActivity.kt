/*
 * Shows the installed version name, asks the server for update info to toggle a red marker, and
 * runs an update check on tap. The server result only switches rlRed: a non-empty result shows it
 * and an empty one hides it. Each tap on checkLayout replaces the AppUpdater, and the activity
 * destroys the current one when it is itself destroyed.
 */
package com.selvenor.petalarm.ui.user

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.update.AppUpdater
import com.selvenor.petalarm.widget.consLayout.ThemeColorConsLayout
import com.selvenor.petalarm.widget.relativeLayout.CircleBorderRelativeLayout
import module.base.BaseActivity
import module.ext.ioScheduler
import module.ext.myToast
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.PackageUtil
import module.util.TextUtil

/**
 * 关于我们
 * */
class AboutUsActivity : BaseActivity() {
    /**
     * Kept so the previous updater can be released before a new one replaces it, and again when
     * the activity is destroyed.
     */
    private var appUpdater: AppUpdater? = null
    override fun getContentViewId(): Int {
        return R.layout.activity_about_us
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(getString(R.string.string_setting_about_us))
        val mAppName = getString(R.string.app_name)
        val packageInfo = PackageUtil.getPackageInfo(mContext)
        val mVersionName = packageInfo.versionName
        findViewById<TextView>(R.id.tvVersionName).text = mVersionName.toString()
        getApi()
            .checkUpdate()
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .subscribe({
                findViewById<CircleBorderRelativeLayout>(R.id.rlRed).visibility =
                    if (TextUtil.isEmpty((it))) View.GONE else View.VISIBLE
            }, {
                // On failure the marker keeps its layout visibility; the error is printed and its
                // message shown as a toast.
                it.printStackTrace()
                it.message?.myToast()
            })
        findViewById<ThemeColorConsLayout>(R.id.checkLayout).setOnClickListener { checkUpdate() }
    }

    private fun checkUpdate() {
        appUpdater?.onDestroy()
        appUpdater = AppUpdater(this, supportFragmentManager)
        appUpdater?.checkForUpdate()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (appUpdater != null) appUpdater!!.onDestroy()
    }
}
