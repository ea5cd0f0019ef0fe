/*
 * Shows the shopping cart as a refreshable list and keeps it in step with the server. Each
 * quantity change, check toggle, select-all and delete is sent as an API call, and the local items
 * change only after that call succeeds. A toolbar text button switches between two modes. In
 * normal mode the row checkmarks mirror each item's is_checked flag, which drives the total and
 * checkout; in edit mode they mirror the local deleteList used for batch deletion. The row holders
 * and the fragment share isEdit, deleteList and the adapter items, and after any change checkAll
 * and calcTotalPrice are rerun so the select-all box and total match the list.
 */
package com.selvenor.petalarm.ui.mall.fragment

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.ButterKnife
import butterknife.OnClick
import com.alibaba.fastjson.JSON
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.mall.MallMainActivity
import com.selvenor.petalarm.ui.mall.goods.GoodsDetailActivity
import com.selvenor.petalarm.ui.mall.order.OrderConfirmActivity
import kotlin.concurrent.thread
import kotlinx.android.synthetic.main.activity_mall_cart.*
import module.base.BaseListFragment
import module.bean.CartBean
import module.ext.dp2px
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.rxDialog
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.DataUtil
import module.util.image.ImageManager
import module.widget.LinearItemDecoration
import module.widget.dialog.DialogUtil
import org.jetbrains.anko.internals.AnkoInternals

class MallCartFragment : BaseListFragment<CartBean>() {

    /**
     * isEdit decides what the row checkmark and the select-all box mean; setEdit changes it
     * together with the bottom bar buttons and a rebind of all rows.
     */
    private var isEdit = false   // 是否处于编辑状态
    private var tvEdit: TextView? = null   // 是个编辑/完成按钮
    /**
     * Holds cart item ids, not list positions; a reload in normal mode clears it, while a reload
     * in edit mode keeps it.
     */
    private val deleteList = mutableListOf<Int>() // 删除列表

    /**
     * Each handler looks up the item by dataPosition when it runs rather than capturing it at bind
     * time, so it acts on whatever item the holder currently shows.
     */
    inner class ListViewHolder(parent: ViewGroup) :
        BaseViewHolder<CartBean>(parent, R.layout.item_rv_mall_cart) {

        private val ivCheck: ImageView = itemView.findViewById(R.id.ivCheck)
        private val ivAvatar: ImageView = itemView.findViewById(R.id.ivAvatar)
        private val tvName: TextView = itemView.findViewById(R.id.tvName)
        private val tvPrice: TextView = itemView.findViewById(R.id.tvPrice)
        private val btnMinus: View = itemView.findViewById(R.id.btnMinus)
        private val tvCount: TextView = itemView.findViewById(R.id.tvCount)
        private val btnPlus: View = itemView.findViewById(R.id.btnPlus)

        init {
            // This binding wires the @OnClick handler below to the avatar and the two quantity
            // buttons; the views themselves are found with findViewById above.
            ButterKnife.bind(this, itemView)
            // A tap on the whole row toggles the id in deleteList locally in edit mode; otherwise
            // it asks the server to flip the item's checked flag.
            itemView.setOnClickListener {
                val item = mListAdapter.getItem(dataPosition)
                val id = item.id
                if (isEdit) {
                    if (deleteList.contains(id)) {
                        deleteList.remove(id)
                    } else {
                        deleteList.add(id)
                    }
                    ivCheck.isSelected = deleteList.contains(id)

                    checkAll()
                } else {
                    // is_checked is handled as 0 or 1, so 1 minus the value flips it: 1 becomes 0
                    // and 0 becomes 1.
                    val toInt = 1 - item.is_checked
                    getApi()
                        .cartCheck(JSON.toJSONString(listOf(id)), toInt)
                        .compose(ioScheduler())
                        .compose(ErrorTransformer())
                        .compose(rxDialog(mContext))
                        .subscribe({
                            // The local flag changes only on success, so a failed call leaves the
                            // row and total unchanged.
                            item.is_checked = toInt
                            mListAdapter.notifyDataSetChanged()

                            checkAll()
                            calcTotalPrice()
                        }, {
                            it.printStackTrace()
                            it.message?.let { myToast(it) }
                        })
                }
            }
        }

        @OnClick(R.id.ivAvatar, R.id.btnMinus, R.id.btnPlus)
        fun onClick(v: View) {


            val item = mListAdapter.getItem(dataPosition)
            when (v.id) {
                R.id.ivAvatar -> {
                    AnkoInternals.internalStartActivity(
                        requireActivity(),
                        GoodsDetailActivity::class.java,
                        arrayOf("key_id" to item.goods_id)
                    )
                }
                // setData disables minus at 1 and plus at 99, so from the UI the requested count
                // stays within 1..99.
                R.id.btnMinus -> {
                    setCount(item.num - 1)
                }
                R.id.btnPlus -> {
                    setCount(item.num + 1)
                }
            }
        }

        override fun setData(data: CartBean) {
            if (isEdit) {
                // In edit mode the checkmark shows whether the row is picked for deletion, not the
                // server's checked flag.
                ivCheck.isSelected = deleteList.contains(data.id)    // 根据deleteList的值改变选中状态
            } else {
                ivCheck.isSelected = data.is_checked == 1
            }
            ImageManager.load(data.image, ivAvatar)
            tvName.text = data.title
            tvPrice.text = DataUtil.scaleMoneySigned(data.price.toDouble())

            val num = data.num
            tvCount.text = num.toString()
            // Quantity bounds are 1..99: at 1 minus is disabled, at 99 plus is disabled, and
            // setAlpha dims whichever is off.
            btnMinus.isEnabled = num > 1
            btnPlus.isEnabled = num < 99
            setAlpha()
        }

        // Sends the new quantity for this cart id and, on success, updates the item, this row's
        // views and the total; the total counts only checked items, so it does not move when an
        // unchecked row changes.
        private fun setCount(count: Int) {
            val item = mListAdapter.getItem(dataPosition)
            getApi()
                .cartEdit(item.id, count)
                .compose(ioScheduler())
                .compose(ErrorTransformer())
                .compose(rxDialog(mContext))
                .subscribe({
                    item.num = count
                    tvCount.text = count.toString()
                    btnMinus.isEnabled = count > 1
                    btnPlus.isEnabled = count < 99
                    setAlpha()
                    mListAdapter.notifyDataSetChanged()

                    calcTotalPrice()
                }, {
                    it.printStackTrace()
                    it.message?.let { myToast(it) }
                })
        }

        private fun setAlpha() {
            // A disabled button is drawn at 0.3 alpha so its state is visible.
            btnMinus.alpha = if (btnMinus.isEnabled) 1f else 0.3f
            btnPlus.alpha = if (btnPlus.isEnabled) 1f else 0.3f
        }
    }

