package com.selvenor.petalarm.ui.mall

import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.mall.fragment.MallCartFragment
import com.selvenor.petalarm.ui.mall.fragment.MallCategoryFragment
import com.selvenor.petalarm.ui.mall.fragment.MallMineFragment
import com.selvenor.petalarm.ui.mall.fragment.MallOrderFragment

import module.base.BaseActivity
import module.base.BaseFragment

/**
 * 商城主页：分类、购物车、订单、我的 四个页面，底部一排标签切换。
 * Pages: 0 categories, 1 cart, 2 orders, 3 mine (MallCartFragment calls setPage(2) after checkout,
 * MallOrderListFragment setPage(1) after a reorder).
 * Extras: "page" (Int, one of the indices above) or "order" (true opens the orders page).
 */
class MallMainActivity : BaseActivity() {

    companion object {
        const val PAGE = "page"
        const val ORDER = "order"
    }

    private val mFragments = mutableListOf<BaseFragment>()
    private lateinit var tabs: List<TextView>
    private var current = -1

    override fun getContentViewId() = R.layout.activity_mall_main

    override fun initData(savedInstanceState: Bundle?) {
        mFragments.add(restoredPage(0) ?: MallCategoryFragment())
        mFragments.add(restoredPage(1) ?: MallCartFragment())
        mFragments.add(restoredPage(2) ?: MallOrderFragment())
        mFragments.add(restoredPage(3) ?: MallMineFragment())
        val transaction = supportFragmentManager.beginTransaction()
        mFragments.forEachIndexed { index, fragment ->
            if (!fragment.isAdded) transaction.add(R.id.flContainer, fragment, "mall_page_$index")
            transaction.hide(fragment)
        }
        transaction.commitNow()

        tabs = listOf(findViewById(R.id.tabMallCategory), findViewById(R.id.tabMallCart),
                findViewById(R.id.tabMallOrder), findViewById(R.id.tabMallMine))
        tabs.forEachIndexed { index, tab ->
            tab.setOnClickListener { setPage(index) }
        }
        setPage(pageOf(intent))
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        setPage(pageOf(intent))
    }

    private fun restoredPage(index: Int): BaseFragment? =
            supportFragmentManager.findFragmentByTag("mall_page_$index") as? BaseFragment

    private fun pageOf(intent: Intent): Int =
            if (intent.getBooleanExtra(ORDER, false)) 2 else intent.getIntExtra(PAGE, 0)

    /**
     * Shows page n and hides the others; the shown page's toolbar becomes the action bar, so the
     * cart's edit menu sits on the cart's own toolbar.
     */
    fun setPage(n: Int) {
        if (n !in mFragments.indices) return
        val transaction = supportFragmentManager.beginTransaction()
        mFragments.forEachIndexed { index, fragment ->
            if (index == n) transaction.show(fragment) else transaction.hide(fragment)
        }
        transaction.commitNow()
        tabs.forEachIndexed { index, tab -> tab.isSelected = index == n }
        current = n
        useToolbarOf(mFragments[n])
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The pages' views exist from onStart on, so their toolbars can be attached only now.
        if (current >= 0) useToolbarOf(mFragments[current])
    }

    private fun useToolbarOf(fragment: BaseFragment) {
        val bar = fragment.toolbar ?: return
        setSupportActionBar(bar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        bar.navigationIcon = null
        invalidateOptionsMenu()
    }
}
