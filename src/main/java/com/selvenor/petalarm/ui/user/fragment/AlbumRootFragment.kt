/*
 * Hosts the album screen: four tabs in a ViewPager. The first three pages are AlbumListFragment
 * instances given their tab index as "type", and the last is an AlbumHeadFragment. Swiping a page
 * selects the matching tab, and tapping a tab scrolls to the matching page, so the two stay in
 * step.
 */
package com.selvenor.petalarm.ui.user.fragment

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.angcyo.tablayout.DslTabLayout
import com.selvenor.petalarm.R
import module.base.BaseFragment
import module.widget.MyPagerAdapter

class AlbumRootFragment: BaseFragment() {

    private lateinit var mVpAdapter: MyPagerAdapter
    private var tabTexts: List<String> = listOf("全部", "图片", "视频", "头像")
    private var mFragments: MutableList<BaseFragment> = arrayListOf()

    override fun getContentViewId(): Int {
        return R.layout.fragment_album
    }

    override fun initDataLazy(view: View?, savedInstanceState: Bundle?) {
        super.initDataLazy(view, savedInstanceState)

        // Index i doubles as the type filter: 0 keeps all resources, while 1 and 2 keep only
        // resources of that type.
        for (i in tabTexts.indices) {
            if (i < 3) {
                val fragment = AlbumListFragment().put("type", i)
                mFragments.add(fragment)
            } else {
                val fragment = AlbumHeadFragment()
                mFragments.add(fragment)
            }
        }
        mVpAdapter = MyPagerAdapter(childFragmentManager, mFragments, tabTexts)
        requireView().findViewById<ViewPager>(R.id.vpList).apply {
            adapter = mVpAdapter
            // With four pages the limit is 3, which keeps every page attached while switching
            // tabs.
            offscreenPageLimit = mFragments.size - 1
            // 添加滑动监听（vpList -> dslTabLayoutChart 同步）
            addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    requireView().findViewById<DslTabLayout>(R.id.dslTabLayoutChart).setCurrentItem(position)
                }
            })
        }

        // 监听dslTabLayoutChart点击事件 -> vpList切换
        getView()?.findViewById<DslTabLayout>(R.id.dslTabLayoutChart)?.configTabLayoutConfig {
            // Only the first selected index picks the page, and the page scrolls smoothly to it.
            setOnSelectIndexChange { fromIndex, selectIndexList, reselect, fromUser ->
                requireView().findViewById<ViewPager>(R.id.vpList)
                    .setCurrentItem(selectIndexList.first(), true)
            }
        }
    }
}