    override fun onCreateVH(parent: ViewGroup, viewType: Int): ListViewHolder {
        return ListViewHolder(parent)
    }

    /**
     * The edit/complete toggle is a custom text action view; tvEdit is kept so setEdit can relabel
     * it later.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_1, menu)
        val menuItem = menu.findItem(R.id.item_1)
        menuItem.setActionView(R.layout.toolbar_action_view_text)
        tvEdit = menuItem.actionView.findViewById(R.id.text)

        // The label comes from isEdit, so rebuilding the menu keeps the label of the current mode.
        tvEdit?.setText(
            if (isEdit) {
                R.string.btn_complete
            } else {
                R.string.btn_edit
            }
        )
        tvEdit?.setOnClickListener {
            setEdit(!isEdit)
        }
    }

    /**
     * Entering edit mode hides the total and checkout button and shows delete, then rebinds rows
     * so the checkmarks change meaning; deleteList is not cleared here.
     */
    private fun setEdit(edit: Boolean) {
        isEdit = edit
        tvEdit?.setText(
            if (isEdit) {
                R.string.btn_complete
            } else {
                R.string.btn_edit
            }
        )

        tvTotalPrice.visibility = if (isEdit) View.GONE else View.VISIBLE

        btnCheck.visibility = if (isEdit) View.GONE else View.VISIBLE
        btnDelete.visibility = if (isEdit) View.VISIBLE else View.GONE

        mListAdapter.notifyDataSetChanged()
        checkAll()
    }

    override fun initData(view: View, savedInstanceState: Bundle?) {
        super.initData(view, savedInstanceState)
        toolbar.navigationIcon = null
        setTitle("购物车")

        // Without this, onCreateOptionsMenu is not called and the edit button never appears.
        setHasOptionsMenu(true)

        rvList.addItemDecoration(
                LinearItemDecoration()
                        .lineWidth(dp2px(5f))
                        .showStart(true)
        )
    }

    /**
     * Always reloads the whole cart whatever isRefresh is; clear plus addAll replaces the list,
     * and stopMore ends paging because the cart comes as one page.
     */
    override fun getData(isRefresh: Boolean) {
        getApi()
            .cartList()
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .doFinally {
                // doFinally stops the refresh spinner on both success and error.
                rvList.setRefreshing(false)
            }
            .subscribe({
                mListAdapter.clear()
                mListAdapter.addAll(it.cart_list)
                mListAdapter.stopMore()

                if (!isEdit) {
                    deleteList.clear()
                }
                checkAll()
                calcTotalPrice()
                mListAdapter.notifyDataSetChanged()
                // The bottom bar is hidden while the cart is empty.
                llBottomBar.visibility = if (mListAdapter.count == 0) View.GONE else View.VISIBLE
            }, {
                it.printStackTrace()
                it.message?.let { myToast(it) }
                mListAdapter.pauseMore()
            })
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_mall_cart
    }

    override fun hasNoMore(): Boolean {
        return false
    }

