/*
 * Shows the reviews for the item whose id comes from the key_id extra, paged and filtered by a
 * review type chosen in a header view. initData builds that header from the rate_count and rate
 * extras. The header's callback stores the chosen type in mType and asks the list to refresh,
 * which restarts at page 1. getData attaches the header on the first successful response, so
 * initData must have run first, because the header is lateinit.
 */
package com.selvenor.petalarm.ui.mall.goods

import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup

import com.selvenor.petalarm.ui.mall.holder.RateHeaderView
import com.selvenor.petalarm.ui.mall.holder.RateViewHolder

import module.base.BaseListActivity
import module.bean.RateBean
import module.ext.ioScheduler
import module.ext.myToast
import module.net.getApi
import module.net.exception.ErrorTransformer

/**
 * 功能描述：评价列表
 */
class RateListActivity : BaseListActivity<RateBean>() {
    private var mType = 0
    private lateinit var rateHeaderView: RateHeaderView

    override fun onCreateVH(parent: ViewGroup, viewType: Int): RateViewHolder =
            RateViewHolder(parent)

    override fun getData(isRefresh: Boolean) {
        if (isRefresh) {
            page = 1
        }
        getApi().rateList(
                intent.getIntExtra("key_id", 0),
                mType,
                page
        )
                .compose(ioScheduler())
                .compose(ErrorTransformer())
                .doFinally {
                    rvList.setRefreshing(false)
                }
                .subscribe({
                    // The header-count check adds the header once, on the first success, and stops
                    // later refreshes and pages from adding it again.
                    if (mListAdapter.headerCount == 0) {
                        mListAdapter.addHeader(rateHeaderView)
                    }

                    if (page == 1) {
                        mListAdapter.clear()
                    }
                    it?.run {
                        mListAdapter.addAll(comment_list)
                    }
                    // A null response or fewer than 10 reviews ends load-more; page advances only
                    // on success, so a failed load retries the same page.
                    if ((it?.comment_list?.size ?: 0) < 10) {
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

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        setTitle("商品评价")
        rateHeaderView = RateHeaderView(mContext, false).apply {
            setCallback {
                // The new type takes effect on the refresh that follows, which requests page 1 of
                // that type.
                mType = it
                rvList.setRefreshing(true, true)
            }
            setData(
                    intent.getIntExtra("rate_count", 0),
                    intent.getIntExtra("rate", 0)
            )
        }
        rvList.setBackgroundColor(Color.WHITE)
    }
}
