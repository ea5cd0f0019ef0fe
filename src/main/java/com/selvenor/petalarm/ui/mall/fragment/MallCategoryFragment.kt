/*
 * Shows a mall screen whose pager has two tabs, "分类" and "品牌". It also routes the search and
 * message buttons. `getData` loads the pet types first, then rebuilds both child pages and binds
 * them to the pager and the tab strip. `petTypeId` reads the type selected through `petTypeIndex`,
 * and `onActivityResult` turns a search keyword into a goods-list launch.
 */
package com.selvenor.petalarm.ui.mall.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import butterknife.OnClick

import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.mall.SearchActivity
import com.selvenor.petalarm.ui.mall.goods.GoodsListActivity
import com.selvenor.petalarm.ui.mall.msg.CourierMsgListActivity

import kotlinx.android.synthetic.main.activity_mall_category.*

import module.base.BaseFragment
import module.bean.TypeBean
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.rxDialog
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.widget.MyPagerAdapter

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.support.v4.startActivityForResult

class MallCategoryFragment : BaseFragment() {
    private lateinit var mVpAdapter : MyPagerAdapter
    private var tabTexts = mutableListOf<CharSequence>("分类","品牌")
    private val mFragments : MutableList<BaseFragment> = ArrayList()
    //宠物的类别
    private val petTypeList = ArrayList<TypeBean>()
    /**
     * A value of -1 means no type is selected; the first non-empty load sets it to 0, and later
     * reloads keep whatever index is already set.
     */
    private var petTypeIndex = -1

    @OnClick(R.id.tvSearch, R.id.btnMsg)
    fun onClick(view: View) {
        when (view.id) {
            // Request code 30 is the only code `onActivityResult` reacts to, so the two values
            // must stay in step.
            R.id.tvSearch ->   startActivityForResult<SearchActivity>(30)
            R.id.btnMsg -> requireActivity().startActivity<CourierMsgListActivity>()
        }
    }

    override fun getContentViewId() = R.layout.activity_mall_category

    override fun initData(view: View, savedInstanceState: Bundle?) {
        super.initData(view, savedInstanceState)
        // The toolbar becomes the activity's action bar, and its title is blanked so that no text
        // title shows on it.
        mContext.setSupportActionBar(toolbar)
        mContext.title = ""

        getData()
    }

    override fun getData() {
        getApi().getType("0")
                .compose(ioScheduler())
                .compose(ErrorTransformer())
                .compose(rxDialog(mContext))
                .subscribe({
                    showNormalPage()
                    petTypeList.clear()
                    petTypeList.addAll(it)
                    // For example, a first load of three types moves the index from -1 to 0, while
                    // an empty result leaves it at -1.
                    if(petTypeList.isNotEmpty() && petTypeIndex == -1) petTypeIndex = 0
                    mFragments.clear()
                    mFragments.add(MallCategoryCategoryFragment())
                    mFragments.add(MallCategoryBrandFragment())
                    // Each successful load builds a new adapter around fresh fragment instances,
                    // so a reload replaces both pages instead of reusing them.
                    mVpAdapter = MyPagerAdapter(childFragmentManager, mFragments, tabTexts)
                    vpList.adapter = mVpAdapter
                    // With two pages the limit is 1, which keeps the neighbouring page alive while
                    // the user switches tabs.
                    vpList.offscreenPageLimit = mFragments.size - 1
                    tabCategory.setViewPager(vpList)
                }, {
                    it.printStackTrace()
                    it.message?.myToast()
                    showErrorPage()
                })
    }

    /**
     * An index of -1 or one past the list throws inside the try, so callers get 0 whenever no
     * valid type is selected.
     */
    fun petTypeId() = try {petTypeList[petTypeIndex].id}catch (e:Exception){0}


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode == Activity.RESULT_OK && requestCode == 30){
            // The key is null when no data or extra came back, and that same value fills both
            // "keyword" and "nickname".
            val key = data?.getStringExtra("keyword")
            requireActivity().startActivity<GoodsListActivity>(
                "keyword" to key,
                "nickname" to key
            )
        }
    }
}
