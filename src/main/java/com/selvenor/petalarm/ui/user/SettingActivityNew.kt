/*
 * Hosts the settings screen as a fragment: initData puts a new SettingFragment into the container
 * view, replacing whatever is there, and commits.
 */
package com.selvenor.petalarm.ui.user

import android.os.Bundle

import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.user.fragment.SettingFragment

import module.base.BaseActivity

class SettingActivityNew : BaseActivity() {
    override fun getContentViewId(): Int = R.layout.activity_setting_new

    override fun initData(savedInstanceState: Bundle?) {

        supportFragmentManager.beginTransaction().replace(R.id.container, SettingFragment()).commit()
    }
}
