/*
 * Supplies a list header that holds a WebView and an empty-state TextView, keeping both as fields
 * after inflation.
 */
package com.selvenor.petalarm.ui.account.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.selvenor.petalarm.R

class WebViewHeaderView : RecyclerArrayAdapter.ItemView {
    /**
     * inflater must be set before onCreateView runs; while it is null, no view is inflated and
     * null is returned.
     */
    var inflater: LayoutInflater? = null
    var context: Context? = null
    var tvEmpty: TextView? = null
    var webView: WebView? = null

    override fun onCreateView(parent: ViewGroup): View? {
        val headerView = inflater?.inflate(R.layout.item_rv_header_webview, parent, false)
        tvEmpty = headerView?.findViewById(com.torvivan.keepPet.R.id.tv_webView_empty)
        webView = headerView?.findViewById(com.torvivan.keepPet.R.id.webView)
        return headerView
    }

    override fun onBindView(headerView: View) {
    }

    fun setWebViewData(htmlContent: String) {
    }
}
