/*
 * Shows the user's mall orders as a paged list, filtered by a type taken from the fragment
 * arguments, with one card per order listing its goods and the actions its status allows. getData
 * loads pages from orderList, onCreateVH builds a ListViewHolder for each row, and setData picks
 * which action buttons are visible. Clicks go through onClick, which either calls order APIs or
 * starts the pay, rate, detail or refund screens with request codes 30, 40, 50 and 60.
 * onActivityResult reacts to those codes by reloading the list, or by opening the detail after a
 * payment. The fragment field order_id is shared state: each button click sets it so that the
 * later result handler knows which order was acted on.
 */
package com.selvenor.petalarm.ui.mall.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.ButterKnife
import butterknife.OnClick

import com.alibaba.fastjson.JSON
import com.torvivan.keepPet.R
import com.jaeger.library.StatusBarUtil
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.selvenor.petalarm.ui.common.PayActivity
import com.selvenor.petalarm.ui.mall.CartActivity
import com.selvenor.petalarm.ui.mall.MallMainActivity
import com.selvenor.petalarm.ui.mall.holder.OrderGoodsViewHolder
import com.selvenor.petalarm.ui.mall.order.OrderDetailActivity
import com.selvenor.petalarm.ui.mall.order.OrderRateActivity
import com.selvenor.petalarm.ui.mall.order.OrderRefundActivity

import module.base.BaseListFragment
import module.bean.OrderBean
import module.bean.OrderRateBean
import module.common.activity.WebViewActivity
import module.ext.dp2px
import module.ext.ioScheduler
import module.ext.isLogin
import module.ext.myToast
import module.ext.rxDialog
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.widget.LinearItemDecoration
import module.widget.MyRVAdapter
import module.widget.dialog.DialogUtil

import org.jetbrains.anko.internals.AnkoInternals

class MallOrderListFragment : BaseListFragment<OrderBean>() {

    /**
     * Id of the order whose button was last clicked. onClick sets it and onActivityResult reads it
     * for request 30, so it has to stay unchanged while PayActivity is open. Starts at 0.
     */
    private var order_id = 0
    private val imageLength = dp2px(55f)
    private val imageRadius = dp2px(8f)

    /**
     * Reloads the list every time the fragment becomes visible.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        refresh()
    }

    /**
     * Reads the "type" argument, which is 0 when there are no arguments or no such key. getData
     * sends type() - 1, so the default 0 becomes -1 in the request.
     */
    private fun type(): Int = if (arguments != null) arguments!!.getInt("type", 0) else 0

    override fun initStatusBar() {
        super.initStatusBar()
        // mContext is cast to Activity, so this requires the fragment to be attached to an
        // Activity.
        StatusBarUtil.setDarkMode(mContext as Activity)
    }

    override fun onCreateVH(parent: ViewGroup, viewType: Int): ListViewHolder {
        return ListViewHolder(parent)
    }

    override fun initData(view: View, savedInstanceState: Bundle?) {
        super.initData(view, savedInstanceState)
        rvList.addItemDecoration(LinearItemDecoration(
                getColorById(com.selvenor.petalarm.R.color.divider_default)))
    }

    private var lastUpdateTime: Long = 0

