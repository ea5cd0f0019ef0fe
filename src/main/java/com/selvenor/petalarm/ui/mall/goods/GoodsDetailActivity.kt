/*
 * Shows one goods item loaded by id from the API and lets the user pick a spec and a quantity,
 * then either add it to the cart or go on to order confirmation. initData builds the spec and
 * review lists, wires the buttons and calls getData. getData fills mBean and the views, then
 * resets the count. mBean stays null until the first successful load, and each action that needs
 * the item returns early while it is null. The selected spec lives in specAdapter.itemPosition,
 * and spec, stock and setNum all read it, so price, stock and count limits follow the chosen spec.
 */
package com.selvenor.petalarm.ui.mall.goods

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.mall.CartActivity
import com.selvenor.petalarm.ui.mall.dialog.TipDialog
import com.selvenor.petalarm.ui.mall.holder.RateHeaderView
import com.selvenor.petalarm.ui.mall.holder.RateViewHolder
import com.selvenor.petalarm.ui.mall.order.OrderConfirmActivity

import module.base.BaseActivity
import module.bean.GoodsDetailBean
import module.bean.RateBean
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.rxDialog
import module.ext.viewLargeImage
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.DataUtil
import module.util.image.ImageManager
import module.widget.MyRVAdapter

import org.jetbrains.anko.startActivity

/**
 * 商品详情：图片、价格、规格与数量、参数、评价；加入购物车或立即购买。Extra "key_id" is the goods id.
 */
class GoodsDetailActivity : BaseActivity() {

    /**
     * Read from the "key_id" extra. It is 0 when absent and is sent unchanged to goodsDetail,
     * cartAdd and the next screens.
     */
    private var goods_id = 0
    /**
     * The chosen quantity. After the first load, setNum is what changes it, and it keeps it at
     * least 1.
     */
    private var num = 1
    private var mBean: GoodsDetailBean? = null
    private lateinit var specAdapter: MyRVAdapter<GoodsDetailBean.SpecBean>
    private lateinit var rateAdapter: RecyclerArrayAdapter<RateBean>
    private lateinit var rateHeaderView: RateHeaderView

    override fun getContentViewId() = R.layout.activity_mall_goods_detail

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("商品详情")
        goods_id = intent.getIntExtra("key_id", 0)

