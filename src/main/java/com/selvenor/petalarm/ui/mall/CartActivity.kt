/*
 * Shows the shopping cart as a refreshable list and keeps two kinds of selection: in normal mode,
 * each item's server-side is_checked flag drives the total price and checkout; in edit mode, a
 * local list of item ids holds the rows picked for deletion. getData reloads the whole list from
 * cartList, then checkAll syncs the select-all box and calcTotalPrice recomputes the sum. Each
 * server change (check, quantity, delete) updates the local CartBean only after the call succeeds,
 * then redraws the list and recalculates. The toolbar action switches between the two modes
 * through setEdit, and Back leaves edit mode before it leaves the screen.
 */
package com.selvenor.petalarm.ui.mall

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.ButterKnife
import butterknife.OnClick
import com.alibaba.fastjson.JSON
import com.jaeger.library.StatusBarUtil
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.mall.goods.GoodsDetailActivity
import com.selvenor.petalarm.ui.mall.order.OrderConfirmActivity
import kotlinx.android.synthetic.main.activity_mall_cart.*
import module.base.BaseListActivity
import module.bean.CartBean
import module.ext.dp2px
import module.ext.formatMoney
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.rxDialog
import module.ext.sp2px
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.SpannableStringUtil
import module.util.image.ImageManager
import module.widget.LinearItemDecoration
import module.widget.dialog.DialogUtil
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult
import org.jetbrains.anko.textColor

/**
 * 购物车
 */
class CartActivity : BaseListActivity<CartBean>() {

    /**
     * Log tag, the class's simple name.
     */
    private val TAG = CartActivity::class.java.simpleName

    override fun getContentViewId(): Int = R.layout.activity_mall_cart

    override fun initStatusBar() {
        super.initStatusBar()
        StatusBarUtil.setDarkMode(mContext)
    }

    /**
     * Every row uses the same holder type, so viewType is ignored.
     */
    override fun onCreateVH(parent: ViewGroup, viewType: Int): ListViewHolder {
        return ListViewHolder(parent)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        setTitle("购物车")

        rvList.addItemDecoration(LinearItemDecoration().lineWidth(dp2px(5f)).showStart(true))
    }

    /**
     * isRefresh is ignored: the first load and pull-to-refresh both replace the whole list with
     * the server's cart_list, and paging is stopped right away because the cart arrives in one
     * response.
     */
    override fun getData(isRefresh: Boolean) {
        // No request is made until isInit is set.
        if (!isInit) {
            return
        }

        // The refresh spinner is cleared in doFinally, so it stops on both success and error.
        getApi().cartList().compose(ioScheduler()).compose(ErrorTransformer())
            .doFinally { rvList.setRefreshing(false) }
            .subscribe({
                Log.e(TAG, " ----购物车-列表-----:  $it")
                mListAdapter.clear()
                mListAdapter.addAll(it.cart_list)
                mListAdapter.stopMore()

                // Deletion picks survive a reload only in edit mode. After a delete,
                // setEdit(false) runs before the refresh, so the ids are emptied here.
                if (!isEdit) {
                    deleteList.clear()
                }
                // Both calls must run after addAll, because they read the new items.
                checkAll()
                calcTotalPrice()

                mListAdapter.notifyDataSetChanged()
                // An empty cart hides the bottom bar. invalidateOptionsMenu rebuilds the toolbar,
                // and onCreateOptionsMenu adds the edit action only when count > 0, so the action
                // disappears as well.
                llBottomBar.visibility = if (mListAdapter.count == 0) View.GONE else View.VISIBLE
                invalidateOptionsMenu()
                // The number shown is the count of rows in the cart, not the count of checked
                // rows.
                btnCheck.text = "去结算(${mListAdapter.count})"
            }, {
                it.printStackTrace()
                it.message?.let { it1 -> myToast(it1) }
                mListAdapter.pauseMore()
            })
    }

    /**
     * setData picks each row's check icon from deleteList or from is_checked depending on isEdit,
     * so the list must be redrawn here. The select-all box is then recomputed for the new mode,
     * and the menu is rebuilt so its label flips between edit and complete.
     */
    private fun setEdit(edit: Boolean) {
        isEdit = edit
        tvTotalPriceKey.visibility = if (isEdit) View.GONE else View.VISIBLE
        tvTotalPrice.visibility = if (isEdit) View.GONE else View.VISIBLE
        btnCheck.visibility = if (isEdit) View.GONE else View.VISIBLE
        btnDelete.visibility = if (isEdit) View.VISIBLE else View.GONE
        mListAdapter.notifyDataSetChanged()

        checkAll()

        invalidateOptionsMenu()
    }

