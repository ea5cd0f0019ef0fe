/*
 * Shows three pages of topic lists in a ViewPager, one TopicListFragment per tab label. Each page
 * gets its index as the "type" argument, and that index picks the list the page loads.
 * initDataLazy builds the pages and adapter first, then links the pager and DslTabLayout both
 * ways: a swipe selects the matching tab, and a tab selection scrolls the pager. A user who is not
 * logged in sees a login prompt in place of the pager.
 */
package com.selvenor.petalarm.ui.social.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.angcyo.tablayout.DslTabLayout
import com.selvenor.petalarm.R
import module.base.BaseFragment
import module.ext.isLogin
import module.widget.MyPagerAdapter

class TopicFragment : BaseFragment() {
    private val tabTexts = listOf("月", "年", "总")
    private val mFragments = mutableListOf<BaseFragment>()
    private lateinit var mVpAdapter: MyPagerAdapter

    override fun getContentViewId() = R.layout.fragment_topic

    fun refresh() {

    }

    override fun initDataLazy(view: View?, savedInstanceState: Bundle?) {
        super.initDataLazy(view, savedInstanceState)
        (0 until tabTexts.size).forEach { mFragments += TopicListFragment().put("type", it) }
        mVpAdapter = MyPagerAdapter(childFragmentManager, mFragments, tabTexts)
        requireView().findViewById<ViewPager>(R.id.vpList).apply {
            adapter = mVpAdapter
            // With three pages the limit is 2, so every page stays attached and keeps its loaded
            // list when tabs change.
            offscreenPageLimit = mFragments.size - 1
            addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    requireView().findViewById<DslTabLayout>(R.id.dslTabLayout).setCurrentItem(position)
                }
            })
        }

        this.view?.findViewById<DslTabLayout>(R.id.dslTabLayout)?.apply {
            configTabLayoutConfig {
                setOnSelectIndexChange { reselect,
                                         selectIndexList,
                                         selectIndexSet,
                                         fromUser ->
                    val index = selectIndexList.first()
                    requireView().findViewById<ViewPager>(R.id.vpList).setCurrentItem(index, true)
                }
            }
        }

        requireView().findViewById<TextView>(R.id.tvAll).text = getString(R.string.string_topic_all)
        requireView().findViewById<TextView>(R.id.tvFollow).text = getString(R.string.string_topic_follow)
        requireView().findViewById<TextView>(R.id.tvWatch).text = getString(R.string.string_topic_watched)

        // The pages are built and attached before this check, and only the pager view is hidden.
        if (!isLogin()) {
            requireView().findViewById<ViewPager>(R.id.vpList).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvNoLogin).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvNoLogin).setOnClickListener {
                gotoLogin()
            }
        }
    }
}
