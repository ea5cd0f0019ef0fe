/*
 * Shows the checkout screen for either one item or the shopping cart, and submits the order.
 * initData reads the item extras, sets up the goods list and calls getData, which loads the order
 * preview into mBean and fills in the address, prices, coupon count and goods rows. The address,
 * remark and coupon pickers are opened for results. onActivityResult reads those replies into
 * address_id, remark and the coupon fields, and setPrice recomputes the totals from mBean plus the
 * chosen coupon. commit posts the order and opens the pay screen. Coming back from that screen
 * opens the main screen's order view and closes this one.
 */
package com.selvenor.petalarm.ui.mall.order

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.jaeger.library.StatusBarUtil
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.common.PayActivity
import com.selvenor.petalarm.ui.main.MainActivity
import com.selvenor.petalarm.ui.mall.address.AddressListActivity
import com.selvenor.petalarm.ui.mall.coupon.CouponListActivity

import java.util.LinkedHashMap

import module.base.BaseActivity
import module.bean.AddressBean
import module.bean.CheckOrderBean
import module.bean.DiscountBean
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.rxDialog
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.util.DataUtil
import module.widget.MyRVAdapter
import module.widget.dialog.DialogUtil

import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivityForResult

//订单确认
class OrderConfirmActivity : BaseActivity() {

    private val TAG = OrderConfirmActivity::class.java.simpleName

    /**
     * Order preview from the last successful getData. While it is null, setPrice and commit do
     * nothing and getTotalPrice returns 0.0.
     */
    private var mBean: CheckOrderBean? = null

    private lateinit var mListAdapter: MyRVAdapter<Any>

    @OnClick(com.torvivan.keepPet.R.id.btnPay, R.id.clAddress, R.id.clRemark, com.torvivan.keepPet.R.id.llDiscount)
    fun onClick(view: View) {
        when (view.id) {
            // Paying first needs an address. If coupons are offered but none is chosen, a dialog
            // asks first: callback index 0 commits without a coupon and index 1 opens the coupon
            // picker.
            com.torvivan.keepPet.R.id.btnPay -> if (inputCheck()) {
                if (discountCount > 0 && coupon_id == 0) {
                    DialogUtil.showMsgDialog(mContext, "确定不使用优惠券吗？您有" + discountCount + "张优惠券可用哦。",
                        "任性不用", "选择优惠券") { di, i ->
                        di.dismiss()
                        if (i == 0) commit()
                        if (i == 1) chooseDiscount()
                    }
                        .canceledOnTouchOutside(false)
                } else commit()
            }
            // Request codes 30 and 40 are read back in onActivityResult to update the address and
            // the remark.
            R.id.clAddress -> startActivityForResult<AddressListActivity>(30, "choose" to true)  //收货地址
            R.id.clRemark -> startActivityForResult<OrderRemarkActivity>(40, "remark" to remark)  //订单备注
            com.torvivan.keepPet.R.id.llDiscount -> chooseDiscount()   //优惠券
        }
    }

    override fun initStatusBar() {
        super.initStatusBar()
        StatusBarUtil.setDarkMode(mContext)
    }

    override fun getContentViewId(): Int = R.layout.activity_mall_order_confirm

    private var goods_id = 0
    private var goods_spec_id = 0    //商品规格Id
    private var num = 1              //商品数量
    private var remark: String = ""

    /**
     * True when no "key_id" extra was passed, so goods_id keeps 0. This chooses between the cart
     * and single-item API calls in both getData and commit.
     */
    private val isFromCart: Boolean      //从购物车结算
        get() = goods_id == 0

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("订单结算")

        goods_id = intent.getIntExtra("key_id", goods_id)
        goods_spec_id = intent.getIntExtra("goods_spec_id", goods_spec_id)
        num = intent.getIntExtra("num", num)

        // Starts with the no-address view. A default address from getData or a picked one replaces
        // it later.
        setAddress(null)

