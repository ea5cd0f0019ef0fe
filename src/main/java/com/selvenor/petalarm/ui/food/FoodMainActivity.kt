/*
 * Shows two FoodListFragment pages, with petType 0 and 1, in a ViewPager under a DslTabLayout,
 * titled from the "nickname" intent extra. The tab labels list feeds both the pager adapter and
 * the tab views, so tab index i matches page i. Selecting a tab moves the pager, and
 * ViewPager1Delegate is built last, once both views are set up.
 */
package com.selvenor.petalarm.ui.food

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.angcyo.tablayout.DslTabLayout
import com.selvenor.petalarm.R
import com.selvenor.petalarm.widget.ViewPager1Delegate
import module.base.BaseActivity
import module.base.BaseFragment
import module.widget.MyPagerAdapter

class FoodMainActivity : BaseActivity() {

    private val mFragments = mutableListOf<BaseFragment>()

    private lateinit var mVpAdapter: MyPagerAdapter

    override fun getContentViewId(): Int {
        return R.layout.activity_food_main
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(intent.getStringExtra("nickname"))
        val tabs = mutableListOf<CharSequence>(getString(R.string.string_food_cat), getString(R.string.string_food_dog))

        // Fragment order in mFragments must follow the tabs list: the first tab shows petType 0,
        // the second petType 1.
        val form = FoodListFragment().put("petType", 0)
        mFragments.add(form)
        val to = FoodListFragment().put("petType", 1)
        mFragments.add(to)
        mVpAdapter = MyPagerAdapter(supportFragmentManager, mFragments, tabs)
        findViewById<ViewPager>(R.id.vpList)!!.adapter = mVpAdapter
        findViewById<ViewPager>(R.id.vpList)!!.offscreenPageLimit = 1

        val tabLayout = findViewById<DslTabLayout>(R.id.tabLayout)!!
        // Clears any existing children so that only the two TextViews added here act as tabs.
        tabLayout.removeAllViews()
        tabs.forEach {
            tabLayout.addView(TextView(tabLayout.context).apply {
                text = it
                gravity = Gravity.CENTER
            })
        }
        findViewById<DslTabLayout>(R.id.tabLayout)!!.configTabLayoutConfig {
            //选中改变监听
            setOnSelectViewChange { tabItemView, selectViewList, fromIndexList, reselectViewList ->
                //tabItemView : 每一个tab对应的view
                //selectViewList : 选中选中正在选中的[tabItemView]
            }

            // For example, choosing the second tab gives selectedList [1], so the pager shows the
            // petType 1 list; first() throws if the list is empty.
            setOnSelectIndexChange { itemPosition, selectedList, fromSelectedList, reselectList ->
                //itemPosition: 每一个tab在显示项数据集合中的下标
                //selectedList : 选中的position集合
                findViewById<ViewPager>(R.id.vpList)!!.setCurrentItem(selectedList.first())
            }
        }

        ViewPager1Delegate(findViewById<ViewPager>(R.id.vpList)!!, findViewById<DslTabLayout>(R.id.tabLayout)!!)
    }
}
