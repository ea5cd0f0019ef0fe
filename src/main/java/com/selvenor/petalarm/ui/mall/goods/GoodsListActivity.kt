/*
 * Shows a product list screen: a row of four sort tabs above a GoodsListFragment, with a
 * FilterFragment in a side drawer. Intent extras seed the category, brand and keyword passed to
 * the list fragment. Sort choices are stored in sortType, which the tab row reads for its labels
 * and colours and which is passed to the list fragment. Filter choices come back through the
 * filter fragment's callback. Each change that affects tab labels or colours is followed by
 * notifyDataSetChanged on the tab adapter so the row redraws.
 */
package com.selvenor.petalarm.ui.mall.goods

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.jaeger.library.StatusBarUtil
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.common.ChooseDialog
import kotlinx.android.synthetic.main.activity_goods_list.*
import module.base.BaseActivity
import module.ext.myToast
import module.ext.ioScheduler
import module.ext.rxDialog
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.util.DimenUtil
import module.util.ViewUtil
import module.widget.MyRVAdapter

class GoodsListActivity : BaseActivity() {
    /**
     * Parent category from the intent; it is also sent with the search-option request when
     * non-empty.
     */
    private var p_goods_cat = ""
    private var keyword = ""

    internal lateinit var fragment: GoodsListFragment
    private lateinit var filterFragment: FilterFragment

    override fun getContentViewId(): Int {
        return R.layout.activity_goods_list
    }

    override fun initStatusBar() {
        super.initStatusBar()
        StatusBarUtil.setTransparentForDrawerLayout(this, drawerLayout)
        StatusBarUtil.setDarkMode(mContext)
    }

    override fun initData(savedInstanceState: Bundle?) {
        val title = intent.getStringExtra("nickname")
        // Falls back to a fixed default title when the intent has no nickname extra.
        setTitle(if (title == null) "全部商品" else title)
        p_goods_cat = intent.getStringExtra("p_goods_cat") ?: p_goods_cat

        mListAdapterSort = object : MyRVAdapter<String>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SortViewHolder {
                return SortViewHolder(parent)
            }
        }
        mListAdapterSort.addAll(itemSorts)

        // A span count equal to the tab count keeps all four tabs in a single row.
        rvListSort.layoutManager = GridLayoutManager(mContext, itemSorts.size)
        rvListSort.adapter = mListAdapterSort

        // Category and brand ids default to 0 when the intent lacks those extras.
        fragment = GoodsListFragment()
                .put("p_goods_cat", p_goods_cat)
                .put("goods_cat", intent.getIntExtra("goods_cat", 0))
                .put("brand_id", intent.getIntExtra("brand_id", 0)) as GoodsListFragment
        addChildFragment(R.id.flContainer, fragment)

