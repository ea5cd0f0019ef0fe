/*
 * Lets the user pay for an order with either WeChat Pay (row 0) or Alipay (row 1). The order id,
 * price and description come from intent extras. Pressing pay asks the server for a signed order
 * for the chosen channel. A WeChat order is handed to the WeChat SDK, while an Alipay order string
 * is paid on a background thread through `PayTask`, after an optional READ_PHONE_STATE prompt. The
 * Alipay thread records success in `payResult` and posts to a main-thread Handler, which routes
 * into `onMsgReceived`. There an "event_bus_pay" message either finishes with RESULT_OK or shows a
 * failure toast.
 */
package com.selvenor.petalarm.ui.common

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import com.alipay.sdk.app.PayTask
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.selvenor.petalarm.R

import kotlin.concurrent.thread

import module.base.App
import module.base.BaseActivity
import module.bean.PayBean
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.rxDialog
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.PackageUtil
import module.util.SharedPreferencesUtil
import module.util.ViewUtil
import module.widget.LinearItemDecoration
import module.widget.MyRVAdapter
import module.widget.dialog.DialogUtil

class PayActivity : BaseActivity() {
    companion object {
        const val INFO = "info"
        const val PRICE = "price"
        const val ORDER_ID = "order_id"
        const val TRADE_TYPE = "trade_type"
        /**
         * Indexed by row position, so the order must match `itemPayTexts` in the view holder and
         * the position checks in `onClick` (0 is WeChat, anything else is Alipay).
         */
        private val itemPayIcons =
                listOf(R.drawable.ic_pay_wx,
                        R.drawable.ic_pay_alipay)
    }