    @OnClick(R.id.cbSelectAll, R.id.btnCheck, R.id.btnDelete)
    fun onClick(v: View) {
        when (v.id) {
            // Reads the box's isChecked as the wanted state; in edit mode it fills or empties
            // deleteList locally with no server call.
            R.id.cbSelectAll -> {
                if (isEdit) {  // 编辑状态
                    deleteList.clear()
                    if (cbSelectAll.isChecked) {
                        for (index in 0 until mListAdapter.count) {
                            deleteList.add(mListAdapter.getItem(index).id)
                        }
                    }
                    mListAdapter.notifyDataSetChanged()
                } else {
                    val checked = if (cbSelectAll.isChecked) 1 else 0

                    getApi()
                        .cartCheck(mutableListOf<Int>().run {
                            for (index in 0 until mListAdapter.count) {
                                add(mListAdapter.getItem(index).id)
                            }
                            JSON.toJSONString(this)
                        }, checked)
                        .compose(ioScheduler())
                        .compose(ErrorTransformer())
                        .compose(rxDialog(mContext))
                        .subscribe({
                            if (mListAdapter.count > 0) {
                                for (index in 0 until mListAdapter.count) {
                                    mListAdapter.getItem(index).is_checked = checked
                                }
                            }
                            mListAdapter.notifyDataSetChanged()
                            calcTotalPrice()
                        }, {
                            // Reverts the box because the items were not changed on failure.
                            cbSelectAll.isChecked = !cbSelectAll.isChecked
                            it.printStackTrace()
                            it.message?.let { myToast(it) }
                        })

                }
            }
            R.id.btnCheck -> {
                // Checkout opens only if at least one item has is_checked 1; the intent carries no
                // extras.
                var isNext = false
                if (mListAdapter.count > 0) {
                    for (index in 0 until mListAdapter.count) {
                        if (mListAdapter.getItem(index).is_checked == 1) {
                            isNext = true
                            break
                        }
                    }
                }

                if (isNext) {
                    startActivityForResult(
                        AnkoInternals.createIntent(requireActivity(), OrderConfirmActivity::class.java, arrayOf()),
                        30
                    )
                } else {
                    myToast("请选择商品")
                }
            }
            R.id.btnDelete -> {
                // With nothing picked, no dialog is shown.
                if (deleteList.isEmpty()) {
                    return
                }

                DialogUtil.showMsgDialog(mContext, "确定要删除选中的商品吗？", "我再想想", "删除") { dialog, which ->
                    dialog.dismiss()
                    // Deletion is sent as an edit to quantity 0; for example, deleteList [3, 7]
                    // becomes [{"id":3,"num":0},{"id":7,"num":0}].
                    if (which == 1) {
                        // 构造删除参数：数量置为0
                        val list = mutableListOf<Any>()
                        deleteList.forEach {
                            val id = it

                            val map = mutableMapOf<String, Int>()
                            map["id"] = id
                            map["num"] = 0
                            list.add(map)
                        }

                        getApi()
                            .cartEditList(JSON.toJSONString(list))
                            .compose(ioScheduler())
                            .compose(ErrorTransformer())
                            .compose(rxDialog(mContext))
                            .subscribe({
                                // 刷新RecyclerView
                                myToast("商品已删除")
                                // Leaving edit mode first means the following reload runs with
                                // isEdit false and clears deleteList.
                                setEdit(false)
                                rvList.setRefreshing(true, true)
                            }, {
                                it.printStackTrace()
                                it.message?.let { myToast(it) }
                            })
                    }
                }
            }
        }
    }

    override fun autoRefresh(): Boolean {
        return false
    }

    /**
     * 计算合计
     */
    private fun calcTotalPrice() {
        // Sums num × price over checked items only; for example, checked items 2 × 10.5 and 1 × 4
        // give 25.0.
        var price = 0.0
        if (mListAdapter.count > 0) {
            for (index in 0 until mListAdapter.count) {
                val item = mListAdapter.getItem(index)
                if (item.is_checked == 1) {
                    price += item.num * item.price.toDouble()
                }
            }
        }

        tvTotalPrice.text = "合计：" + DataUtil.scaleMoneySigned(price)
    }

    /**
     * 选中或者取消选中
     */
    private fun checkAll() {
        // Starts true, so in normal mode an empty list leaves the box checked.
        var checkAll = true
        if (isEdit) {    // 编辑状态
            // In edit mode only sizes are compared; an empty list with an empty deleteList also
            // counts as all selected.
            checkAll = mListAdapter.count == deleteList.size
        } else { // 结算状态
            if (mListAdapter.count > 0) {
                for (index in 0 until mListAdapter.count) {
                    if (mListAdapter.getItem(index).is_checked == 0) {
                        checkAll = false
                        break
                    }
                }
            }
        }

        cbSelectAll.isChecked = checkAll
    }

    /**
     * The cart is fetched every time the fragment becomes visible, since autoRefresh returns
     * false.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        getData(true)
    }

    override fun onBackPressedSupport(): Boolean {
        // Back first leaves edit mode and consumes the event; only in normal mode is it passed on.
        if (isEdit) {
            setEdit(false)
            return true
        }
        return super.onBackPressedSupport()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (RESULT_OK == resultCode) {
            when (requestCode) {
                30 -> {
                    // 切换到第2页
                    thread {
                        Thread.sleep(200)
                        runOnUiThread {
                            (mContext as MallMainActivity).setPage(2)
                        }
                    }
                }
            }

        }
    }
}
