package com.selvenor.petalarm.widget

import androidx.viewpager.widget.ViewPager
import com.angcyo.tablayout.DslTabLayout

/**
 * Links a ViewPager to a DslTabLayout: the page the pager settles on becomes the selected tab.
 * The other direction (tab click to page) is set up by the callers in configTabLayoutConfig.
 */
class ViewPager1Delegate(val viewPager: ViewPager, val dslTabLayout: DslTabLayout?) :
    ViewPager.SimpleOnPageChangeListener() {

    init {
        viewPager.addOnPageChangeListener(this)
        dslTabLayout?.setCurrentItem(viewPager.currentItem)
    }

    override fun onPageSelected(position: Int) {
        dslTabLayout?.setCurrentItem(position)
    }
}
