/*
 * Shows a goods detail screen with a transparent app bar and two swipeable pages, the detail
 * fragment and the rating list fragment, tied to a sliding tab strip. The order button opens
 * PaintOrderListActivity and the buy button opens PaintCommitOrderActivity.
 */
package com.selvenor.petalarm.ui.paint

import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.viewpager.widget.ViewPager

import butterknife.OnClick

import com.torvivan.keepPet.R
import com.selvenor.petalarm.ui.paint.fragment.PaintGoodsDetailFragment
import com.selvenor.petalarm.ui.paint.fragment.PaintGoodsRateListFragment

import module.base.BaseActivity
import module.base.BaseFragment
import module.widget.MyPagerAdapter
import module.widget.MySlidingTabLayout

import org.jetbrains.anko.startActivity

/**
 *
 * Description:商品详竟页
 */
class PaintGoodsDetailActivity : BaseActivity() {

    @OnClick(R.id.btnService, R.id.btnBuy, com.selvenor.petalarm.R.id.btnOrder)
    fun onClick(view: View) {
        when (view.id) {
            com.selvenor.petalarm.R.id.btnOrder -> {//进入订单查看
                startActivity<PaintOrderListActivity>()
            }
            R.id.btnBuy -> {//进入确认订单
                startActivity<PaintCommitOrderActivity>()
            }
        }
    }

    private lateinit var mVpAdapter: MyPagerAdapter
    /**
     * Titles are matched to pages by index, so their order must follow the order of mFragments,
     * since both lists go to the same MyPagerAdapter.
     */
    private var tabTexts: List<CharSequence> = mutableListOf<CharSequence>("商品详情", "评价(4564)")
    private var mFragments: MutableList<BaseFragment> = mutableListOf()

    override fun initData(savedInstanceState: Bundle?) {
        // Transparent app bar. The toolbar keeps only the back icon, as the title is set empty.
        appBar.setBackgroundColor(Color.TRANSPARENT)
        toolbar.setNavigationIcon(com.selvenor.petalarm.R.drawable.ic_back_paint)
        setTitle("")
        mFragments.add(PaintGoodsDetailFragment())
        mFragments.add(PaintGoodsRateListFragment())
        mVpAdapter = MyPagerAdapter(supportFragmentManager, mFragments, tabTexts)
        // With two fragments the limit set below is 1, so the page not shown is kept rather than
        // recreated.
        findViewById<ViewPager>(com.selvenor.petalarm.R.id.vpList).adapter = mVpAdapter

        //设置默认缓存页面为所有页面
        findViewById<ViewPager>(com.selvenor.petalarm.R.id.vpList).offscreenPageLimit = mFragments.size - 1
        // The tab strip reads its pages from the ViewPager, so this must come after the adapter is
        // set.
        findViewById<MySlidingTabLayout>(com.selvenor.petalarm.R.id.tabs)
            .setViewPager(findViewById<ViewPager>(com.selvenor.petalarm.R.id.vpList))
    }

    override fun getContentViewId(): Int {
        return com.selvenor.petalarm.R.layout.activity_paint_goods_detail
    }
}
