/*
 * A static explanation screen: it only inflates its layout and sets the title, and loads no data.
 */
package com.selvenor.petalarm.ui.user

import android.os.Bundle

import com.selvenor.petalarm.R

import module.base.BaseActivity

class SuggestExplainActivity : BaseActivity() {
    override fun getContentViewId(): Int = R.layout.activity_suggest_explain

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("算法说明")
    }
}
