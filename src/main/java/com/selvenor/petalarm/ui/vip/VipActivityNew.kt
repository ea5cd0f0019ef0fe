/*
 * Supplies the activity_vip_new layout to BaseActivity through getContentViewId; initData does no
 * setup when the screen is created.
 */
package com.selvenor.petalarm.ui.vip

import android.os.Bundle

import com.selvenor.petalarm.R

import module.base.BaseActivity

class VipActivityNew : BaseActivity() {

    companion object {
        /**
         * Read by position together with itemIconIds, so both lists must keep the same order and
         * the same count of four.
         */
        private val itemTexts = listOf("免快递费", "无限相册空间", "无限宠物数量", "无限囤货提醒")
        private val itemIconIds = listOf(
            R.drawable.ic_vip_privilege_mall,
            R.drawable.ic_vip_privilege_gallery,
            R.drawable.ic_vip_privilege_pet,
            R.drawable.ic_vip_privilege_stock
        )
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_vip_new
    }

    override fun initData(savedInstanceState: Bundle?) {

    }
}