        specAdapter = object : MyRVAdapter<GoodsDetailBean.SpecBean>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SpecViewHolder(parent)
        }
        findViewById<RecyclerView>(R.id.rvListSpec).apply {
            layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            adapter = specAdapter
        }

        rateHeaderView = RateHeaderView(mContext, true).apply {
            // The header is built with isDetail true, so it only calls back with -1, and the
            // argument is ignored. The review list opens only after data has loaded.
            setCallback {
                mBean?.let { bean ->
                    startActivity<RateListActivity>("key_id" to goods_id,
                            "rate_count" to bean.rate_count, "rate" to bean.rate)
                }
            }
        }
        rateAdapter = object : RecyclerArrayAdapter<RateBean>(mContext) {
            override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> = RateViewHolder(parent)
        }
        findViewById<RecyclerView>(R.id.rvListRate).apply {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(mContext)
            adapter = rateAdapter
        }

        // These pass an unclamped value and setNum clamps it, so minus at 1 stays at 1.
        findViewById<View>(R.id.btnMinus).setOnClickListener { setNum(num - 1) }
        findViewById<View>(R.id.btnPlus).setOnClickListener { setNum(num + 1) }
        findViewById<View>(R.id.btnParams).setOnClickListener { showParams() }
        findViewById<View>(R.id.btnCart).setOnClickListener { startActivity<CartActivity>() }
        findViewById<View>(R.id.btnAddCart).setOnClickListener { addCart() }
        findViewById<View>(R.id.btnBuy).setOnClickListener { buy() }
        findViewById<ImageView>(R.id.ivImage).setOnClickListener {
            // Opens the large-image viewer at the first image. Nothing happens before loading or
            // when the item has no images.
            mBean?.let { if (it.images.isNotEmpty()) viewLargeImage(it.images, 0) }
        }

        getData()
    }

    override fun getData() {
        getApi().goodsDetail(goods_id)
                .compose(ioScheduler())
                .compose(ErrorTransformer())
                .compose(rxDialog(mContext))
                .subscribe({
                    showNormalPage()
                    mBean = it
                    if (it.images.isNotEmpty()) ImageManager.load(it.images[0], findViewById(R.id.ivImage))
                    findViewById<TextView>(R.id.tvName).text = it.title
                    findViewById<TextView>(R.id.tvInfo).text = it.introduction
                    findViewById<TextView>(R.id.tvSales).text = "月销${it.month_sale_num}"
                    findViewById<TextView>(R.id.tvOriginPrice).apply {
                        text = DataUtil.scaleMoneySigned(it.origin_price)
                        // OR keeps the view's other paint flags while adding the strikethrough.
                        // The old price shows only when it is higher than the current one, for
                        // example 129 over 99.
                        paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        visibility = if (it.origin_price > it.price) View.VISIBLE else View.GONE
                    }
                    findViewById<View>(R.id.btnParams).visibility = if (it.params.isEmpty()) View.GONE else View.VISIBLE

                    specAdapter.clear()
                    specAdapter.addAll(it.specs)
                    // -1 means no spec is selected. spec() then returns null, so stock and price
                    // fall back to the goods' own values.
                    specAdapter.itemPosition = if (it.specs.isEmpty()) -1 else 0
                    specAdapter.notifyDataSetChanged()
                    findViewById<View>(R.id.llSpec).visibility = if (it.specs.isEmpty()) View.GONE else View.VISIBLE

                    rateHeaderView.setData(it.rate_count, it.rate)
                    // Removing headers first keeps a reload from stacking a second copy of the
                    // same header.
                    rateAdapter.removeAllHeader()
                    rateAdapter.addHeader(rateHeaderView)
                    rateAdapter.clear()
                    rateAdapter.addAll(it.comment_list)
                    rateAdapter.notifyDataSetChanged()

                    // Must come after mBean and the spec list are set, because setNum returns
                    // early without mBean and reads the selected spec for price and stock.
                    setNum(1)
                    setCartNum(it.cart_num)
                }, {
                    // On failure the error page replaces the content, and the message, if any, is
                    // toasted.
                    it.printStackTrace()
                    it.message?.myToast()
                    showErrorPage()
                })
    }

    /**
     * Returns null whenever itemPosition is -1 or past the end of the list, so callers never index
     * out of range.
     */
    private fun spec(): GoodsDetailBean.SpecBean? =
            if (specAdapter.itemPosition in 0 until specAdapter.itemCount) specAdapter.getItem(specAdapter.itemPosition) else null

    /**
     * The spec's stock is used when a spec is selected, otherwise the goods' stock, and 0 before
     * loading.
     */
    private fun stock(): Int = spec()?.stock ?: mBean?.stock ?: 0

    /** The count stays within 1..stock; the shown price is the chosen spec's (else the goods'). */
    private fun setNum(count: Int) {
        val bean = mBean ?: return
        // Clamps to 1..stock, with an upper bound of at least 1. With stock 5, 7 becomes 5 and 0
        // becomes 1. With stock 0 the count is still 1, and inStock blocks buying.
        num = Math.max(1, Math.min(count, Math.max(stock(), 1)))
        findViewById<TextView>(R.id.tvCount).text = num.toString()
        findViewById<TextView>(R.id.tvPrice).text = DataUtil.scaleMoneySigned(spec()?.price ?: bean.price)
        findViewById<TextView>(R.id.tvStock).text = "库存${stock()}"
        findViewById<View>(R.id.btnMinus).isEnabled = num > 1
        // Plus is disabled when stock is 0 or num has reached stock.
        findViewById<View>(R.id.btnPlus).isEnabled = num < stock()
    }

    private fun setCartNum(count: Int) {
        findViewById<TextView>(R.id.tvCartCount).apply {
            text = count.toString()
            // The badge is hidden for zero or negative counts.
            visibility = if (count > 0) View.VISIBLE else View.GONE
        }
    }

    private fun showParams() {
        val bean = mBean ?: return
        // Params are flattened as name, value, name, value for TipDialog.
        val items = mutableListOf<String>()
        for (param in bean.params) {
            items.add(param.name)
            items.add(param.value)
        }
        TipDialog(mContext, items, "商品参数", "完成").show()
    }

    private fun inStock(): Boolean {
        if (stock() <= 0) {
            myToast("该商品已售罄")
            return false
        }
        return true
    }

    private fun addCart() {
        val bean = mBean ?: return
        if (!inStock()) return
        // Spec id 0 is sent when no spec is selected.
        getApi().cartAdd(goods_id, spec()?.id ?: 0, num)
                .compose(ioScheduler())
                .compose(ErrorTransformer())
                .compose(rxDialog(mContext))
                .subscribe({
                    myToast("已加入购物车")
                    // The cart badge is updated locally by adding num, not by reloading the item.
                    bean.cart_num = bean.cart_num + num
                    setCartNum(bean.cart_num)
                }, {
                    it.printStackTrace()
                    it.message?.myToast()
                })
    }

    private fun buy() {
        if (mBean == null || !inStock()) return
        // Passes the goods id, the spec id (0 if none) and the clamped quantity; nothing is sent
        // to the server here.
        startActivity<OrderConfirmActivity>("key_id" to goods_id, "goods_spec_id" to (spec()?.id ?: 0), "num" to num)
    }

    inner class SpecViewHolder(parent: ViewGroup) :
            MyRVAdapter.MyBaseViewHolder<GoodsDetailBean.SpecBean>(parent, R.layout.item_rv_mall_goods_spec) {
        /**
         * The cast assumes the row layout's root view is a TextView.
         */
        private val tvName = itemView as TextView

        override fun setData(position: Int, data: GoodsDetailBean.SpecBean?) {
            tvName.text = data?.name
            // Selection is recomputed on every bind from itemPosition, so notifyDataSetChanged is
            // enough to move the highlight.
            tvName.isSelected = specAdapter.itemPosition == position
        }

        override fun onItemClick(position: Int) {
            // A negative position is ignored.
            if (position < 0) return
            specAdapter.itemPosition = position
            specAdapter.notifyDataSetChanged()
            // Re-clamps the current count against the new spec's stock and refreshes the price.
            // With num 4 and a new spec holding 2, num becomes 2.
            setNum(num)
        }
    }
}
