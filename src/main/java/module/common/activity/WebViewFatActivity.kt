/*
 * Shows web content in a WebView with two tabs, where the first tab shows the cat page and the
 * second the dog page. Each page comes from HTML held in memory when there is some, and otherwise
 * from a fixed remote URL. The cat HTML arrives as an intent extra, while the dog HTML is fetched
 * in the background during initData. setWebView has to run before the first load so that
 * JavaScript, the "android" bridge and both clients are already in place. The pause flag and the
 * audio focus listener work together so that focus lost for good while paused is requested again.
 */
package module.common.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.onekeyshare.OnekeyShare

import com.angcyo.tablayout.DslTabLayout
import com.torvivan.keepPet.R
import com.hjq.language.MultiLanguages

import kotlinx.android.synthetic.main.common_webview_fat.*

import org.json.JSONException

import module.base.App
import module.base.BaseActivity
import module.ext.ioScheduler
import module.ext.myToast
import module.net.getApi
import module.util.TextUtil

class WebViewFatActivity : BaseActivity() {

    /**
     * Set by onResume and onPause, and read only by audioFocusChangeListener.
     */
    private var isPause = false
    private var mAudioManager: AudioManager? = null
    /**
     * An empty string means no HTML is held, so loadCat or loadDog falls back to its remote URL.
     */
    private var catContent = ""
    private var dogContent = ""
    override fun getContentViewId(): Int {
        return R.layout.common_webview_fat
    }

    override fun initData(savedInstanceState: Bundle?) {
        title = ""
        // A null intent or a missing extra both give "", which makes loadCat use the remote URL.
        catContent = intent?.getStringExtra("key_web_view_content") ?: ""
        setWebView()

        // The cat page starts loading before the tabs exist, so the first tab has content without
        // any selection event.
        loadCat()
        // Any children already in the layout are removed, so the tab at index 0 is cat and the tab
        // at index 1 is dog, matching the when branches below.
        tabLayout.removeAllViews()
        val stringList = mutableListOf(
            tabLayout.resources.getString(R.string.string_catcat),
            tabLayout.resources.getString(R.string.string_dogdog)
        )
        // When the app language is English, the localized labels are replaced by fixed English
        // ones in the same order, so the indexes keep their meaning.
        if ("en" == MultiLanguages.getAppLanguage(App.get()).language) {
            stringList.clear()
            stringList.add("Cat")
            stringList.add("Dog")
        }
        for (i in stringList) {
            val textView = TextView(this)
            textView.text = i
            textView.gravity = Gravity.CENTER
            tabLayout.addView(textView)
        }
        findViewById<DslTabLayout>(com.selvenor.petalarm.R.id.tabLayout).configTabLayoutConfig {
            onSelectViewChange = { _, _, _, _ -> }
            // Only the first selected index counts, and any index other than 0 or 1 loads nothing.
            onSelectIndexChange = { _, selectIndexList, _, _ ->
                when (selectIndexList.first()) {
                    0 -> loadCat()
                    1 -> loadDog()
                }
            }
        }

        // The response is read on the I/O scheduler. If the dog tab is picked before the response
        // arrives, or the request fails and is only logged, dogContent stays "" and loadDog uses
        // the remote URL.
        getApi().getGmHtml(0)
            .compose(ioScheduler())
            .subscribe({
                dogContent = it.string()
            }, {
                Log.d("TAG", "错误========================" + it.message)
            })
    }


    /**
     * Uses the URL when catContent is empty, and otherwise renders the held HTML with the site
     * root as base URL so relative links and resources resolve against that host.
     */
    fun loadCat() {
        if (TextUtil.isEmpty(catContent)) {
            webView.loadUrl("http://pets.example/index/mhindex")
        } else {
            webView.loadDataWithBaseURL(
                "http://pets.example/",
                catContent,
                "text/html",
                "utf-8",
                null
            );
        }
    }

    /**
     * Follows the same rule as loadCat but uses dogContent and the other path.
     */
    fun loadDog() {
        if (TextUtil.isEmpty(dogContent)) {
            webView.loadUrl("http://pets.example/index/ghindex")
        } else {
            webView.loadDataWithBaseURL(
                "http://pets.example/",
                dogContent,
                "text/html",
                "utf-8",
                null
            );
        }
    }