    /**
     * Loads one page of orders. Page 1 replaces the rows and later pages are appended.
     */
    override fun getData(isRefresh: Boolean) {
        // Logged-out users send no request at all.
        if (!isLogin()) return
        // Calls within 500 ms of the last accepted one are dropped, so near-simultaneous triggers
        // send only one request. For example, a call at 1000 ms after one accepted at 700 ms is
        // 300 ms apart and returns early.
        if (System.currentTimeMillis() - lastUpdateTime < 500) return
        lastUpdateTime = System.currentTimeMillis()
        // A refresh restarts from the first page.
        if (isRefresh) page = 1
        getApi().orderList(type() - 1, page)
                .compose(ioScheduler())
                .compose(ErrorTransformer())
                .doFinally { rvList.setRefreshing(false) }
                .subscribe({
                    // page still holds the number of the page just loaded, since it is only
                    // incremented below. Loading page 1 clears the old rows first.
                    if (page == 1) mListAdapter.clear()
                    if (it != null) mListAdapter.addAll(it)
                    // Fewer than 10 orders marks the last page. For example, 7 orders on page 3
                    // stops load-more, while exactly 10 leaves it on for page 4.
                    if (it.size < 10) {
                        mListAdapter.stopMore()
                    }
                    // Advances only on success, so a failed load asks for the same page next time.
                    page++
                    mListAdapter.notifyDataSetChanged()
                }, {
                    it.printStackTrace()
                    it.message?.let { msg -> myToast(msg) }
                    // On failure, pauseMore is used instead of the stopMore that ends paging after
                    // a short page.
                    mListAdapter.pauseMore()
                })
    }

    /**
     * Handles screens started with request codes 30 (pay), 40 (rate), 50 (detail) and 60 (refund).
     * Results other than RESULT_OK are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // after a successful payment, open the order detail
                30 -> startActivityForResult(AnkoInternals.createIntent(requireActivity(),
                        OrderDetailActivity::class.java, arrayOf(Pair("key_id", order_id))), 50)
                // After rating, viewing the detail or asking for a refund, the list is reloaded so
                // that statuses and buttons match the server.
                40, 50, 60 -> refresh()
            }
        }
    }

    override fun autoRefresh(): Boolean {
        return false
    }

    override fun initLazy(): Boolean {
        return false
    }

    /**
     * Card for one order, showing its goods in a nested list, the item count and total, and
     * status-dependent buttons. It is an inner class so that it can use the fragment's adapter,
     * order_id and activity starters.
     */
    inner class ListViewHolder(parent: ViewGroup) : BaseViewHolder<OrderBean>(parent, com.selvenor.petalarm.R.layout.item_rv_mall_order) {

        private val tvTime: TextView = itemView.findViewById(R.id.tvTime)

        private val tvStatus: TextView = itemView.findViewById(R.id.tvStatus)

        /**
         * Nested list of this order's goods. Inside this class it shadows the fragment's own
         * rvList.
         */
        private val rvList: RecyclerView = itemView.findViewById(R.id.rvList)

        private val tvTotal: TextView = itemView.findViewById(com.selvenor.petalarm.R.id.tvTotal)

        private val btnDelete: TextView = itemView.findViewById(R.id.btnDelete)

        private val btnCancel: TextView = itemView.findViewById(R.id.btnCancel)

        private val btnRefund: TextView = itemView.findViewById(R.id.btnRefund)

        private val btnViewMsg: TextView = itemView.findViewById(R.id.btnViewMsg)

        private val btnPay: TextView = itemView.findViewById(R.id.btnPay)

        private val btnTake: TextView = itemView.findViewById(R.id.btnTake)

        private val btnReorder: TextView = itemView.findViewById(R.id.btnReorder)

        private val btnRate: TextView = itemView.findViewById(R.id.btnRate)

        /**
         * Adapter for the nested goods list. It is created once per holder and refilled by setData
         * for each order bound.
         */
        private val listAdapter: MyRVAdapter<Any>

        init {
            // Installs the eight button click bindings through the matching _ViewBinding class.
            ButterKnife.bind(this, itemView)
            // Tapping the card, or any goods row in the nested list, opens the order detail, so
            // taps on the nested list still act on the whole order.
            itemView.setOnClickListener { itemClick() }
            listAdapter = object : MyRVAdapter<Any>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                        object : OrderGoodsViewHolder(parent) {
                            override fun onItemClick(position: Int) {
                                itemClick()
                            }

                        }
            }
            rvList.layoutManager = LinearLayoutManager(mContext)
            rvList.adapter = listAdapter
        }

