/*
 * Shows one brand's goods split into sub-category tabs. It reads the brand id and title from the
 * intent, sets tabs to fit their text, then loads the brand's categories. On success it puts an
 * "全部" tab with key 0 first, then one tab per `goods_cat` entry, each backed by a
 * `GoodsListFragment`. On failure it prints the error, toasts the message and shows the error
 * page.
 */
package com.selvenor.petalarm.ui.mall.goods

import android.os.Bundle

import com.selvenor.petalarm.R

import kotlinx.android.synthetic.main.common_toolbar_tab_viewpager.*

import module.base.BaseActivity
import module.base.BaseFragment
import module.ext.dp2px
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.rxDialog
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.widget.MyPagerAdapter

class BrandGoodsListActivity :BaseActivity() {
    private var brand_id = 0

    override fun getContentViewId() = R.layout.common_toolbar_tab_viewpager
    override fun initData(savedInstanceState: Bundle?) {
        // The id stays 0 when the intent has no "key_id".
        brand_id = intent.getIntExtra("key_id", brand_id)
        title = intent.getStringExtra("nickname")
        // Tabs take their width from the text plus 6dp of padding instead of sharing the width
        // equally.
        tabs.setTabSpaceEqual(false)
        tabs.setTabPadding(dp2px(6f).toFloat())
        getData()
    }

    override fun getData() {
        getApi().brandSubCategoryList(brand_id)
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .compose(rxDialog(mContext))
            .subscribe({
                showNormalPage()
                val keyIds = mutableListOf<Int>()
                val titles = mutableListOf<String>()
                // `titles` and `keyIds` are index-aligned; for example, categories with ids 5 and
                // 9 give keyIds [0, 5, 9] under their three titles.
                titles.add("全部")
                keyIds.add(0)
                for (info in it.goods_cat){
                    titles.add(info.title)
                    keyIds.add(info.id)
                }
                val mFragments = mutableListOf<BaseFragment>()
                for (i in titles.indices)
                    mFragments.add(GoodsListFragment().put("isBrand", true).put("position",i)
                        .put("brand_id", brand_id).put("p_goods_cat", keyIds[i].toString()))
                vpList.adapter = MyPagerAdapter(supportFragmentManager, mFragments, titles)
                // Keeping every page offscreen means each category list loads only once.
                vpList.offscreenPageLimit = mFragments.size - 1
                tabs.setViewPager(vpList)
            }, {
                it.printStackTrace()
                it.message?.myToast()
                showErrorPage()
            })
    }
}