        mListAdapter = object : MyRVAdapter<Any>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyBaseViewHolder<Any> {
                return object : MyBaseViewHolder<Any>(parent, R.layout.item_rv_mall_order_confirm) {
                    override fun setData(position: Int, data: Any?) {
                        // The adapter is only filled from goods_list, so each row holds a
                        // CheckOrderBean.GoodsListBean.
                        val bean = data as CheckOrderBean.GoodsListBean
                        itemView.findViewById<TextView>(R.id.tvTitle).text = bean.title
                        itemView.findViewById<TextView>(R.id.tvNum).text = "x${bean.num}"
                    }
                }
            }
        }
        val rvList = findViewById<RecyclerView>(R.id.rvList)
        rvList.layoutManager = LinearLayoutManager(mContext)
        rvList.adapter = mListAdapter

        getData()
    }

    override fun getData() {

        // Both sources share the same scheduler, error and dialog chain; only the request differs.
        getApi().run {
            if (isFromCart) checkOrderFromCart()
            else checkOrderFromGoods(goods_id, goods_spec_id, num)
        }

            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .compose(rxDialog(mContext))
            .subscribe({
                showNormalPage()
                Log.e(TAG, " -------:$it")
                // mBean must be set before setPrice, because setPrice and getTotalPrice read
                // balance from it.
                mBean = it

                val bean = it.default_address
                // The elvis operator binds before the comparison, so a null address or an id of 0
                // leaves the current address view unchanged.
                if (bean?.id ?: 0 > 0) {
                    setAddress(bean)
                }
                setPrice()

                //优惠券
                discountCount = it.deduct?.coupon?.size ?: 0
                // The coupon row is hidden when the preview has no coupons. discountCount also
                // decides whether the reminder dialog appears before paying.
                findViewById<LinearLayout>(R.id.llDiscount).visibility =
                    if (discountCount <= 0) View.GONE else View.VISIBLE
                if (discountCount > 0) {
                    findViewById<TextView>(R.id.tvDiscount).text = discountCount.toString() + "张优惠券可用"
                }

                // Clearing first keeps a reload from adding the goods rows twice.
                mListAdapter.clear()
                for (item in it.goods_list) {
                    mListAdapter.add(item)
                }
                mListAdapter.notifyDataSetChanged()
            }, {
                it.printStackTrace()
                it.message?.myToast()
                showErrorPage()
            })

    }

    /**
     * The address check runs before the base class's own checks.
     */
    override fun inputCheck(): Boolean {
        if (address_id == 0) {
            "请选择收货地址".myToast()
            return false
        }
        return super.inputCheck()
    }

    /**
     * Stays 0 until an address is shown. setAddress(null) does not reset it.
     */
    private var address_id = 0
    private fun setAddress(bean: AddressBean?) {

        if (bean == null) {
            findViewById<Group>(R.id.groupAddress).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tvNoAddress).visibility = View.VISIBLE
        } else {
            findViewById<Group>(R.id.groupAddress).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvNoAddress).visibility = View.GONE

            address_id = bean.id
            findViewById<TextView>(R.id.tvName).text = bean.contacter + " " + bean.mobile
            findViewById<TextView>(R.id.tvAddress).text =
                "" + bean.province_name + bean.city_name + bean.county_name
            findViewById<TextView>(R.id.tvAddressDetail).text = bean.address
        }
    }

    private fun getTotalPrice(): Double {
        mBean?.balance?.let {


            // Shipping after its deduction is floored at zero before the coupon is taken off.
            // Example: goods 100, postage 10, deduction 15, coupon 20 gives 100 + max(-5, 0) - 20
            // = 80.
            return (it.goods_cost + Math.max(it.postage_cost - it.postage_deduct, 0.0) - coupon_denomination)
        }
        return 0.0
    }

    private fun setPrice() {
        mBean?.balance?.let {
            findViewById<TextView>(R.id.tvGoodsPrice).text = DataUtil.scaleMoneySigned(it.goods_cost)
            findViewById<TextView>(R.id.tvCourierPrice).text =
                DataUtil.scaleMoneySigned(Math.max(it.postage_cost - it.postage_deduct, 0.0))
            // The discount line stays blank until a coupon is chosen, because coupon_id starts at
            // 0.
            findViewById<TextView>(R.id.tvDiscount).text = if (coupon_id > 0) DataUtil.scaleMoneySigned(-coupon_denomination) else ""
            findViewById<TextView>(R.id.tvTotalPrice).text = "合计：${DataUtil.scaleMoneySigned(getTotalPrice())}"
        }
    }

    /**
     * Number of coupons in the last preview.
     */
    private var discountCount = 0

    private var coupon_id = 0
    /**
     * Value of the chosen coupon, subtracted once in getTotalPrice.
     */
    private var coupon_denomination = 0.0
    private fun chooseDiscount() {
        // The preview's coupons are sent as a JSON string. The picked coupon comes back as JSON
        // under "bean" with request code 50.
        val list = mBean?.deduct?.coupon
        startActivityForResult<CouponListActivity>(
            50,
            "choose" to true,
            "list" to JSON.toJSONString(list)
        )
    }

    private fun commit() {
        // Does nothing until a preview has loaded. The order always uses the first courier in
        // available_express.
        mBean?.let { bean ->
            val courierId = bean.available_express[0].id

            val payData = LinkedHashMap<String, Any>()
            // coupon_id is added only when a coupon was chosen; otherwise payData is sent empty.
            if (coupon_id > 0) payData["coupon_id"] = coupon_id

            getApi().run {
                if (isFromCart) commitOrderFromCart(courierId, address_id, remark, payData)
                else commitOrderFromGoods(
                    courierId, address_id, remark, goods_id, goods_spec_id, num, payData
                )
            }
                .compose(ioScheduler())
                .compose(ErrorTransformer())
                .compose(rxDialog(mContext, "订单提交中..."))
                .subscribe({
                    Log.e(TAG, " --订单提交中-----:$it")

                    // The remark is saved to history only after the order is accepted.
                    OrderRemarkActivity.addHistory(remark)

                    var count = 0
                    // Sums the item quantities for the pay summary. Example: two lines with num 2
                    // and 3 give "<first title>等共5件商品".
                    for (item in bean.goods_list) count += item.num
                    startActivityForResult<PayActivity>(
                        60,
                        "order_id" to it.order_id,
                        "trade_type" to it.trade_type,
                        "price" to getTotalPrice().toString(),
                        "info" to bean.goods_list[0].title + "等共$count"+"件商品"
                    )
                }, {
                    it.printStackTrace()
                    it.message?.myToast()
                })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results are parsed only on RESULT_OK, and data is then expected to be non-null.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                30 -> {  //地址
                    val bean = JSONObject.parseObject(
                        data!!.getStringExtra("bean"),
                        object : TypeReference<AddressBean>() {}
                    )
                    setAddress(bean)
                }
                40 -> {  //备注
                    remark = data!!.getStringExtra("remark") ?: ""
                    findViewById<TextView>(R.id.tvRemark).text = remark
                }
                50 -> {  //优惠券
                    val bean = JSONObject.parseObject(
                        data!!.getStringExtra("bean"),
                        object : TypeReference<DiscountBean.CouponBean>() {}
                    )
                    // Storing the coupon and calling setPrice refreshes the discount and total
                    // lines.
                    coupon_id = bean.id
                    coupon_denomination = bean.denomination
                    setPrice()
                }
            }
        }

        //从支付页返回后跳转订单列表界面
        if (requestCode == 60) {
            // Runs for any result code from the pay screen. MainActivity is opened with "order"
            // and CLEAR_TOP, then this screen returns RESULT_OK and finishes.
            val intent = intentFor<MainActivity>("order" to true)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            setResult(RESULT_OK)
            finish()
        }
    }

}