    /**
     * Unit price used by both the row and the total. It is the activity price when the item has an
     * activity (id > 0) that is not marked joined, otherwise the normal price. For example, price
     * 20.0 with activity id 3, activity price 9.9 and not joined gives 9.9.
     */
    private fun getGoodsPrice(data: CartBean): Double {
        return if (data.activity.id > 0 && !data.activity.isIs_join) {
            //活动
            data.activity.price
        } else {
            //非活动
            data.price
        }
    }

    /**
     * Sums num × unit price over checked rows only. For example, rows (2 × 9.9, checked) and (1 ×
     * 20.0, unchecked) give 19.8. An empty list shows 0.0.
     */
    private fun calcTotalPrice() {
        var totalPrice = 0.0
        val size = mListAdapter.count
        if (size > 0) {
            for (i in 0 until size) {
                val data = mListAdapter.getItem(i)
                if (data.is_checked == 1) {
                    totalPrice += data.num * getGoodsPrice(data)
                }
            }
        }
        tvTotalPrice.text = formatMoney(totalPrice, sp2px(11f), sp2px(11f))
    }

    /**
     * Sets the select-all box from the current mode's selection. In edit mode the box is ticked
     * when the pick list is as long as the list of rows, which also holds for an empty cart with
     * nothing picked (0 == 0).
     */
    private fun checkAll() {
        cbSelectAll.isChecked = if (isEdit) {
            mListAdapter.count == deleteList.size
        } else {
            // In normal mode, the first unchecked row sets the box off and returns at once,
            // skipping the outer assignment. If no row is unchecked, or the list is empty, the box
            // is ticked.
            val size = mListAdapter.count
            if (size > 0) {
                for (i in 0 until size) {
                    val data = mListAdapter.getItem(i)
                    if (data.is_checked == 0) {
                        cbSelectAll.isChecked = false
                        return
                    }
                }
                true
            } else {
                true
            }
        }
    }

    /**
     * Ids of the rows picked for deletion. They are read only in edit mode and are emptied by
     * getData outside edit mode or by select-all.
     */
    private val deleteList = mutableListOf<Int>()

    /**
     * Current mode, read by the row holders both when they bind and when they are clicked.
     */
    private var isEdit = false