    /**
     * Read by `onMsgReceived`; written only by the Alipay thread from its result status, and it
     * starts out true.
     */
    private var payResult = true
    private lateinit var mListAdapter: MyRVAdapter<Any>
    private val api: IWXAPI = WXAPIFactory.createWXAPI(App.get(), "YOUR_WX_APP_ID")
    /**
     * Bound to the main looper so the toast, `setResult` and `finish` in `onMsgReceived` run on
     * the UI thread; the message's fields are never read.
     */
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            onMsgReceived("event_bus_pay")
        }
    }
    private var isGoogle = false

    override fun getContentViewId(): Int {
        return R.layout.activity_common_pay
    }

    override fun useEventBus(): Boolean {
        return true
    }

    @SuppressLint("SetTextI18n")
    override fun initData(savedInstanceState: Bundle?) {
        title = getString(R.string.string_pay_title)
        isGoogle = "google" == "xm"
        val priceUnit = if (isGoogle) {
            "$"
        } else {
            "￥"
        }
        findViewById<TextView>(R.id.tvMoneyUnit).text = priceUnit

        // The price is read as a String extra first and, if absent, as an Int extra defaulting to
        // 0, e.g. an Int extra 12 shows "12".
        findViewById<TextView>(R.id.tvPrice).text = intent?.getStringExtra(PRICE)
                ?: intent.getIntExtra(PRICE, 0).toString()
        findViewById<TextView>(R.id.tvInfo).text = intent?.getStringExtra(INFO)
        mListAdapter = object : MyRVAdapter<Any>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {
                return ListViewHolder(parent)
            }
        }
        // Adds one placeholder per icon, giving two rows; the items carry no data.
        for (i in 0..itemPayIcons.size - 1) {
            mListAdapter.add(Any())
        }
        // Preselects row 0, so WeChat is chosen until the user taps another row.
        mListAdapter.itemPosition = 0
        with(findViewById<RecyclerView>(R.id.rvList)) {
            setHasFixedSize(false)
            isNestedScrollingEnabled = false
            val padding = getDimensionById(R.dimen.list_padding)
            addItemDecoration(LinearItemDecoration(getColorById(R.color.divider_default))
                    .paddingLeft(padding)
                    .paddingRight(padding))
            layoutManager = LinearLayoutManager(mContext)
            adapter = mListAdapter
        }
    }

    @OnClick(R.id.btnPay)
    fun onClick(view: View) {
        when (view.id) {
            R.id.btnPay -> {
                if (mListAdapter.itemCount <= 0) {
                    return
                }
                if (mListAdapter.itemPosition == -1) {
                    myToast("请选择一个充值金额")
                    return
                }
                // Choosing WeChat without the WeChat package installed shows a message dialog and
                // makes no network call.
                if (mListAdapter.itemPosition == 0 && !PackageUtil.isAppInstalled(mContext, "com.tencent.mm")) {
                    DialogUtil.showMsgDialog(mContext, "您未安装微信，无法使用微信支付", null, "我知道了") { dialog, _ ->
                        dialog.dismiss()
                    }
                    return
                }
                // The ORDER_ID extra is read as an Int, defaulting to 0, and passed as the id to
                // both pay endpoints.
                val petId = intent.getIntExtra(ORDER_ID, 0)
                if (mListAdapter.itemPosition == 0) {
                    // On success the returned PayBean goes to `wxpay`; on error the stack trace is
                    // printed and the message, if any, is toasted.
                    getApi().wxPay(petId)
                            .compose(ioScheduler())
                            .compose(ErrorTransformer())
                            .compose(mContext.rxDialog())
                            .subscribe({
                                wxpay(it)
                            }, {
                                it.printStackTrace()
                                it.message?.let {
                                    myToast(it)
                                }
                            })
                } else {
                    getApi().aliPay(petId)
                            .compose(ioScheduler())
                            .compose(ErrorTransformer())
                            .compose(mContext.rxDialog())
                            .subscribe({
                                // The flag is stored as true only after the permission is granted.
                                // Until then, every Alipay payment first shows the explanation
                                // dialog, and only `which == 1` goes on to request the permission.
                                // Once granted, later payments skip both the dialog and the
                                // request.
                                val needDialog =
                                        SharedPreferencesUtil.get("key_permission_read_phone_state_dialog", false)
                                if (!needDialog) {
                                    DialogUtil.showMsgDialog(mContext, mContext.resources.getString(R.string.permission_read_phone_state_store),
                                            mContext.resources.getString(R.string.permission_negative), mContext.resources.getString(R.string.permission_positive))
                                    { dialog, which ->
                                        dialog.dismiss()
                                        if (which == 1) {
                                            val list = listOf(Manifest.permission.READ_PHONE_STATE)
                                            RxPermissions(this).request(*list.toTypedArray()).subscribe { granted ->
                                                if (granted) {
                                                    // `it` here is still the order string from the outer
                                                    // `subscribe`, since the inner lambdas name their
                                                    // parameters.
                                                    alipay(it)
                                                    SharedPreferencesUtil.put("key_permission_read_phone_state_dialog", true)
                                                } else {
                                                    myToast("您需要该权限来支付")
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    alipay(it)
                                }
                            }, {
                                it.printStackTrace()
                                it.message?.let {
                                    myToast(it)
                                }
                            })
                }

            }
        }
    }

    /**
     * Only "event_bus_pay" is acted on; success returns RESULT_OK to the caller and closes the
     * screen, while failure leaves it open for another try.
     */
    override fun onMsgReceived(msg: String) {
        println("---------------------------- onMsgReceived $msg")
        if (msg == "event_bus_pay") {
            if (payResult) {
                myToast("支付成功")
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                myToast("支付失败")
            }
        }
    }

    //微信支付
    private fun wxpay(bean: PayBean) {
        // Copies the server-signed fields into the request; `appId` uses the same literal that
        // `api` was created with.
        val request = PayReq().apply {
            appId = "YOUR_WX_APP_ID"
            partnerId = bean.partnerid
            prepayId = bean.prepayid
            nonceStr = bean.noncestr
            timeStamp = bean.timestamp
            packageValue = bean.`package`
            sign = bean.sign
        }

        // Hands the request to WeChat; this method does not read or report any result.
        api.sendReq(request)
    }

    //支付宝支付
    private fun alipay(orderInfo: String) {
        // `payV2` blocks until the payment flow returns, so it runs off the main thread and
        // reports back through `mHandler`.
        thread {
            val response = PayTask(mContext).payV2(orderInfo, true)
            // Only a resultStatus of "9000" counts as success; any other value, or a missing key,
            // sets `payResult` to false.
            payResult = response["resultStatus"] == "9000"
            val msg = Message()
            msg.what = 0
            msg.obj = response
            mHandler.sendMessage(msg)
        }
    }

    inner class ListViewHolder(parent: ViewGroup) : MyRVAdapter.MyBaseViewHolder<Any>(parent,
            R.layout.item_rv_common_pay) {
        /**
         * Labels are in the same order as `itemPayIcons`, so index 0 is WeChat and 1 is Alipay.
         */
        private val itemPayTexts = listOf(context.getString(R.string.string_wechat_pay),
                context.getString(R.string.string_ali_pay))
        /**
         * The row layout's root view must itself be a TextView, or this cast fails when the holder
         * is created.
         */
        private val tvName = itemView as TextView

        override fun setData(position: Int, data: Any) {
            with(tvName) {
                text = itemPayTexts[position]
                ViewUtil.setDrawableLeft(this, getDrawableById(itemPayIcons[position]))
                // Only the row whose position equals the adapter's `itemPosition` gets the checked
                // box on the right.
                ViewUtil.setDrawableRight(this,
                        if (mListAdapter.itemPosition == position) {
                            getDrawableById(R.drawable.cb_default_checked)
                        } else {
                            getDrawableById(R.drawable.cb_default)
                        })
            }
        }

        override fun onItemClick(position: Int) {
            with(mListAdapter) {
                itemPosition = position
                // Rebinding every row lets the previously selected row drop its check mark.
                notifyDataSetChanged()
            }
        }
    }

}
