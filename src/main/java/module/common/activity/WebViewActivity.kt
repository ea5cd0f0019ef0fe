/*
 * start packs the title, content and flags into intent extras. initData sets the toolbar title
 * from them, enables JavaScript, installs the clients, and then calls refresh to load the content.
 * refresh is open, so a subclass can load content differently. It reads the content extra again on
 * every call, so calling it a second time reloads the same content.
 */
package module.common.activity

import android.content.Context
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.torvivan.keepPet.R
import module.base.BaseActivity
import org.jetbrains.anko.startActivity

/**
 * Shows a web page: a URL, an HTML string or plain text, under the toolbar title. With
 * showWebPageTitle the page's own title replaces it once loaded.
 */
open class WebViewActivity : BaseActivity() {

    companion object {
        @JvmStatic
        @JvmOverloads
        fun start(context: Context, title: String? = null, content: String? = null, isUrl: Boolean = true, isHtml: Boolean = false, showWebPageTitle: Boolean = true) {
            context.startActivity<WebViewActivity>(
                "key_web_view_is_title" to title,
                "key_web_view_content" to content,
                "key_web_view_is_url" to isUrl,
                "key_web_view_is_html" to isHtml,
                "showWebPageTitle" to showWebPageTitle
            )
        }
    }

    /**
     * Nullable and protected so that subclasses can reach it. If the layout lacks R.id.webView it
     * stays null, and every call made through ?. is skipped.
     */
    protected var webView: WebView? = null

    override fun getContentViewId(): Int = R.layout.activity_web_view

    override fun initData(savedInstanceState: Bundle?) {
        title = intent.getStringExtra("key_web_view_is_title") ?: ""
        webView = findViewById(R.id.webView)
        webView?.apply {
            settings.javaScriptEnabled = true
            // A plain WebViewClient keeps link clicks loading inside this WebView instead of
            // handing them to another app.
            webViewClient = WebViewClient()
            webChromeClient = object : WebChromeClient() {
                override fun onReceivedTitle(view: WebView, title: String?) {
                    // The flag is read on each title callback and defaults to true. A null or
                    // empty page title leaves the current title unchanged.
                    if (intent.getBooleanExtra("showWebPageTitle", true) && !title.isNullOrEmpty()) {
                        this@WebViewActivity.title = title
                    }
                }
            }
        }
        refresh()
    }

    open fun refresh() {
        // With no content extra, refresh returns early and the page stays blank.
        val content = intent.getStringExtra("key_web_view_content") ?: return
        when {
            // isUrl defaults to true both in start and in this read, so content is treated as a
            // URL unless false is passed explicitly.
            intent.getBooleanExtra("key_web_view_is_url", true) -> webView?.loadUrl(content)
            // Content that is not a URL is a page's HTML (SettingActivity's agreement).
            else -> webView?.loadDataWithBaseURL(null, content, "text/html", "utf-8", null)
        }
    }
}
