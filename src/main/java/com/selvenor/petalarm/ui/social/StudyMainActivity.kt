/*
 * Shows two StudyListFragment pages, for petType 1 and 2, in a ViewPager with a custom tab strip,
 * and opens a favorites list from a button. initData builds the fragment list and the title list
 * in the same order, so page index and tab index match. The tab layout's select callback moves the
 * pager, and ViewPager1Delegate is given both views.
 */
package com.selvenor.petalarm.ui.social

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import butterknife.OnClick
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.social.fragment.CollectListFragment
import com.selvenor.petalarm.ui.social.fragment.StudyListFragment
import com.selvenor.petalarm.widget.ViewPager1Delegate
import kotlinx.android.synthetic.main.activity_study_main.*
import module.base.BaseActivity
import module.base.BaseFragment
import module.common.activity.ToolbarFragmentActivity
import module.widget.MyPagerAdapter
import org.jetbrains.anko.bundleOf

class StudyMainActivity : BaseActivity() {
    private val mFragments = mutableListOf<BaseFragment>()
    private lateinit var mVpAdapter: MyPagerAdapter

    override fun getContentViewId(): Int {
        return R.layout.activity_study_main
    }

    @OnClick(R.id.btnMyCollect)
    fun onClick(v: View){
        when (v.id) {
            R.id.btnMyCollect -> {
                // Starts the generic toolbar host with CollectListFragment by class name, passing
                // the endpoint path under the "url" argument key.
                ToolbarFragmentActivity.starts(mContext,"我的收藏", CollectListFragment::class.java.name,
                    bundleOf("url" to "classes/favoriteclasseslist"))
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // getStringExtra returns null when the launching intent has no "nickname" extra.
        title = intent.getStringExtra("nickname")

        val titles = mutableListOf(
            getString(R.string.string_study_cat),
            getString(R.string.string_study_dog))

        // Order matters: index 0 holds petType 1 and pairs with the first title, index 1 holds
        // petType 2 and pairs with the second.
        mFragments.add(StudyListFragment().put("petType",1))
        mFragments.add(StudyListFragment().put("petType",2))
        mVpAdapter = MyPagerAdapter(supportFragmentManager,mFragments,titles)
        vpList.adapter = mVpAdapter
        // A limit of 1 keeps the neighbouring page alive, so with only two pages neither fragment
        // is destroyed on swipe.
        vpList.offscreenPageLimit = 1


        // Clears any existing children so the tab strip holds exactly one TextView per title, in
        // title order.
        tabLayout.removeAllViews()
        for (text in titles) {
            val textView = TextView(tabLayout.context)
            textView.text = text
            textView.gravity = Gravity.CENTER
            tabLayout.addView(textView)
        }
        tabLayout.configTabLayoutConfig {
            onSelectViewChange = { tabView, selectViewList, unSelectViewList, animator ->
            }
            // The first selected index becomes the pager position; tapping the second tab sets
            // currentItem to 1.
            onSelectIndexChange = { tabView, selectIndexList, reselect, fromUser ->
                vpList.currentItem = selectIndexList.first()
            }
        }
        ViewPager1Delegate(vpList, tabLayout)

    }
}
