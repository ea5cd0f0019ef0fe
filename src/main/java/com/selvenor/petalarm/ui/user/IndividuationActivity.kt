/*
 * Hosts three decoration lists in a tabbed pager: pendants, cards and backgrounds. Fragments and
 * tab titles are paired by index, and the page to open comes from the choseCurrentItem extra.
 */
package com.selvenor.petalarm.ui.user

import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.user.fragment.BacksListFragment
import com.selvenor.petalarm.ui.user.fragment.CardsListFragment
import com.selvenor.petalarm.ui.user.fragment.PendantsListFragment
import module.base.BaseActivity
import module.base.BaseFragment
import module.widget.MyPagerAdapter
import module.widget.MySlidingTabLayout

class IndividuationActivity : BaseActivity() {
    private val mFragments: MutableList<BaseFragment> = ArrayList()
    private lateinit var mVpAdapter: MyPagerAdapter
    /**
     * Titles must stay in the same order as the fragments added in initData.
     */
    private val tabTexts: MutableList<CharSequence> =
        mutableListOf("头像挂件", "卡片背景", "空间背景")

    override fun initData(savedInstanceState: Bundle?) {
        title = "全部装饰"
        mFragments.add(PendantsListFragment())
        mFragments.add(CardsListFragment())
        mFragments.add(BacksListFragment())
        mVpAdapter = MyPagerAdapter(supportFragmentManager, mFragments, tabTexts)
        findViewById<ViewPager>(R.id.vpList).adapter = mVpAdapter
        // With three pages a limit of two keeps every page created while switching tabs.
        findViewById<ViewPager>(R.id.vpList).offscreenPageLimit = mFragments.size - 1
        findViewById<MySlidingTabLayout>(R.id.tabs).setViewPager(findViewById<ViewPager>(R.id.vpList))

        // Defaults to the first tab, and is set after the adapter so the index has pages to
        // select.
        findViewById<ViewPager>(R.id.vpList).currentItem = intent.getIntExtra("choseCurrentItem", 0)
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_individuation
    }
}
