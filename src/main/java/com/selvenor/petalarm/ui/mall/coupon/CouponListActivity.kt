/*
 * Shows the user's own coupons, taken either from a JSON list in the intent or from server pages.
 * When the "choose" extra is set, tapping a coupon returns it to the caller as JSON and closes.
 * Otherwise the tap opens MainActivity. Server paging follows the same pattern as the claim
 * screen: page 1 clears the rows, and a short page stops load-more. The row button reaches onClick
 * through ButterKnife.
 */
package com.selvenor.petalarm.ui.mall.coupon

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import butterknife.ButterKnife
import butterknife.OnClick

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.jaeger.library.StatusBarUtil
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.main.MainActivity

import module.base.BaseListActivity
import module.bean.DiscountBean
import module.ext.dp2px
import module.ext.formatInt
import module.ext.formatMoney
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.sp2px
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.util.SpannableStringUtil
import module.util.TimeUtil
import module.widget.LinearItemDecoration

import org.jetbrains.anko.find
import org.jetbrains.anko.intentFor

class CouponListActivity: BaseListActivity<DiscountBean.CouponBean>() {
    override fun initStatusBar() {
        super.initStatusBar()
        StatusBarUtil.setDarkMode(mContext)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        setTitle("我的优惠券")
        rvList.setBackgroundColor(Color.WHITE)
        rvList.addItemDecoration(LinearItemDecoration().lineWidth(dp2px(10f)).showStart(true))
    }

    override fun getData(isRefresh: Boolean) {
        if (intent.hasExtra("list")) {
            // Coupons handed over by the caller are shown as they are, without paging
            mListAdapter.clear()
            // fastjson's TypeReference keeps the generic element type, so the extra is parsed into
            // CouponBean items rather than plain JSON objects.
            mListAdapter.addAll(JSONObject.parseObject(intent.getStringExtra("list"), object : TypeReference<List<DiscountBean.CouponBean>>() {}))
            // The whole list arrives at once, so paging is stopped, and every refresh rebuilds the
            // rows from the same extra without calling the server.
            mListAdapter.stopMore()
            mListAdapter.notifyDataSetChanged()
        } else {
            if (isRefresh) {
                page = 1
            }
            getApi().couponList(3, page).compose(ioScheduler())
                .compose(ErrorTransformer())
                .doFinally {
                    rvList.setRefreshing(false)
                }
                .subscribe ({
                    if (page == 1)
                        mListAdapter.clear()
                    // The response and its coupon_list may be null; both checks treat that as an
                    // empty page, and the size fallback of 0 then ends paging.
                    if (!it?.coupon_list.isNullOrEmpty())
                        mListAdapter.addAll(it.coupon_list)
                    if ((it?.coupon_list?.size ?: 0) < 10)
                        mListAdapter.stopMore()
                    mListAdapter.notifyDataSetChanged()
                }, {
                    it.printStackTrace()
                    // Unlike the claim screen, failures with a message are also shown to the user
                    // as a toast.
                    it.message?.let { myToast(it) }
                    mListAdapter.pauseMore()
                })
        }
    }

    override fun getContentViewId(): Int = R.layout.common_toolbar_list_primary

    override fun onCreateVH(parent: ViewGroup, viewType: Int): ListViewHolder = ListViewHolder(parent)

    inner class ListViewHolder(parent: ViewGroup): BaseViewHolder<DiscountBean.CouponBean>(parent, R.layout.item_rv_mall_coupon_list) {
        private val tvDiscount: TextView = itemView.find(com.torvivan.keepPet.R.id.tvDiscount)
        private val tvDiscountKey: TextView = itemView.find(R.id.tvDiscountKey)
        private val tvTime: TextView = itemView.find(com.torvivan.keepPet.R.id.tvTime)
        private val tvCount: TextView = itemView.find(com.torvivan.keepPet.R.id.tvCount)
        private val btnOp: ImageView = itemView.find(R.id.btnOp)

        init {
            ButterKnife.bind(this, itemView)
            // Rows on this screen show no remaining count, so the field is hidden once when the
            // holder is created.
            tvCount.visibility = View.GONE
        }

        @OnClick(R.id.btnOp)
        fun onClick(view: View) {
            val item = mListAdapter.getItem(dataPosition)
            when(view.id) {
                R.id.btnOp -> {
                    // In chooser mode the tapped coupon is sent back with RESULT_OK, serialized
                    // under "bean", for the caller to parse.
                    if (intent.getBooleanExtra("choose", false)){
                        setResult(Activity.RESULT_OK, intentFor<Any>("bean" to JSON.toJSONString(item)))
                        finish()
                    }else{
                        // CLEAR_TOP finishes any activities above an existing MainActivity and
                        // hands it position 2; this screen then finishes as well.
                        startActivity(intentFor<MainActivity>("position" to 2).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                        finish()
                    }
                }
            }
        }

        override fun setData(data: DiscountBean.CouponBean) {
            tvDiscount.text = SpannableStringUtil.moneySign(data.denomination.formatMoney(), sp2px(15f))
            tvDiscountKey.text = "满${data.min_amount.formatInt()}可用"
            tvTime.text = "${TimeUtil.long2String("yyyy.MM.dd", data.start_at*1000)}-${TimeUtil.long2String("yyyy.MM.dd", data.end_at*1000)}"
            // Every row gets the same use icon, and no enabled state or outline is changed here.
            btnOp.setImageResource(R.drawable.ic_mall_coupon_use)
        }
    }
}
