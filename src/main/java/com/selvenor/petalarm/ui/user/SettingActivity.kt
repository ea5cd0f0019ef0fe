/*
 * Builds the settings screen: initData attaches an action to each row and button. Logout and
 * sharing each send a server request through ioScheduler, ErrorTransformer and rxDialog, then act
 * in the subscriber. On logout, a shared-account session falls back to the account's own saved
 * token, and any other session logs out fully. Sharing feeds the returned parameters into a
 * one-click share panel. isLoginShare picks both the logout branch and the logout button's label.
 */
package com.selvenor.petalarm.ui.user

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.onekeyshare.OnekeyShare

import com.alibaba.fastjson.JSON
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.main.CloseAccountActivity
import com.selvenor.petalarm.ui.main.MainActivity
import com.selvenor.petalarm.ui.plan.AlarmReceiver

import java.io.BufferedReader
import java.io.InputStreamReader

import kotlin.io.readText

import module.base.App
import module.base.BaseActivity
import module.bean.ShareParamsBean
import module.common.activity.WebViewActivity
import module.ext.isLoginShare
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.rxDialog
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.SharedPreferencesUtil

import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivity

class SettingActivity : BaseActivity() {
    override fun getContentViewId(): Int = R.layout.activity_setting

    override fun initData(savedInstanceState: Bundle?) {

        setTitle("设置")

        findViewById<LinearLayout>(R.id.llContactUs).setOnClickListener {
            myToast("待完善")
        }

        findViewById<LinearLayout>(R.id.llShare).setOnClickListener {
            getShareParams()
        }

        findViewById<LinearLayout>(R.id.llProtocol).setOnClickListener {
            // The asset is read whole into a string and use closes the reader. The HTML itself,
            // not a link, is passed on with false as the fourth argument, while the privacy row
            // passes a URL with true.
            val html = BufferedReader(InputStreamReader(mContext.assets.open("protocol.html"))).use { it.readText() }
            WebViewActivity.start(mContext, "用户协议", html, false, false, false)
        }

        findViewById<LinearLayout>(R.id.llPrivacy).setOnClickListener {
            val url = "http://app.example/xieyi/policy.html"
            WebViewActivity.start(mContext, "隐私政策", url, true, false, false)
        }

        findViewById<LinearLayout>(R.id.llAboutUs).setOnClickListener {
            startActivity(Intent(mContext, AboutUsActivity::class.java))
        }

        findViewById<Button>(R.id.btnCloseAccount).setOnClickListener {
            startActivity<CloseAccountActivity>()
        }

        findViewById<Button>(R.id.btnLogout).setOnClickListener {
            getApi().logout()
                .compose(ioScheduler())
                .compose(ErrorTransformer())
                .compose(rxDialog(mContext, "退出登录中..."))
                .subscribe(
                    { _ ->
                        if (isLoginShare()) {
                            myToast("已退出共享账号")
                            // The account's own token is read from token_share and written back as
                            // token before token_share is removed; removing first would lose the
                            // value.
                            SharedPreferencesUtil.put("token", SharedPreferencesUtil.get("token_share", ""))
                            SharedPreferencesUtil.remove("token_share")
                            // 退出到主页面
                            val i = intentFor<MainActivity>()
                            // NEW_TASK together with CLEAR_TASK discards the existing back stack,
                            // so MainActivity starts fresh and no screen from the shared session,
                            // this one included, stays reachable with Back.
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            startActivity(i)
                        } else {
                            myToast("已退出登录")
                            App.get().logout(mContext)
                        }
                    },
                    { t: Throwable ->
                        t.printStackTrace()
                        t.message?.let { myToast(it) }
                    }
                )
        }

        // The label is chosen once, at setup. The click handler runs the same isLoginShare check
        // again at click time to pick its branch.
        findViewById<Button>(R.id.btnLogout).text = if (isLoginShare()) "退出共享账号" else "退出登录"
    }

    /**
     * On success the returned bean goes straight to share. On failure only the error's message is
     * toasted, and a Throwable with no message is just printed.
     */
    fun getShareParams() {
        getApi().getShareParams()
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .compose(rxDialog(mContext))
            .subscribe(
                { bean ->
                    share(bean)
                },
                { t: Throwable ->
                    t.printStackTrace()
                    t.message?.let { myToast(it) }
                }
            )
    }

    private fun share(bean: ShareParamsBean) {
        println("----------------------------------------- ${JSON.toJSONString(bean)}")
        val oks = OnekeyShare()
        //关闭sso授权
        oks.disableSSOWhenAuthorize()
        // The platform argument is ignored, so every platform gets the same web-page content from
        // the bean, with its url used both as the title link and as the page URL.
        oks.setShareContentCustomizeCallback { platform, paramsToShare ->
            // 网页分享
            paramsToShare.shareType = 4
            paramsToShare.title = bean.title
            paramsToShare.titleUrl = bean.url // 标题的超链接
            paramsToShare.imageUrl = bean.icon
            paramsToShare.text = bean.describe
            paramsToShare.url = bean.url
        }

        // Only an error reaches the user, as a toast; completion and cancellation are just printed
        // to standard output.
        oks.setCallback(object : PlatformActionListener {
            override fun onComplete(platform: Platform?, i: Int, hashMap: HashMap<String, Any>?) {
                println("------------------------------------- 分享完成")
            }

            override fun onCancel(platform: Platform?, i: Int) {
                println("------------------------------------- 分享取消")
            }

            override fun onError(platform: Platform?, i: Int, throwable: Throwable?) {
                myToast("分享出错")
                println("------------------------------------- 分享错误 $i ${throwable?.message}")
                throwable?.printStackTrace()
            }

        })
        oks.show(mContext)
    }

    private fun cancelAllAlarms() {
        val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        val intent = Intent(this, AlarmReceiver::class.java)
        val pending = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        alarmManager!!.cancel(pending)
    }
}
