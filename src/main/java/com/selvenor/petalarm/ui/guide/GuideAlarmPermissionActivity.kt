/*
 * Offers two choices: confirm hands off to NotificationUtils.gotoSet and leaves this screen open,
 * while cancel skips ahead to MainActivity.
 */
package com.selvenor.petalarm.ui.guide

import android.os.Bundle
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.main.MainActivity
import kotlinx.android.synthetic.main.activity_guide_alarm_permission.*
import module.base.BaseActivity
import module.util.NotificationUtils
import org.jetbrains.anko.startActivity

class GuideAlarmPermissionActivity : BaseActivity() {

    override fun getContentViewId(): Int = R.layout.activity_guide_alarm_permission

    override fun initData(savedInstanceState: Bundle?) {

        btn_confirm.setOnClickListener {
            NotificationUtils.gotoSet(mContext)
        }

        btn_cancel.setOnClickListener {
            startActivity<MainActivity>()
            // Finishing removes this screen, so back from MainActivity does not return here.
            finish()
        }
    }
}