        @OnClick(R.id.btnDelete, R.id.btnCancel, R.id.btnRefund, R.id.btnViewMsg, R.id.btnPay, R.id.btnTake, R.id.btnReorder, R.id.btnRate)
        fun onClick(view: View) {
            // The order is looked up by dataPosition at click time, so it matches the row as
            // currently bound. order_id is set before any branch so that onActivityResult can use
            // it.
            val item = mListAdapter.getItem(dataPosition) as OrderBean
            order_id = item.order_info.id
            when (view.id) {
                R.id.btnDelete -> {
                    DialogUtil.showMsgDialog(mContext, "确定删除该订单吗？", "我再想想", "删除") { dialog, which ->
                        dialog.dismiss()
                        // Only which == 1 goes on to delete the order; any other answer just
                        // closes the dialog.
                        if (which == 1) {
                            getApi().orderDelete(order_id)
                                    .compose(ioScheduler())
                                    .compose(ErrorTransformer())
                                    .compose(rxDialog(mContext, "删除订单中..."))
                                    .subscribe({
                                        // Removes the row locally instead of reloading.
                                        // dataPosition is read again when the request finishes.
                                        mListAdapter.remove(dataPosition)
                                        mListAdapter.notifyDataSetChanged()
                                    }, {
                                        it.printStackTrace()
                                        it.message?.let { msg -> myToast(msg) }
                                    })
                        }
                    }
                }

                R.id.btnCancel -> {
                    DialogUtil.showMsgDialog(mContext, "确定取消该订单吗？", "我再想想", "取消订单") { dialog, which ->
                        dialog.dismiss()
                        if (which == 1) {
                            getApi().orderCancel(order_id)
                                    .compose(ioScheduler())
                                    .compose(ErrorTransformer())
                                    .compose(rxDialog(mContext, "取消订单中..."))
                                    .subscribe({
                                        // Reloads from the server rather than editing the row, so
                                        // the card picks up its new status and buttons.
                                        refresh()
                                    }, {
                                        it.printStackTrace()
                                        it.message?.let { msg -> myToast(msg) }
                                    })
                        }
                    }
                }

                R.id.btnPay -> {
                    // Request code 30 makes onActivityResult open this order's detail after a
                    // successful payment, using the order_id set above. The price is sent as a
                    // string.
                    startActivityForResult(AnkoInternals.createIntent(requireActivity(), PayActivity::class.java,
                            arrayOf(Pair("order_id", order_id),
                                    Pair("trade_type", "goods_order"),
                                    Pair("price", item.order_info.total_price.toString()),
                                    Pair("info", "订单：" + item.order_info.order_sn))), 30)
                }

                R.id.btnTake -> {
                    DialogUtil.showMsgDialog(mContext, "确定已收到货物吗？", "我再想想", "确定收货") { dialog, which ->
                        dialog.dismiss()
                        if (which == 1) {
                            getApi().orderTake(order_id)
                                    .compose(ioScheduler())
                                    .compose(ErrorTransformer())
                                    .compose(rxDialog(mContext, "确定收货中..."))
                                    .subscribe({
                                        refresh()
                                    }, {
                                        it.printStackTrace()
                                        it.message?.let { msg -> myToast(msg) }
                                    })
                        }
                    }
                }
                R.id.btnRate -> {
                    // Builds one OrderRateBean for each ordered item from its id and its snapshot
                    // title and image. The list goes to the rating screen as a JSON string, and an
                    // order with no goods sends "[]".
                    val list = ArrayList<OrderRateBean>()
                    for (bean in item.order_goods) {
                        val rateBean = OrderRateBean()
                        rateBean.id = bean.id
                        rateBean.name = bean.snap_goods_info.title
                        rateBean.avatar = bean.snap_goods_info.image
                        list.add(rateBean)
                    }
                    startActivityForResult(AnkoInternals.createIntent(requireActivity(), OrderRateActivity::class.java,
                            arrayOf(Pair("key_id", order_id),
                                    Pair("list", JSON.toJSONString(list)))), 40)
                }
                R.id.btnRefund -> {
                    // The refund screen opens only while refund_apply_status is 0. Any other value
                    // makes the button do nothing.
                    if (item.order_info.refund_apply_status == 0)
                        startActivityForResult(AnkoInternals.createIntent(requireActivity(), OrderRefundActivity::class.java,
                                arrayOf(Pair("key_id", order_id))), 60)
                }

                R.id.btnReorder -> {
                    getApi().reorder(order_id)
                            .compose(ioScheduler())
                            .compose(ErrorTransformer())
                            .compose(rxDialog(mContext))
                            .subscribe({
                                // In the mall the cart is a page; under OrderActivity it is its own screen.
                                (mContext as? MallMainActivity)?.setPage(1)
                                        ?: startActivity(AnkoInternals.createIntent(requireActivity(), CartActivity::class.java, arrayOf()))
                            }, {
                                // A failed reorder leaves the current screen as it is and only
                                // shows the error message.
                                it.printStackTrace()
                                it.message?.let { msg -> myToast(msg) }
                            })
                }

                R.id.btnViewMsg -> {
                    // Opens the order's express query_url in the in-app web view.
                    WebViewActivity.start(mContext, "物流信息", item.express.query_url, true, false)
                }
            }
        }