        // The drawer panel takes 90% of the screen width, e.g. 972px on a 1080px screen.
        flContainerFilter.layoutParams.width = (DimenUtil.getScreenWidth(mContext) * 0.9f).toInt()
        filterFragment = FilterFragment()
        // Because && binds before ||, the keyword is dropped when clearKeyword is true, or when
        // both a hot search and an existing keyword are non-empty; the tab row then redraws so the
        // filter tab colour follows fragment.isFilterSet.
        filterFragment.callback = { clearKeyword, hot_search, goods_cat, p_goods_cat, brandId ->
            closeDrawer()
            if (clearKeyword || !TextUtils.isEmpty(hot_search) && !TextUtils.isEmpty(keyword))
                keyword = ""
            fragment.setFilter(hot_search, goods_cat, p_goods_cat, brandId)
            mListAdapterSort.notifyDataSetChanged()
        }
        addChildFragment(com.torvivan.keepPet.R.id.flContainerFilter, filterFragment)
        // Runs last because setKeyword uses both fragment and filterFragment, which are lateinit
        // and assigned just above.
        setKeyword(intent.getStringExtra("keyword") ?: keyword)
    }

    /**
     * A non-empty keyword also clears the hot search selection in the filter panel; the tab row is
     * redrawn either way.
     */
    private fun setKeyword(keyword: String) {
        this.keyword = keyword
        fragment.setKeyword(keyword)
        if (!TextUtils.isEmpty(keyword))
            filterFragment.clearHotSearch()

        mListAdapterSort.notifyDataSetChanged()
    }

    internal lateinit var mListAdapterSort: MyRVAdapter<String>

    companion object {
        // Tab labels; at display time the first is replaced by the label of the chosen default
        // sort.
        private val itemSorts = listOf("默认", "销量", "价格", "筛选")
        private val itemSortDefaultKeys = listOf("默认排序", "按人气", "最新上架", "按评论")
        private val itemSortDefaultValues = listOf("默认", "人气", "最新", "评论")
        // First entries match itemSortDefaultKeys; "sale" and "price" belong to the sort tabs 1 and 2
        internal val sortTypes = listOf("", "month_sale", "new", "comment", "sale", "price", "")
    }

    var sortType = ""

    /**
     * indexOf returns the first match, so an empty sortType gives 0, not 6.
     */
    fun sortIndex(): Int {
        return sortTypes.indexOf(sortType)
    }

    inner class SortViewHolder(parent: ViewGroup) : MyRVAdapter.MyBaseViewHolder<String>(parent, R.layout.item_rv_mall_goods_sort) {
        private val tvName: TextView = itemView.findViewById(com.torvivan.keepPet.R.id.tvName)

        override fun setData(position: Int, data: String) {
            // Only the first tab gets the down-arrow drawable; it opens a choice dialog rather
            // than sorting directly.
            ViewUtil.setDrawableRight(tvName, if (position == 0) getDrawableById(R.drawable.ic_arrow_down) else null)
            // E.g. sortType "new" gives index 2 and the third default label, while "sale" gives
            // index 4, past the four labels, so the first label is shown.
            tvName.text = if (position == 0) {
                val index = sortIndex()
                if (index < itemSortDefaultValues.size)
                    itemSortDefaultValues[index]
                else
                    itemSortDefaultValues[0]
            } else
                data
            // The filter tab's colour depends only on fragment.isFilterSet; for the others,
            // indices 0–3 highlight tab 0, 4 highlights tab 1 and 5 highlights tab 2.
            tvName.setTextColor(getColorById(if (position == 3)
                if (fragment.isFilterSet) R.color.colorPrimaryMall else R.color.text_default
            else
                when (sortIndex()) {
                    0, 1, 2, 3 -> if (position == 0) R.color.colorPrimaryMall else R.color.text_default
                    4 -> if (position == 1) R.color.colorPrimaryMall else R.color.text_default
                    5 -> if (position == 2) R.color.colorPrimaryMall else R.color.text_default
                    else -> R.color.text_default
                }
            ))
        }

        override fun onItemClick(position: Int) {
            when (position) {
                0 -> {
                    // The dialog receives the combined measured height of the app bar and tab row;
                    // its positions 0–3 map straight onto sortTypes 0–3.
                    object : ChooseDialog(mContext, appBar.measuredHeight + rvListSort.measuredHeight, itemSortDefaultKeys.toMutableList()) {
                        override fun isChecked(position: Int): Boolean {
                            return sortIndex() == position
                        }

                        override fun itemClick(position: Int) {
                            dismiss()
                            sortType = sortTypes[position]
                            mListAdapterSort.notifyDataSetChanged()
                            fragment.setSort(sortType)
                        }
                    }.show()
                }

                1, 2 -> {
                    // Tabs 1 and 2 map past the four dialog entries: 1+4-1=4 gives "sale", 2+4-1=5
                    // gives "price".
                    sortType = sortTypes[position + itemSortDefaultKeys.size - 1]
                    mListAdapterSort.notifyDataSetChanged()
                    fragment.setSort(sortType)

                }

                3 -> {
                    // Options are requested from the API while the filter panel holds no data;
                    // otherwise the existing data is refreshed and the drawer opens at once.
                    if (filterFragment.isEmpty()) {
                        val mapData = mutableMapOf<String, String>()
                        if (!TextUtils.isEmpty(p_goods_cat))
                            mapData["p_goods_cat"] = p_goods_cat

                        // The drawer opens only on success; on failure the stack trace is printed
                        // and the message, if any, is toasted.
                        getApi().searchOption(mapData)
                                .compose(ioScheduler())
                                .compose(ErrorTransformer())
                                .compose(rxDialog(mContext))
                                .subscribe({ data ->
                                    filterFragment.setData(data)
                                    drawerLayout.openDrawer(flContainerFilter)
                                }, { e ->
                                    e.printStackTrace()
                                    e.message?.apply {
                                        myToast(this)
                                    }
                                })
                    } else {
                        filterFragment.refresh()
                        drawerLayout.openDrawer(flContainerFilter)
                    }
                }
            }
        }
    }


    private fun closeDrawer() {
        drawerLayout.closeDrawer(flContainerFilter)
    }

    override fun onBackPressedSupport() {
        // Back closes an open filter drawer instead of leaving the screen.
        if (drawerLayout.isDrawerOpen(flContainerFilter)) {
            closeDrawer()
            return
        }
        super.onBackPressedSupport()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // For request code 30, a returned keyword replaces the current one; a missing
                // keyword extra is ignored.
                30 -> if (data != null) {
                    val hot_search = data.getStringExtra("keyword")
                    hot_search?.let {
                        setKeyword(hot_search)
                    }

                }
            }
        }
    }
}