    @OnClick(R.id.cbSelectAll, R.id.btnCheck, R.id.btnDelete)
    fun onClick(view: View) {
        when (view.id) {
            R.id.cbSelectAll -> {
                // In edit mode select-all is local only: the pick list is rebuilt as all row ids,
                // or left empty, with no server call.
                if (isEdit) {
                    //编辑删除
                    deleteList.clear()
                    if (cbSelectAll.isChecked) {
                        val size = mListAdapter.count
                        if (size > 0) {
                            for (i in 0 until size) {
                                val data = mListAdapter.getItem(i)
                                deleteList.add(data.id)
                            }
                        }
                    }
                    mListAdapter.notifyDataSetChanged()
                } else {
                    // A CompoundButton toggles itself before its click listener runs, so this is
                    // the state the user wants for all rows.
                    val isChecked = cbSelectAll.isChecked
                    // Sends every row id as a JSON array with flag 1 or 0. For example, ids 5 and
                    // 8 with the box ticked are sent as "[5,8]" and 1.
                    getApi().cartCheck(
                        JSON.toJSONString(mutableListOf<Int>().apply {
                            val size = mListAdapter.count
                            if (size > 0) {
                                for (i in 0 until size) {
                                    val data = mListAdapter.getItem(i)
                                    this.add(data.id)
                                }
                            }
                        }),
                        if (isChecked) 1 else 0
                    ).compose(ioScheduler()).compose(ErrorTransformer()).compose(rxDialog(mContext))
                        .subscribe({
                            Log.i(TAG, " ----购物车-是否选中-----:  $it")
                            val size = mListAdapter.count
                            if (size > 0) {
                                for (i in 0 until size) {
                                    val data = mListAdapter.getItem(i)
                                    // Local flags change only after the server accepts the change.
                                    data.is_checked = if (isChecked) 1 else 0
                                }
                            }
                            mListAdapter.notifyDataSetChanged()
                            calcTotalPrice()
                        }, {
                            // On failure the box is flipped back, undoing the user's toggle so it
                            // matches the unchanged rows.
                            cbSelectAll.isChecked = !cbSelectAll.isChecked
                            it.printStackTrace()
                            it.message?.let { it1 -> myToast(it1) }
                        })
                }
            }
            // Checkout needs at least one checked row. The loop stops at the first checked row
            // whose activity_id is above 0 and whose quantity is over 1, and it shows the one-item
            // limit message instead of opening the order screen.
            R.id.btnCheck -> {
                val size = mListAdapter.count
                var canPay = false
                if (size > 0) {
                    for (i in 0 until size) {
                        val data = mListAdapter.getItem(i)
                        if (data.is_checked == 1) {
                            canPay = true
                            if (data.activity.activity_id > 0 && data.num > 1) {
                                //活动
                                DialogUtil.showMsgDialog(
                                    mContext,
                                    "活动商品“${data.title}”只能购买一件，请修改数量后提交",
                                    null,
                                    "好的",
                                    null
                                )
                                return
                            }
                        }
                    }
                }
                if (canPay) {
                    startActivityForResult<OrderConfirmActivity>(30)
                } else {
                    myToast("请选择商品")
                }
            }
            R.id.btnDelete -> {
                // With nothing picked, no dialog is shown.
                if (deleteList.isEmpty()) {
                    return
                }

                DialogUtil.showMsgDialog(
                    mContext,
                    "确定要删除选中的商品吗？",
                    "我再想想",
                    "删除",
                    { dialog, which ->
                        dialog.dismiss()

                        // Deletion goes ahead only when the listener receives which == 1. The
                        // other button just closes the dialog.
                        if (which == 1) {
                            //确定，去编辑
                            val list = mutableListOf<Map<String, Any>>().apply {
                                // Deletion is sent as one batch of edits that set each picked id
                                // to quantity 0. For example, ids 5 and 8 become
                                // [{"id":5,"num":0},{"id":8,"num":0}].
                                deleteList.forEach { id ->
                                    val map = mutableMapOf<String, Any>()
                                    map["id"] = id
                                    map["num"] = 0
                                    this.add(map)
                                }
                            }

                            getApi().cartEditList(JSON.toJSONString(list)).compose(ioScheduler())
                                .compose(
                                    ErrorTransformer()
                                ).compose(rxDialog(mContext)).subscribe({
                                    Log.i(TAG, " ----购物车-修改数量-批量-----:  $it")
                                    myToast("商品已删除")
                                    // Edit mode is left first, so the refresh that follows runs
                                    // with isEdit false and getData empties deleteList.
                                    setEdit(false)
                                    //刷新
                                    rvList.setRefreshing(true, true)
                                }, {
                                    it.printStackTrace()
                                    it.message?.let { it1 -> myToast(it1) }
                                })
                        }
                    })
            }
        }
    }

    /**
     * The edit/complete action is added only when the cart has rows. It is a text view whose label
     * follows isEdit and whose click toggles the mode. Because setEdit and getData call
     * invalidateOptionsMenu, this runs again after each mode change or reload.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (mListAdapter.count > 0) {
            menuInflater.inflate(R.menu.menu_1, menu)
            val item = menu.findItem(R.id.item_1)
            item.setActionView(R.layout.toolbar_action_view_text)
            val tvText = item.actionView.findViewById<TextView>(R.id.text)
            tvText.textColor = Color.WHITE
            tvText.text = if (isEdit) {
                resources.getString(R.string.btn_complete)
            } else {
                resources.getString(R.string.btn_edit)
            }
            tvText.setOnClickListener {
                setEdit(!isEdit)
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Back first leaves edit mode. Only a second Back, outside edit mode, closes the screen.
     */
    override fun onBackPressedSupport() {
        if (isEdit) {
            setEdit(false)
        } else {
            super.onBackPressedSupport()
        }
    }