    private fun setWebView() {
        val webSettings: WebSettings = webView.settings
        webSettings.javaScriptEnabled = true
        // Page scripts reach AndroidToJs through the global name "android", for example
        // android.share(...).
        webView.addJavascriptInterface(AndroidToJs(this), "android")
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings.domStorageEnabled = true
        webSettings.databaseEnabled = true
        webSettings.setAppCacheEnabled(true)
        webSettings.allowFileAccess = true
        webSettings.savePassword = true
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true

        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.mediaPlaybackRequiresUserGesture = false
        val ua = webSettings.userAgentString
        // Appends ";Petalarm" to the default agent string, so every request from this WebView
        // carries that suffix.
        webSettings.userAgentString = "$ua;Petalarm"
        webSettings.setSupportZoom(true)
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS

        webView.requestFocus()
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Links whose scheme is not http or https are handed to the system as ACTION_VIEW,
                // and if starting that fails the exception is swallowed and nothing happens. Http
                // and https links are reloaded in this WebView, and returning true in both cases
                // stops the WebView from handling the URL itself.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                    } catch (e: Exception) {
                    }
                } else {
                    view.loadUrl(url)
                }
                return true
            }

            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                //在页面开始加载的时候执行
            }

            override fun onReceivedError(
                view: WebView,
                errorCode: Int,
                description: String,
                failingUrl: String
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                try {
                    super.onProgressChanged(view, newProgress)
                    // A value of 100 hides the progress bar, and any other value shows it with
                    // that progress. Exceptions are printed so a progress update cannot crash the
                    // page.
                    if (newProgress == 100) {
                        loading.visibility = View.GONE
                    } else {
                        loading.visibility = View.VISIBLE
                        loading.progress = newProgress
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // This manager is shared by requestAudioFocus and onDestroy, and until it is set both
        // calls do nothing.
        mAudioManager = getSystemService(AUDIO_SERVICE) as AudioManager
    }

    override fun onResume() {
        super.onResume()
        isPause = false
    }


    fun refresh() {
        webView.reload()
    }

    /**
     * Strips every backslash. The substring covers the whole string, so it returns the same text;
     * for example "a\/b" becomes "a/b".
     */
    private fun filterUrl(url: String): String {
        var url = url
        url = url.replace("\\", "")
        url = url.substring(0, url.length)
        return url
    }

    override fun onPause() {
        super.onPause()
        isPause = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Focus is abandoned with the same listener instance that requestAudioFocus registered,
        // because the platform matches the request by that listener.
        webView.destroy()
        mAudioManager?.abandonAudioFocus(audioFocusChangeListener)
    }

    // Takes the audio focus back when it is lost for good while the page is paused
    private val audioFocusChangeListener =
        AudioManager.OnAudioFocusChangeListener { focusChange ->
            if (isPause && focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                requestAudioFocus()
            }
        }

    /**
     * Asks for transient focus on the music stream with the shared listener, so that later focus
     * changes reach it. The result of the request is ignored.
     */
    fun requestAudioFocus() {
        mAudioManager?.requestAudioFocus(
            audioFocusChangeListener,
            AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
        )
    }


    class AndroidToJs(val mContext: Context) {

        /**
         * The page supplies every share field. The same url fills both titleUrl and url, and the
         * values are copied into the parameters only when the callback runs for the chosen
         * platform.
         */
        @JavascriptInterface
        fun share(
            title: String? = null, url: String? = null,
            describe: String? = null, icon: String? = null
        ) {
            try {
                val oks = OnekeyShare()
                //关闭sso授权
                oks.disableSSOWhenAuthorize()
                oks.setShareContentCustomizeCallback { platform, paramsToShare ->
                    paramsToShare.shareType = 4
                    paramsToShare.title = title
                    paramsToShare.titleUrl = url
                    paramsToShare.imageUrl = icon
                    paramsToShare.text = describe
                    paramsToShare.url = url
                }
                // Completion and cancellation are only printed, while an error also shows a toast
                // and prints the stack trace.
                oks.setCallback(object : PlatformActionListener {
                    override fun onComplete(
                        platform: cn.sharesdk.framework.Platform?,
                        action: Int,
                        res: HashMap<String, Any>?
                    ) {
                        println("------------------------------------- 分享完成")
                    }

                    override fun onError(
                        platform: cn.sharesdk.framework.Platform?,
                        action: Int,
                        t: Throwable?
                    ) {
                        myToast("分享出错")
                        println("------------------------------------- 分享错误 $action ${t?.message}")
                        t?.printStackTrace()
                    }

                    override fun onCancel(platform: cn.sharesdk.framework.Platform?, action: Int) {
                        println("------------------------------------- 分享取消")
                    }
                })
                oks.show(mContext)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        @JavascriptInterface
        fun wxPayInfo(str: String? = null) {
        }
    }
}
