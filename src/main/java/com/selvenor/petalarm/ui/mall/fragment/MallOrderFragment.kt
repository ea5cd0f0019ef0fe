/*
 * Builds a five-tab order pager with one `MallOrderListFragment` per label in `tabTexts`. Each
 * list fragment gets its tab index as "type", and then the pager is bound to the tab strip.
 */
package com.selvenor.petalarm.ui.mall.fragment

import android.os.Bundle
import android.view.View

import com.selvenor.petalarm.R

import kotlin.collections.ArrayList

import kotlinx.android.synthetic.main.common_toolbar_tab_viewpager.*

import module.base.BaseFragment
import module.widget.MyPagerAdapter

class MallOrderFragment : BaseFragment(){
    private var tabTexts = listOf("全部","待付款","待发货","待收货","待评价")
    private var mFragments : MutableList<BaseFragment> = ArrayList()
    override fun getContentViewId() = R.layout.common_toolbar_tab_viewpager
    override fun initData(view: View, savedInstanceState: Bundle?) {
        super.initData(view, savedInstanceState)
        // Clearing the navigation icon leaves the toolbar without a back button.
        toolbar.navigationIcon = null
        setTitle("我的订单")
        for (i in tabTexts.indices)
            // The type is the tab index, as OrderActivity passes it; the list sends type-1 as the status.
            mFragments.add(MallOrderListFragment().put("type", i))
        vpList.adapter = MyPagerAdapter(childFragmentManager, mFragments, tabTexts)
        // A limit of 4 with five tabs keeps every order list alive once it has been created.
        vpList.offscreenPageLimit = tabTexts.size-1
        tabs.setViewPager(vpList)
    }
}