    /**
     * Holder for one cart row. It reads and changes the activity's isEdit, deleteList and adapter
     * items.
     */
    inner class ListViewHolder(parent: ViewGroup) : BaseViewHolder<CartBean>(
        parent,
        R.layout.item_rv_mall_cart
    ) {

        private val ivCheck: ImageView = itemView.findViewById(R.id.ivCheck)
        private val ivAvatar: ImageView = itemView.findViewById(R.id.ivAvatar)
        private val tvName: TextView = itemView.findViewById(R.id.tvName)
        private val tvPrice: TextView = itemView.findViewById(R.id.tvPrice)
        private val tvOriginPrice: TextView = itemView.findViewById(R.id.tvOriginPrice)
        private val btnMinus: View = itemView.findViewById(R.id.btnMinus)
        private val tvCount: TextView = itemView.findViewById(R.id.tvCount)
        private val btnPlus: View = itemView.findViewById(R.id.btnPlus)

        init {
            // Attaches the click listeners for the four views named in the @OnClick below.
            ButterKnife.bind(this, itemView)
        }

        @OnClick(
            R.id.ivAvatar,
            R.id.ivCheck,
            R.id.btnMinus,
            R.id.btnPlus
        )
        fun onClick(view: View) {
            // The item is looked up by the holder's position at click time, so it matches the row
            // as it is shown now.
            val item =
                this@CartActivity.mListAdapter.getItem(dataPosition)

            when (view.id) {
                R.id.ivAvatar -> {
                    startActivity<GoodsDetailActivity>("key_id" to item.goods_id)
                }
                R.id.btnMinus -> {
                    //减
                    setCount(item.num - 1)
                }
                R.id.btnPlus -> {
                    //加
                    setCount(item.num + 1)
                }
                // In edit mode, tapping the check icon toggles the id in deleteList locally. It
                // updates only this row's icon and the select-all box.
                R.id.ivCheck -> if (isEdit) {//编辑删除
                    val willDeletedId = item.id
                    if (deleteList.contains(willDeletedId)) {
                        deleteList.remove(willDeletedId)
                    } else {
                        deleteList.add(willDeletedId)
                    }
                    ivCheck.isSelected = deleteList.contains(item.id)
                    checkAll()
                } else {
                    //是否选中某个商品
                    val isChecked = 1 - item.is_checked
                    // In normal mode the flag is flipped on the server (1 - 0 = 1, 1 - 1 = 0), and
                    // the local item changes only on success.
                    val id = item.id
                    getApi().cartCheck(
                        JSON.toJSONString(listOf(id)),
                        isChecked
                    ).compose(ioScheduler()).compose(ErrorTransformer())
                        .compose(rxDialog(mContext)).subscribe({
                            Log.e(TAG, " ----购物车-是否选中-----:  $it")
                            item.is_checked = isChecked
                            mListAdapter.notifyDataSetChanged()
                            checkAll()
                            calcTotalPrice()
                        }, {
                            it.printStackTrace()
                            it.message?.let { it1 -> myToast(it1) }
                        })
                }
            }
        }

        /**
         * The count is not clamped here. setData and this method disable minus at 1 and plus at
         * 99, so button clicks keep the quantity between 1 and 99.
         */
        private fun setCount(count: Int) {
            val data =
                this@CartActivity.mListAdapter.getItem(dataPosition)
            getApi().cartEdit(data.id, count).compose(ioScheduler()).compose(ErrorTransformer())
                .compose(rxDialog(mContext))
                .subscribe({
                    Log.i(TAG, " ----购物车-修改数量-----:  $it")

                    // On success, the local quantity, count text and button states are updated
                    // before the list is redrawn and the total recomputed.
                    data.num = count
                    tvCount.text = "$count"
                    btnMinus.isEnabled = count > 1
                    btnPlus.isEnabled = count < 99
                    setAlpha()
                    mListAdapter.notifyDataSetChanged()
                    calcTotalPrice()
                }, {
                    it.printStackTrace()
                    it.message?.let { it1 -> myToast(it1) }
                })
        }

        /**
         * Disabled buttons are drawn at 30% opacity and enabled ones fully opaque, so this must
         * run after isEnabled is set.
         */
        private fun setAlpha() {
            btnMinus.alpha = if (btnMinus.isEnabled) {
                1f
            } else {
                0.3f
            }
            btnPlus.alpha = if (btnPlus.isEnabled) {
                1f
            } else {
                0.3f
            }
        }

        /**
         * The check icon reflects deleteList in edit mode and is_checked otherwise.
         */
        override fun setData(data: CartBean) {
            if (isEdit) {
                ivCheck.isSelected = deleteList.contains(data.id)
            } else {//非编辑
                ivCheck.isSelected = data.is_checked == 1
            }
            ImageManager.load(data.image, ivAvatar)
            tvName.text = data.title
            // Uses the same price rule as calcTotalPrice, so the row and the total agree.
            tvPrice.text = formatMoney(getGoodsPrice(data), sp2px(11f), sp2px(11f))

            // When the activity price applies, the normal price is shown struck through as the
            // original price.
            if (data.activity.id > 0 && !data.activity.isIs_join) {
                //活动
                tvOriginPrice.visibility = View.VISIBLE
                tvOriginPrice.text = SpannableStringUtil
                    .strikeThroughAll(formatMoney(data.price))
            } else {
                //非活动
                tvOriginPrice.visibility = View.GONE
            }

            val count = data.num
            tvCount.text = "$count"
            btnMinus.isEnabled = count > 1
            btnPlus.isEnabled = count < 99
            setAlpha()
        }
    }
}
