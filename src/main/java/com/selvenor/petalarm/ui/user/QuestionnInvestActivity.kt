package com.selvenor.petalarm.ui.user

import module.common.activity.WebViewActivity

/**
 * The questionnaire page of a one-off task: the web page named by the "url" extra.
 */
class QuestionnInvestActivity : WebViewActivity() {

    override fun refresh() {
        webView?.loadUrl(intent.getStringExtra("url") ?: return)
    }
}
