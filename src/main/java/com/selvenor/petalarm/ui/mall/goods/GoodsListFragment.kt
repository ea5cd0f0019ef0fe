/*
 * Shows goods in a two-column grid, loaded page by page from either a brand endpoint or a search
 * endpoint built from the category, brand, keyword and sort fields. onCreate fills the filter
 * fields from the arguments, onActivityCreated works out the image side from the screen width, and
 * initDataLazy styles the list. Each view holder reads that side when it is built. setSort,
 * setKeyword and setFilter change the shared fields and ask the list to refresh. Each successful
 * response appends items, advances page and stops load-more once a short page arrives.
 */
package com.selvenor.petalarm.ui.mall.goods

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import butterknife.ButterKnife
import butterknife.OnClick

import com.jaeger.library.StatusBarUtil
import com.jude.easyrecyclerview.adapter.BaseViewHolder

import module.base.BaseListFragment
import module.bean.GoodsBean
import module.ext.dp2px
import module.ext.formatMoney
import module.ext.ioScheduler
import module.ext.myToast
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.util.DimenUtil
import module.util.SpannableStringUtil
import module.util.ViewUtil
import module.util.image.ImageManager
import module.widget.LinearItemDecoration

import org.jetbrains.anko.find
import org.jetbrains.anko.support.v4.startActivity

import com.selvenor.petalarm.R

/**
 * 功能描述：商品列表
 */
class GoodsListFragment : BaseListFragment<GoodsBean>() {
    private var sort = ""
    private var p_goods_cat = ""
    private var goods_cat = 0
    private var brand_id = 0
    private var keyword = ""
    private val spanGoods = 2
    /**
     * One pixel gap serves as the column gap in the image width, the decoration line width and the
     * list's top and bottom margins.
     */
    private val itemGapGoods = dp2px(4f)

    var isFilterSet = false
        private set

    /**
     * A missing bundle or position reads as 0 and gives false; any other position gives true.
     */
    override fun initLazy(): Boolean {
        return (arguments?.getInt("position", 0) ?: 0) != 0
    }

    override fun initStatusBar() {
        super.initStatusBar()
        StatusBarUtil.setDarkMode(mContext as Activity)
    }

