/*
 * Hosts the "my orders" screen as five tabs in a ViewPager with a sliding tab strip. Each tab is a
 * MallOrderListFragment that receives its tab index as "type". The caller can pick the tab shown
 * first through the intent's "type" extra.
 */
package com.selvenor.petalarm.ui.mall.order

import android.app.Activity
import android.os.Bundle

import androidx.viewpager.widget.ViewPager

import com.jaeger.library.StatusBarUtil
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.mall.fragment.MallOrderListFragment

import module.base.BaseActivity
import module.base.BaseFragment
import module.widget.MyPagerAdapter
import module.widget.MySlidingTabLayout

class OrderActivity : BaseActivity() {

    /**
     * The label order defines the index each fragment receives as "type", so reordering these also
     * changes which list each tab shows.
     */
    private val tabTexts = listOf(
            "全部",
            "待付款",
            "待发货",
            "待收货",
            "待评价"
    )

    private val mFragments = mutableListOf<BaseFragment>()

    override fun initStatusBar() {
        super.initStatusBar()
        StatusBarUtil.setDarkMode(mContext as Activity)
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("我的订单")
        for (i in tabTexts.indices) {
            val fragment = MallOrderListFragment()
                    .put("type", i)
            mFragments.add(fragment)
        }
        val vpList = findViewById<ViewPager>(R.id.vpList)
        vpList.adapter = MyPagerAdapter(supportFragmentManager, mFragments, tabTexts)
        // A limit of size minus one keeps all five pages alive, so switching tabs does not
        // recreate the fragments.
        vpList.offscreenPageLimit = tabTexts.size - 1
        // A missing extra falls back to 0, the first tab. For example, type 2 opens the third tab.
        vpList.currentItem=intent.getIntExtra("type",0)
        findViewById<MySlidingTabLayout>(R.id.tabs).setViewPager(findViewById<ViewPager>(R.id.vpList))
    }

    override fun getContentViewId() = R.layout.common_toolbar_tab_viewpager
}