        /**
         * Opens the detail screen with request code 50, so coming back with RESULT_OK reloads the
         * list. It uses the order's own id and leaves order_id unchanged.
         */
        fun itemClick() {
            val item = mListAdapter.getItem(dataPosition) as OrderBean
            startActivityForResult(AnkoInternals.createIntent(requireActivity(), OrderDetailActivity::class.java,
                    arrayOf(Pair("key_id", item.order_info.id))), 50)
        }

        /**
         * Binds one order to the card. Because holders are reused, every part of the card is reset
         * here.
         */
        override fun setData(data: OrderBean) {
            val status = data.order_info.status
            tvTime.text = data.order_info.created_at
            val adapter = listAdapter
            // Clears the goods from the previously bound order before adding this order's goods.
            adapter.clear()
            for (bean in data.order_goods) {
                adapter.add(bean)
            }
            adapter.notifyDataSetChanged()
            // Hides every button first, and the branch below shows only the ones for this status.
            // A status not listed leaves all buttons hidden and tvStatus unchanged.
            btnDelete.visibility = View.GONE
            btnCancel.visibility = View.GONE
            btnRefund.visibility = View.GONE
            btnViewMsg.visibility = View.GONE
            btnPay.visibility = View.GONE
            btnTake.visibility = View.GONE
            btnReorder.visibility = View.GONE
            btnRate.visibility = View.GONE

            // Sums the quantity of each item. For example, 2 of one product and 1 of another gives
            // a count of 3.
            var count = 0
            for (bean in data.order_goods) {
                count += bean.num
            }
            tvTotal.text = "共" + count + "件商品 合计:" + data.order_info.total_price

            // Buttons shown by status: 0 shows cancel and pay, 1 shows none, 2 shows tracking and
            // confirm receipt, 3 shows tracking, reorder and rate, 4 shows delete, tracking and
            // reorder, and 10 shows delete only.
            when (status) {
                0 -> {
                    tvStatus.text = "待付款"
                    btnCancel.visibility = View.VISIBLE
                    btnPay.visibility = View.VISIBLE
                }
                1 -> tvStatus.text = "待发货"

                2 -> {
                    tvStatus.text = "待收货"
                    btnViewMsg.visibility = View.VISIBLE
                    btnTake.visibility = View.VISIBLE
                }
                3 -> {
                    tvStatus.text = "待评价"
                    btnViewMsg.visibility = View.VISIBLE
                    btnReorder.visibility = View.VISIBLE
                    btnRate.visibility = View.VISIBLE
                }
                4 -> {
                    tvStatus.text = "已评价"
                    btnDelete.visibility = View.VISIBLE
                    btnViewMsg.visibility = View.VISIBLE
                    btnReorder.visibility = View.VISIBLE
                }
                10 -> {
                    tvStatus.text = "已取消"
                    btnDelete.visibility = View.VISIBLE
                }
            }
        }
    }
}
