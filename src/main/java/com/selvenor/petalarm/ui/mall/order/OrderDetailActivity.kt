/*
 * Shows the detail page of one shop order: initData reads the order id from the launching intent,
 * sets up the goods list and calls refresh, which fetches the order and fills in the address,
 * goods, price and time fields. The fetched OrderDetailBean is kept in mBean, and the copy, pay,
 * rate, refund and logistics handlers read it from there. The order status decides which action
 * buttons appear. Actions either reload the page, finish with RESULT_OK, or open another screen
 * with request code 30, 40 or 50, and an OK result from those screens triggers another refresh.
 */
package com.selvenor.petalarm.ui.mall.order

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import com.alibaba.fastjson.JSON
import com.torvivan.keepPet.R
import com.jaeger.library.StatusBarUtil
import com.selvenor.petalarm.ui.common.PayActivity
import com.selvenor.petalarm.ui.main.CustomerServiceActivity
import com.selvenor.petalarm.ui.mall.CartActivity
import com.selvenor.petalarm.ui.mall.goods.GoodsDetailActivity
import com.selvenor.petalarm.ui.mall.holder.OrderGoodsViewHolder

import module.base.BaseActivity
import module.bean.OrderDetailBean
import module.bean.OrderRateBean
import module.common.activity.WebViewActivity
import module.ext.copy
import module.ext.dp2px
import module.ext.ioScheduler
import module.ext.rxDialog
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.DataUtil
import module.widget.LinearItemDecoration
import module.widget.MyRVAdapter
import module.widget.dialog.DialogUtil

import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult

/**
 * Desc  订单详情
 */
class OrderDetailActivity : BaseActivity() {

    /**
     * Id of the order being shown. It stays 0 if the intent carries no "key_id" extra, and it is
     * passed unchanged to every order API call in this class.
     */
    private var order_id = 0
    private lateinit var mListAdapter: MyRVAdapter<Any>
    /**
     * Last successfully fetched order. It is assigned in the success callback of getData and read
     * by the button handlers that need order fields.
     */
    private lateinit var mBean: OrderDetailBean

    override fun getContentViewId(): Int {
        return R.layout.activity_order_detail
    }

    override fun initStatusBar() {
        super.initStatusBar()
        StatusBarUtil.setDarkMode(mContext)
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("订单详情")

        order_id = intent.getIntExtra("key_id", order_id)

        // Each row holds an OrderGoodsBean. Tapping a row casts the item back to that type and
        // opens the goods detail page with its goods_id.
        mListAdapter = object : MyRVAdapter<Any>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderGoodsViewHolder {
                return object : OrderGoodsViewHolder(parent) {
                    override fun onItemClick(position: Int) {
                        val bean = getItem(position) as OrderDetailBean.OrderGoodsBean
                        startActivity<GoodsDetailActivity>("key_id" to bean.goods_id)
                    }
                }
            }
        }
        val rvList = findViewById<RecyclerView>(R.id.rvList)
        rvList.isNestedScrollingEnabled=false
        rvList.setHasFixedSize(true)
        // Rows are separated by a divider in the page background colour, 2 dp wide after
        // conversion to pixels.
        rvList.addItemDecoration(LinearItemDecoration(getColorById(R.color.color_page_default)).lineWidth(2f.dp2px()))
        rvList.layoutManager = LinearLayoutManager(mContext)
        rvList.adapter = mListAdapter