    override fun onCreateVH(parent: ViewGroup, viewType: Int): GoodsViewHolder =
            GoodsViewHolder(parent)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle values, when present, replace the field defaults; a null bundle keeps them.
        // Read before the view exists: the first tab loads as soon as its list is built.
        p_goods_cat = arguments?.getString("p_goods_cat", p_goods_cat) ?: p_goods_cat
        goods_cat = arguments?.getInt("goods_cat", goods_cat) ?: goods_cat
        brand_id = arguments?.getInt("brand_id", brand_id) ?: brand_id
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val widthList =
                DimenUtil.getScreenWidth(mContext) - getDimensionById(R.dimen.list_padding) * 2
        // Subtracts both side paddings and one gap per extra column, then splits the rest across
        // the columns; for example 1080 px width, 30 px padding and a 12 px gap give (1020 - 12) /
        // 2 = 504.
        imageLengthGoods = (widthList - itemGapGoods * (spanGoods - 1)) / spanGoods
    }

    /**
     * Stays 0 until onActivityCreated runs, so a holder built before then gets a zero-height
     * image.
     */
    private var imageLengthGoods = 0

    override fun initDataLazy(view: View, savedInstanceState: Bundle?) {
        super.initDataLazy(view, savedInstanceState)

        rvList.setBackgroundColor(getColorById(R.color.color_page_default))
        // Margins apply only when the params are MarginLayoutParams; null params skip this block.
        rvList.layoutParams?.run {
            if (this is ViewGroup.MarginLayoutParams) {
                topMargin = itemGapGoods
                bottomMargin = itemGapGoods
            }
        }
        ViewUtil.setPaddingHorizontal(
                rvList,
                getDimensionById(R.dimen.list_padding)
        )
        rvList.addItemDecoration(LinearItemDecoration().lineWidth(itemGapGoods))
        rvList.layoutManager = GridLayoutManager(mContext, spanGoods)
    }

    override fun getData(isRefresh: Boolean) {
        if (isRefresh) {
            // Page 1 makes the success handler clear the adapter, so a refresh replaces the items
            // rather than appending to them.
            page = 1
        }

        // The brand request sends only brand_id, p_goods_cat and page; keyword, goods_cat and sort
        // are not used here.
        if (arguments?.getBoolean("isBrand", false) == true) {
            // 品牌馆
            getApi().brandGoodsList(brand_id, p_goods_cat, page)
                    .compose(ioScheduler())
                    .compose(ErrorTransformer())
                    .doFinally {
                        rvList.setRefreshing(false)
                    }
                    .subscribe({
                        if (page == 1) {
                            mListAdapter.clear()
                        }

                        if (!it.isNullOrEmpty()) {
                            mListAdapter.addAll(it)
                        }
                        // A page shorter than 10, for example 7 items, ends load-more; a full page
                        // of 10 leaves it on, so the next request may come back empty.
                        if (it.size < 10) {
                            mListAdapter.stopMore()
                        }

                        // Page advances only on success, so after a failure the next load asks for
                        // the same page again.
                        page++
                        mListAdapter.notifyDataSetChanged()
                    }, {
                        it.printStackTrace()
                        it.message?.myToast()
                        mListAdapter.pauseMore()
                    })
        } else {
            // 普通列表
            val param = mutableMapOf<String, String>()
            // Only non-empty strings and positive ids are sent; keyword goes out under keywords
            // and sort under order.
            if (!TextUtils.isEmpty(p_goods_cat)) {
                param["p_goods_cat"] = p_goods_cat
            }
            if (goods_cat > 0) {
                param["goods_cat"] = goods_cat.toString()
            }
            if (brand_id > 0) {
                param["brand_id"] = brand_id.toString()
            }
            if (!TextUtils.isEmpty(keyword)) {
                param["keywords"] = keyword
            }
            if (!TextUtils.isEmpty(sort)) {
                param["order"] = sort
            }
            getApi().search(param, page)
                    .compose(ioScheduler())
                    .compose(ErrorTransformer())
                    .doFinally {
                        rvList.setRefreshing(false)
                    }
                    .subscribe({
                        if (page == 1) {
                            mListAdapter.clear()
                        }
                        if (it != null && !it.results.isNullOrEmpty()) {
                            mListAdapter.addAll(it.results)
                        }

                        // Elvis binds tighter than the comparison, so a null response or null
                        // results counts as size 0 and ends load-more.
                        if (it?.results?.size ?: 0 < 10) {
                            mListAdapter.stopMore()
                        }

                        page++
                        mListAdapter.notifyDataSetChanged()
                    }, {
                        it.printStackTrace()
                        it.message?.myToast()
                        mListAdapter.pauseMore()
                    })
        }
    }

    override fun hasNoMore(): Boolean {
        return false
    }

    /**
     * Refreshes even when the list has not been initialised, unlike setKeyword.
     */
    fun setSort(sort: String) {
        this.sort = sort
        rvList.setRefreshing(true, true)
    }

    fun setKeyword(keyword: String) {
        this.keyword = keyword
        // Depends only on the brand and category ids, so a keyword set on its own leaves
        // isFilterSet false.
        isFilterSet = brand_id > 0 || goods_cat > 0
        // Before initialisation only the field changes, and the first load picks up the keyword.
        if (isInit) {
            rvList.setRefreshing(true, true)
        }
    }

    fun setFilter(hot_search: String, brand_id: Int, p_goods_cat: String, goods_cat: Int) {
        this.keyword = hot_search
        this.brand_id = brand_id
        this.p_goods_cat = p_goods_cat
        this.goods_cat = goods_cat
        // Here a non-empty hot_search alone also counts as a filter.
        isFilterSet = !TextUtils.isEmpty(hot_search) || brand_id > 0 || goods_cat > 0
        rvList.setRefreshing(true, true)
    }

    inner class GoodsViewHolder(parent: ViewGroup) :
            BaseViewHolder<GoodsBean>(parent, R.layout.item_rv_main_mall_goods) {

        private val ivImage: ImageView = itemView.find(R.id.ivImage)

        private val tvName: TextView = itemView.find(R.id.tvName)

        private val tvInfo: TextView = itemView.find(R.id.tvInfo)

        private val tvPrice: TextView = itemView.find(R.id.tvPrice)

        private val tvOriginPrice: TextView = itemView.find(R.id.tvOriginPrice)

        private val tvSales: TextView = itemView.find(R.id.tvSales)

        init {
            // Binds the @OnClick handler on ivCart to this holder.
            ButterKnife.bind(this, itemView)
            // Fixes the image height once, when the holder is built, from the side computed in
            // onActivityCreated.
            ivImage.layoutParams.height = imageLengthGoods

            itemView.setOnClickListener {
                // Uses dataPosition to look the item up in the adapter and opens the detail screen
                // with its id as key_id.
                val item = mListAdapter.getItem(dataPosition) as GoodsBean
                startActivity<GoodsDetailActivity>(
                        "key_id" to item.id
                )
            }
        }

        @OnClick(R.id.ivCart)
        fun onClick(view: View) {
            when (view.id) {
                R.id.ivCart -> {

                }
            }
        }

        override fun setData(data: GoodsBean) {
            ImageManager.load(data.image, ivImage)

            tvName.text = data.title
            tvInfo.text = data.introduction

            // A null activity reads as id 0. With a positive activity id, the activity price is
            // shown and the regular price is struck through. Otherwise the regular price is shown
            // and origin_price appears struck through only when it is above 0.
            if (data?.activity?.id ?: 0 > 0) {
                tvPrice.text = (data.activity.price.formatMoney(dp2px(11f), dp2px(11f)))
                tvOriginPrice.visibility = View.VISIBLE
                tvOriginPrice.text = SpannableStringUtil.strikeThroughAll(data.price.formatMoney())

            } else {
                tvPrice.text = (data.price.formatMoney(dp2px(11f), dp2px(11f)))
                tvOriginPrice.visibility = if (data.origin_price > 0) View.VISIBLE else View.GONE
                tvOriginPrice.text = SpannableStringUtil.strikeThroughAll(data.origin_price.formatMoney())
            }
            tvSales.text = "销量 ${data.month_sale_num}"
        }
    }
}
