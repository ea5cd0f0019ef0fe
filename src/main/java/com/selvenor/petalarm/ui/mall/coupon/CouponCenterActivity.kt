/*
 * Lists coupons the user can claim, page by page, and lets them claim one. The base list activity
 * calls getData on refresh and on load-more. Each response replaces the rows when page is 1 and is
 * appended otherwise, and a short page ends paging. Each row is drawn by ListViewHolder, whose
 * button reaches onClick through ButterKnife. onClick posts the claim and then triggers a refresh,
 * so the row redraws as claimed.
 */
package com.selvenor.petalarm.ui.mall.coupon

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import butterknife.ButterKnife
import butterknife.OnClick

import com.jaeger.library.StatusBarUtil
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.selvenor.petalarm.R

import module.base.BaseListActivity
import module.bean.CouponCenterBean
import module.ext.dp2px
import module.ext.formatInt
import module.ext.formatMoney
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.rxDialog
import module.ext.sp2px
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.util.SpannableStringUtil
import module.util.TimeUtil
import module.widget.LinearItemDecoration

import org.jetbrains.anko.find

class CouponCenterActivity: BaseListActivity<CouponCenterBean>() {
    override fun initStatusBar() {
        super.initStatusBar()
        StatusBarUtil.setDarkMode(mContext)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        setTitle("领取优惠券")
        rvList.setBackgroundColor(Color.WHITE)
        rvList.addItemDecoration(LinearItemDecoration().lineWidth(dp2px(10f)).showStart(true))

    }

    override fun getData(isRefresh: Boolean) {
        if (isRefresh)
            // A refresh restarts at the first page, and the success callback clears old rows when
            // page is 1, so a refresh replaces the list instead of appending to it.
            page = 1

        getApi().couponCenter(page).compose(ioScheduler())
            .compose(ErrorTransformer())
            .doFinally {
                rvList.setRefreshing(false)
            }
            .subscribe ({
                if (page == 1)
                    mListAdapter.clear()
                if (!it.isNullOrEmpty())
                    mListAdapter.addAll(it)
                // Fewer than 10 rows is taken as the last page: 7 rows stops load-more, while
                // exactly 10 leaves it open.
                if (it.size < 10)
                    mListAdapter.stopMore()
                mListAdapter.notifyDataSetChanged()
            }, {
                it.printStackTrace()
                // pauseMore leaves load-more paused instead of stopped, so the failed page can be
                // asked for again.
                mListAdapter.pauseMore()
            })
    }

    override fun getContentViewId(): Int = R.layout.common_toolbar_list_primary

    override fun onCreateVH(parent: ViewGroup, viewType: Int): ListViewHolder = ListViewHolder(parent)

    inner class ListViewHolder(parent: ViewGroup) : BaseViewHolder<CouponCenterBean>(parent, R.layout.item_rv_mall_coupon_list) {
        private val tvDiscount: TextView = itemView.find(com.torvivan.keepPet.R.id.tvDiscount)
        private val tvDiscountKey: TextView = itemView.find(R.id.tvDiscountKey)
        private val tvTime: TextView = itemView.find(com.torvivan.keepPet.R.id.tvTime)
        private val tvCount: TextView = itemView.find(com.torvivan.keepPet.R.id.tvCount)
        private val btnOp: ImageView = itemView.find(R.id.btnOp)

        init {
            ButterKnife.bind(this, itemView)
        }

        @OnClick(R.id.btnOp)
        fun onClick(view: View) {
            // The coupon is read from the adapter at the holder's current data position, so it
            // matches what the row shows when tapped.
            val item = mListAdapter.getItem(dataPosition)
            when(view.id) {
                R.id.btnOp -> {
                    getApi().couponAdd(item.id).compose(ioScheduler())
                       .compose(ErrorTransformer())
                       .compose(rxDialog(mContext))
                       .subscribe ({
                           // The second true also fires the refresh listener, which reloads page 1
                           // so the claimed flag and remaining count come back from the server.
                           rvList.setRefreshing(true, true)
                           myToast("已领取")
                       }, {
                           it.printStackTrace()
                           it.message?.let { myToast(it) }
                       })
                }
            }
        }

        override fun setData(data: CouponCenterBean) {
            tvDiscount.text = SpannableStringUtil.moneySign(data.denomination.formatMoney(), sp2px(15f))
            tvDiscountKey.text = "满${data.min_amount.formatInt()}可用"
            // Both times are multiplied by 1000, treating them as seconds and passing milliseconds
            // to the formatter; the text reads start-end as yyyy.MM.dd.
            tvTime.text = "${TimeUtil.long2String("yyyy.MM.dd", data.start_at*1000)}-${TimeUtil.long2String("yyyy.MM.dd", data.end_at*1000)}"
            // Clamped at zero, so 100 created and 103 sent shows 0 rather than -3.
            tvCount.text = "剩余${Math.max(data.create_num - data.send_num, 0)}张"
            // Claimed coupons and sold-out ones, where sent reaches created, get the bdbdbd
            // outline; only claimable ones keep the primarymall outline.
            itemView.setBackgroundResource(
                    if (data.isIs_get || data.create_num <= data.send_num) R.drawable.shape_rect_r5dp_stroke_w1dp_bdbdbd
                    else R.drawable.shape_rect_r5dp_stroke_w1dp_primarymall
            )
            // Claimed is checked first, so a claimed coupon that has since sold out still shows
            // the done icon.
            btnOp.setImageResource(
                    if (data.isIs_get) R.drawable.ic_mall_coupon_get_done
                    else if (data.create_num <= data.send_num) R.drawable.ic_mall_coupon_get_none
                    else R.drawable.ic_mall_coupon_get)
            // This is the same condition as the claimable outline, and a disabled button takes no
            // taps, so onClick fires only for claimable coupons.
            val bValid = !data.isIs_get && data.create_num > data.send_num
            tvDiscount.isEnabled = bValid
            tvDiscountKey.isEnabled = bValid
            btnOp.isEnabled = bValid
        }
    }

}
