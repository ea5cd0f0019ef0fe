/*
 * Lets the user ask for a refund on one order. `initData` reads the order id and `getData` loads
 * the refund page, filling the goods list, the price labels and `reasonList`. Tapping the reason
 * row opens `ReasonDialog`, which copies `reasonList` when it is built and writes the chosen id
 * back to `reasonId` and the reason label. Tapping commit runs `inputCheck`, which demands a
 * reason and captures the trimmed remark. It then posts order id, reason and remark, and closes
 * with `RESULT_OK` on success. `getData` must have filled `reasonList` before the dialog opens, or
 * the dialog lists no reasons.
 */
package com.selvenor.petalarm.ui.mall.order

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.jaeger.library.StatusBarUtil
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.mall.holder.OrderGoodsViewHolder

import module.base.BaseActivity
import module.bean.MallOrderRefundBean
import module.ext.formatMoney
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.rxDialog
import module.ext.sp2px
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.DataUtil
import module.util.ViewUtil
import module.widget.MyRVAdapter
import module.widget.dialog.DialogWrapperKotlin

class OrderRefundActivity : BaseActivity() {
    /**
     * Read from the "key_id" extra, and 0 when the extra is absent.
     */
    private var order_id = 0
    /**
     * Items are typed `Any` and filled with the order's goods beans by `getData`.
     */
    private val mListAdapter: MyRVAdapter<Any> = object : MyRVAdapter<Any>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = OrderGoodsViewHolder(parent)
    }
    /**
     * Filled by `getData`, and only read when a `ReasonDialog` is constructed.
     */
    private val reasonList: kotlin.collections.MutableList<MallOrderRefundBean.ApplyRefundReasonBean> = ArrayList()
    /**
     * 0 means no reason is chosen, and `inputCheck` refuses to submit then. A tap in
     * `ReasonDialog` sets it.
     */
    private var reasonId = 0
    /**
     * Written only by `inputCheck`, so it holds the remark text as it was at the moment of commit.
     */
    private var remark = ""

    @android.annotation.SuppressLint("NonConstantResourceId")
    @OnClick(R.id.btnCommit, R.id.llReason)
    fun onClick(view: View) {
        when (view.id) {
            R.id.btnCommit -> {
                // `inputCheck` also refreshes `remark`, so it has to run before the request reads
                // that field.
                if (!inputCheck()) return
                getApi().orderRefund(order_id, reasonId, remark)
                    .compose(ioScheduler())
                    .compose(ErrorTransformer())
                    .compose(mContext.rxDialog("申请退款中..."))
                    .subscribe({
                        myToast("已申请")
                        setResult(RESULT_OK)
                        finish()
                    }, {
                        it.printStackTrace()
                        // An error without a message is only printed, and no toast appears.
                        it.message?.run { myToast(this) }
                    })
            }
            R.id.llReason -> {
                // Each tap builds a fresh dialog, so it shows the current `reasonList` and the
                // current checkmark.
                ReasonDialog(mContext).show()
            }
        }
    }


    override fun initStatusBar() {
        super.initStatusBar()
        StatusBarUtil.setDarkMode(mContext as Activity)
    }

    override fun initData(savedInstanceState: Bundle?) {
        title = "申请退款"

        order_id = intent.getIntExtra("key_id", 0)

        findViewById<RecyclerView>(R.id.rvList).run {
            layoutManager = LinearLayoutManager(mContext)
            adapter = mListAdapter
        }

        getData()
    }


    override fun getData() {
        getApi().orderRefundPage(order_id)
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .compose(mContext.rxDialog())
            .subscribe({
                // The whole list is replaced, so loading again never appends duplicates.
                mListAdapter.run {
                    clear()
                    it.order_goods.forEach { bean -> add(bean) }
                    notifyDataSetChanged()
                }

                findViewById<TextView>(R.id.tvPrice).text = it.order.total_price.formatMoney(11f.sp2px(), 11f.sp2px())
                findViewById<TextView>(R.id.tvPriceTip).text = "不可修改，最多${DataUtil.scaleMoneySigned(it.order.total_price)}，含发货邮费${it.order.real_postage_cost}"

                // Clearing first keeps a reload from doubling the reasons.
                reasonList.clear()
                reasonList.addAll(it.apply_refund_reason)
            }, {
                it.printStackTrace()
                it.message?.run { myToast(this) }
            })
    }

    override fun inputCheck(): Boolean {
        if (reasonId == 0) {
            myToast("请选择退款原因")
            return false
        }

        // May end up empty after trimming, which is allowed; only the reason is required.
        remark = findViewById<EditText>(R.id.etRemark).text.toString().trim()

        return super.inputCheck()
    }

    override fun getContentViewId() = R.layout.activity_mall_order_refund

    inner class ReasonDialog(context: Context) : DialogWrapperKotlin(context) {
        @BindView(R.id.rvList)
        lateinit var rvList: RecyclerView
        /**
         * Copies `reasonList` once at construction, so later reloads don't reach an open dialog.
         */
        private val listAdapter = object : MyRVAdapter<MallOrderRefundBean.ApplyRefundReasonBean>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {
                return ListViewHolder(parent)
            }
        }.apply {
            addAll(reasonList)
        }

        init {
            contentView(View.inflate(context, R.layout.dialog_mall_order_refund_reason, null).also {
                // Binding has to come before `rvList` is touched, otherwise the lateinit field is
                // still unset.
                ButterKnife.bind(this, it)
                rvList.run {
                    layoutManager = LinearLayoutManager(mContext)
                    adapter = listAdapter
                }
            }).width(1f)
                .gravity(Gravity.BOTTOM)
                .animations(R.style.dialog_anim_bottom)
        }

        inner class ListViewHolder constructor(parent: ViewGroup) : MyRVAdapter.MyBaseViewHolder<MallOrderRefundBean.ApplyRefundReasonBean>(
            parent,
            R.layout.item_rv_mall_order_refund_reason
        ) {
            /**
             * The item layout's root must be a `TextView`, or this cast throws.
             */
            private val tvText = itemView as TextView

            override fun setData(position: Int, data: MallOrderRefundBean.ApplyRefundReasonBean) {
                tvText.text = data.name
                ViewUtil.setDrawableRight(
                    tvText, getDrawableById(
                        if (data.id == reasonId) R.drawable.cb_mall_checked else R.drawable.cb_mall
                    )
                )
            }

            override fun onItemClick(position: Int) {
                listAdapter.getItem(position).run {
                    // The dialog is dismissed right away, so the list needs no rebind after the
                    // choice.
                    reasonId = id
                    this@OrderRefundActivity.findViewById<TextView>(R.id.tvReason).text = name

                    dismiss()
                }
            }
        }
    }
}
