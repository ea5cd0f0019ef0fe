package com.selvenor.petalarm.widget

import androidx.viewpager.widget.ViewPager

import com.angcyo.tablayout.DslTabLayout

/**
 * Keeps a DslTabLayout's selected tab on the ViewPager's page. The other direction (a tap on a
 * tab moves the pager) is each screen's own onSelectIndexChange.
 */
class ViewPager1Delegate(private val viewPager: ViewPager, private val tabLayout: DslTabLayout) {

    init {
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                tabLayout.setCurrentItem(position, false)
            }
        })
        tabLayout.post { tabLayout.setCurrentItem(viewPager.currentItem, false) }
    }
}