        // Loads the order at once. refresh is also the single reload path used after cancel,
        // receipt and returning activity results.
        refresh()
    }

    private fun refresh() {
        getData()
    }

    /**
     * Fetches the order and rebuilds the whole page from it. On failure the stack trace is printed
     * and the error page is shown, and mBean keeps whatever value it had before.
     */
    override fun getData() {
        getApi().orderDetail(order_id)
                .compose(ioScheduler())
                .compose(ErrorTransformer<OrderDetailBean>())
                .compose(rxDialog(mContext))
                .subscribe({ bean ->
                    showNormalPage()
                    mBean = bean
                    val status = bean.order.status
                    val address = bean.address
                    // Contact name and mobile are joined by one space. Province, city and county
                    // names on the next line are joined with no separator.
                    findViewById<TextView>(R.id.tvName).text = "" + address.contacter + " " + address.mobile
                    findViewById<TextView>(R.id.tvAddress).text = "" + address.province_name + address.city_name + address.county_name
                    findViewById<TextView>(R.id.tvAddressDetail).text = address.address
                    mListAdapter.run {
                        // The list is cleared before adding, so a refresh replaces the goods rows
                        // instead of appending to them.
                        clear()
                        for (bean in bean.order_goods) {
                            add(bean)
                        }
                        notifyDataSetChanged()
                    }
                    val balance = bean.balance
                    findViewById<TextView>(R.id.tvGoodsPrice).text = DataUtil.scaleMoneySigned(balance.goods_cost)
                    // Postage shown is postage_cost minus postage_deduct. For example, a cost of
                    // 10 with 10 deducted is formatted as 0.
                    findViewById<TextView>(R.id.tvCourierPrice).text = DataUtil.scaleMoneySigned(balance.postage_cost - balance.postage_deduct)
                    // The discount row appears for any non-zero coupon_deduct, and the value is
                    // passed negated. A deduct of 5 is formatted as -5.
                    if (Math.abs(balance.coupon_deduct) > 0) {
                        findViewById<LinearLayout>(R.id.llDiscount).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvDiscount).text = DataUtil.scaleMoneySigned(-balance.coupon_deduct)
                    } else {
                        findViewById<LinearLayout>(R.id.llDiscount).visibility = View.GONE
                    }
                    // The total comes from order.total_price, not from adding up the balance lines
                    // shown above.
                    findViewById<TextView>(R.id.tvTotalPrice).text = "合计：" + DataUtil.scaleMoneySigned(bean.order.total_price)
                    val order = bean.order
                    findViewById<TextView>(R.id.tvOrderId).text = "订单编号：" + order.order_sn
                    findViewById<TextView>(R.id.tvCreateTime).text = "创建时间：" + order.created_at
                    // Payment time is hidden only for status 0, the same status that offers Pay
                    // and Cancel below.
                    if (status == 0) {
                        findViewById<TextView>(R.id.tvPayTime).visibility = View.GONE
                    } else {
                        findViewById<TextView>(R.id.tvPayTime).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvPayTime).text = "付款时间：" + order.paid_at
                    }

                    // Every action button is hidden first. After a refresh, only the buttons
                    // chosen for the current status are visible.
                    findViewById<TextView>(R.id.btnDelete).visibility = View.GONE
                    findViewById<TextView>(R.id.btnCancel).visibility = View.GONE
                    findViewById<TextView>(R.id.btnRefund).visibility = View.GONE
                    findViewById<TextView>(R.id.btnViewMsg).visibility = View.GONE
                    findViewById<TextView>(R.id.btnPay).visibility = View.GONE
                    findViewById<TextView>(R.id.btnTake).visibility = View.GONE
                    findViewById<TextView>(R.id.btnReorder).visibility = View.GONE
                    findViewById<TextView>(R.id.btnRate).visibility = View.GONE
                    // 按订单状态显示对应的操作按钮
                    when (status) {
                        0 -> {
                            findViewById<TextView>(R.id.btnCancel).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.btnPay).visibility = View.VISIBLE
                        }
                        // Status 1 shows only the refund button. Its label is chosen from
                        // refund_apply_status: 0, 1 and 2 each have their own text, and any other
                        // value gets the last one.
                        1 -> {
                            findViewById<TextView>(R.id.btnRefund).run {
                                visibility = View.VISIBLE
                                when (mBean.order.refund_apply_status) {
                                    0 -> {
                                        text = "申请退款"
                                    }
                                    1 -> {
                                        text = "已申请退款"
                                    }
                                    2 -> {
                                        text = "申请通过"
                                    }
                                    else -> {
                                        text = "申请驳回"
                                    }
                                }
                            }
                        }
                        2 -> {
                            findViewById<TextView>(R.id.btnViewMsg).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.btnTake).visibility = View.VISIBLE
                        }
                        3 -> {
                            findViewById<TextView>(R.id.btnViewMsg).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.btnReorder).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.btnRate).visibility = View.VISIBLE
                        }
                        4 -> {
                            findViewById<TextView>(R.id.btnDelete).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.btnViewMsg).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.btnReorder).visibility = View.VISIBLE
                        }
                        // Status 10 offers only delete. Any status not listed here leaves every
                        // action button hidden.
                        10 -> {
                            findViewById<TextView>(R.id.btnDelete).visibility = View.VISIBLE
                        }
                    }

                }, { e ->
                    e.printStackTrace()
                    showErrorPage()
                })
    }

    /**
     * The three request codes match those passed by the pay (30), rate (40) and refund (50)
     * handlers. Each reloads the order on RESULT_OK, and any other result changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK)
            when (requestCode) {
                30 -> { // 支付完成
                    refresh()
                }
                40 -> { // 评论完成
                    refresh()
                }
                50 -> { // 申请退换货
                    refresh()
                }
            }
    }

    /**
     * ButterKnife binds this one method to all ten listed views, and the method dispatches on the
     * view id.
     */
    @OnClick(R.id.btnCancel, R.id.btnRate, R.id.btnReorder, R.id.btnCopy, R.id.btnRefund, R.id.btnTake, R.id.btnCustomerService, R.id.btnPay, R.id.btnDelete, R.id.btnViewMsg)
    fun onClick(view: View) {
        when (view.id) {
            R.id.btnCancel -> {// 取消订单
                DialogUtil.showMsgDialog(mContext, "确定取消该订单吗？", "我再想想", "取消订单") { dialog, which ->
                    dialog.dismiss()
                    // The dialog is dismissed either way, but the cancel call runs only when the
                    // callback reports which == 1. On success the order is reloaded; failures are
                    // only logged.
                    if (which == 1)
                        getApi().orderCancel(order_id)
                                .compose(ioScheduler())
                                .compose(ErrorTransformer())
                                .compose(rxDialog(mContext, "取消订单中..."))
                                .subscribe({
                                    refresh()
                                }, { e -> e.printStackTrace() })
                }
            }
            R.id.btnCopy -> {// 复制
                // Passes order_sn and a confirmation message to copy. This reads mBean, so it
                // depends on a fetch having succeeded.
                copy(mContext, mBean.order.order_sn, "订单编号已复制")
            }
            R.id.btnCustomerService -> {// 在线客服
                startActivity<CustomerServiceActivity>()
            }
            R.id.btnDelete -> {// 删除订单
                DialogUtil.showMsgDialog(mContext, "确定删除该订单吗？", "我再想想", "删除") { dialog, which ->
                    dialog.dismiss()
                    // Same confirm pattern as cancel. The delete call runs only for which == 1.
                    if (which == 1)
                        getApi().orderDelete(order_id)
                                .compose(ioScheduler())
                                .compose(ErrorTransformer())
                                .compose(rxDialog(mContext, "删除订单中..."))
                                .subscribe({
                                    // After a successful delete this screen does not reload. It
                                    // reports RESULT_OK to its caller and closes.
                                    setResult(Activity.RESULT_OK)
                                    finish()
                                }, { e -> e.printStackTrace() })
                }
            }
            R.id.btnPay -> {// 立即支付
                // Opens payment with request code 30, passing total_price as a string and an info
                // label built from order_sn. onActivityResult refreshes when payment returns OK.
                startActivityForResult<PayActivity>(30, *arrayOf("order_id" to order_id, "trade_type" to "goods_order", "price" to (mBean.order.total_price.toString()), "info" to "订单：${mBean.order.order_sn}"))
            }
            R.id.btnRate -> {// 评价
                // Builds one OrderRateBean per ordered item, using the item id and its snapshot
                // title and image. The list is then sent as a JSON string with request code 40.
                val list = ArrayList<OrderRateBean>()
                for (bean in mBean.order_goods) {
                    val createBean = OrderRateBean()
                    createBean.id = bean.id
                    createBean.name = bean.snap_goods_info.title
                    createBean.avatar = bean.snap_goods_info.image
                    list.add(createBean)
                }
                startActivityForResult<OrderRateActivity>(40, *arrayOf("key_id" to order_id, "list" to JSON.toJSONString(list)))
            }
            R.id.btnRefund -> {// 申请退换货
                // Only refund_apply_status 0 opens the refund form with code 50. In the other
                // states the button just shows its status label, and taps do nothing.
                if (mBean.order.refund_apply_status == 0)
                    startActivityForResult<OrderRefundActivity>(50, *arrayOf("key_id" to order_id))
            }
            R.id.btnReorder -> {// 再来一单
                // Reorder leaves this page as it is. On success it opens the cart.
                getApi().reorder(order_id)
                        .compose(ioScheduler())
                        .compose(ErrorTransformer())
                        .compose(rxDialog(mContext))
                        .subscribe({

                            // 跳到购物车
                            val mIntent = intentFor<CartActivity>()
                            // With FLAG_ACTIVITY_CLEAR_TOP, if a cart activity is already in the
                            // task, the activities above it are cleared instead of a second cart
                            // being stacked.
                            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            startActivity(mIntent)

                        }, { e -> e.printStackTrace() })
            }
            R.id.btnTake -> {// 确定收货
                DialogUtil.showMsgDialog(mContext, "确定已收到货物吗？", "我再想想", "确定收货") { dialog, which ->
                    dialog.dismiss()
                    // Receipt is confirmed only for which == 1, and a success reloads the order so
                    // the buttons for the new status appear.
                    if (which == 1)
                        getApi().orderTake(order_id)
                                .compose(ioScheduler())
                                .compose(ErrorTransformer())
                                .compose(rxDialog(mContext, "确定收货中..."))
                                .subscribe({
                                    refresh()
                                }, { e -> e.printStackTrace() })
                }
            }
            R.id.btnViewMsg -> {// 查看物流
                // Opens the order's express query_url in a web view under the logistics title. The
                // two boolean flags are passed as given.
                WebViewActivity.start(mContext, "物流信息", mBean.express.query_url, true, false)
            }
        }
    }

}
