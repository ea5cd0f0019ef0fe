/*
 * Shows a three-page swipeable intro and then decides which screen comes next. Each page is a
 * ListFragment that displays one drawable from itemIconIds. A page listener fades the enter button
 * in while the user swipes toward the last page and shows it only once the pager has settled
 * there. Meanwhile the pet list is requested once, and whether it is empty, kept in mListEmpty,
 * picks the target screen when the button is tapped.
 */
package com.selvenor.petalarm.ui.login

import android.os.Bundle
import android.view.View

import androidx.viewpager.widget.ViewPager

import butterknife.OnClick

import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.guide.GuidePetActivity
import com.selvenor.petalarm.ui.main.MainActivity

import kotlinx.android.synthetic.main.activity_login_guide.*
import kotlinx.android.synthetic.main.fragment_guide.*

import module.base.BaseActivity
import module.base.BaseFragment
import module.ext.ioScheduler
import module.ext.myToast
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.SharedPreferencesUtil
import module.widget.MyPagerAdapter

import org.jetbrains.anko.startActivity

class GuideActivity : BaseActivity() {
    override fun getContentViewId() = R.layout.activity_login_guide

    @OnClick(R.id.btnEnter)
    fun onClick(view: View) {
        when (view.id) {
            R.id.btnEnter -> {
                // Recorded before leaving, whichever screen comes next.
                SharedPreferencesUtil.put("key_has_go_to_guide", true)
                // This stays true if the pet list has not arrived yet or the request failed, so
                // those cases also lead to GuidePetActivity.
                if (mListEmpty) {
                    startActivity<GuidePetActivity>()
                } else {
                    startActivity<MainActivity>()
                }
                finish()
            }
        }
    }

    private lateinit var mVpAdapter: MyPagerAdapter
    private val mFragments = mutableListOf<BaseFragment>()

    companion object {
        private val itemIconIds = listOf(
            R.drawable.page_guide_0,
            R.drawable.page_guide_1,
            R.drawable.page_guide_2
        )
    }

    /**
     * Defaults to true, and only a successful non-empty petList response sets it to false.
     */
    private var mListEmpty = true

    override fun initData(savedInstanceState: Bundle?) {
        // Creates one fragment per drawable and hands each its drawable id under the key icon.
        for (i in itemIconIds.indices) {

            val frg = ListFragment().put("icon", itemIconIds[i])
            mFragments.add(frg)
        }

        mVpAdapter = MyPagerAdapter(supportFragmentManager, mFragments, ArrayList())
        vpList.adapter = mVpAdapter
        // With three pages this is 2, so every page stays alive beside the current one.
        vpList.offscreenPageLimit = mFragments.size - 1
        indicator.setViewPager(vpList)
        //监听viewpage变化
        vpList.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // An offset of 0 means the pager has settled on position; only the last index, 2
                // here, shows the button.
                if (positionOffset == 0f) {
                    //页面改变时判断位置来确定当前页面
                    if (position == itemIconIds.size - 1) {//最后一页
                        btnEnter.visibility = View.VISIBLE
                    } else {
                        btnEnter.visibility = View.INVISIBLE
                    }
                } else if (position == 1) {//从第二页开始看到第三页
                    if (btnEnter.visibility != View.VISIBLE) {
                        btnEnter.visibility = View.VISIBLE
                    }
                    btnEnter.alpha = positionOffset
                }
            }
        })
        //查看宠物列表
        getApi().petList()
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .subscribe({
                // Only whether the list is empty is kept.
                mListEmpty = it.isEmpty()
            }, {
                it.printStackTrace()
                it.message?.let { msg ->
                    myToast(msg)
                }
            })
    }

    class ListFragment : BaseFragment() {
        override fun getContentViewId(): Int {
            return R.layout.fragment_guide
        }

        override fun initData(view: View?, savedInstanceState: Bundle?) {
            super.initData(view, savedInstanceState)
            // Throws if the fragment has no arguments bundle.
            ivIcon.setImageResource(arguments?.getInt("icon")!!)
        }
    }
}
