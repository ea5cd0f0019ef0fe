/*
 * Hosts a three-tab pager of AccountChartListFragment pages, one per tab, each given a "state"
 * argument from 1 to 3. Swipes and tab taps are kept in step both ways, and selecting a page also
 * makes that page reload. Child pages reach the pet id, pet list and timeline bean through this
 * fragment, which reads them from the hosting AccountMainActivity. refresh posts a string event
 * that each child page compares against in onMsgReceived before reloading.
 */
package com.selvenor.petalarm.ui.account.fragment

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.account.AccountMainActivity
import kotlinx.android.synthetic.main.fragment_main_account_chart.*
import module.base.BaseFragment
import module.widget.MyPagerAdapter
import org.greenrobot.eventbus.EventBus

class AccountChartFragment : BaseFragment() {
    private val tabTexts = listOf(
        "月",
        "年",
        "总",
    )
    private val mFragments = mutableListOf<BaseFragment>()
    private lateinit var mVpAdapter: MyPagerAdapter

    var currentPosition = 0

    private lateinit var mParent: AccountMainActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast means this fragment must be hosted in AccountMainActivity, or it fails with
        // ClassCastException.
        mParent = mContext as AccountMainActivity
    }

    override fun initDataLazy(view: View?, savedInstanceState: Bundle?) {
        super.initDataLazy(view, savedInstanceState)
        for (i in 0..tabTexts.size - 1) {
            // Tab index maps to state as index + 1, so the second tab's page gets state 2.
            val fragment = AccountChartListFragment().put("state", i + 1)
            mFragments.add(fragment)
        }
        mVpAdapter = MyPagerAdapter(childFragmentManager, mFragments, tabTexts)
        vpList.adapter = mVpAdapter
        // With three pages the limit is 2, so every page stays alive while swiping.
        vpList.offscreenPageLimit = mFragments.size - 1
        vpList.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                currentPosition = position
                dslTabLayoutChart.setCurrentItem(position)
                val fragment =
                    mVpAdapter.instantiateItem(vpList, position) as? AccountChartListFragment
                fragment?.refreshData()
            }
        })
        // A tab tap moves the pager, and the pager listener above sets the tab back, so both stay
        // on the same index.
        dslTabLayoutChart?.configTabLayoutConfig {
            onSelectIndexChange = { _, selectIndexList, _, _ ->
                val selectIndex = selectIndexList.first()
                vpList.setCurrentItem(selectIndex, true)
            }
        }
    }

    fun petId() = AccountMainActivity.pet_id

    fun petList() = mParent.petList

    fun getTimelineBean() = mParent.timelineBean

    override fun getContentViewId(): Int {
        return R.layout.fragment_main_account_chart
    }

    fun refresh() {
        EventBus.getDefault().post("event_bus_account_type_change")
    }
}
