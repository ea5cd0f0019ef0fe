/*
 * Searches one pet's account bills by keyword and shows the matches under per-day headers, with
 * totals for the whole result set. Pet id, pet list, type and nickname come from the launching
 * Intent. Typing, a keyboard action or the search button all lead to setKeyword. setKeyword
 * requests accountSearch, then fills the totals through showBillTotal and rebuilds the list
 * through groupItemsByDate and showBillList. The flat list mixes view type 0 day headers with type
 * 1 bill rows. onCreateVH picks the holder by that type, and tapping a bill row opens
 * AccountEditActivity.
 */
package com.selvenor.petalarm.ui.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import butterknife.OnClick
import com.alibaba.fastjson.JSON
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.selvenor.petalarm.R
import kotlinx.android.synthetic.main.activity_search_account.*
import module.base.BaseListActivity
import module.bean.AccountDayBean
import module.bean.AccountDayBillBean
import module.bean.AccountSearchTotalBean
import module.common.viewholder.ItemType
import module.ext.dp2px
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.viewLargeImage
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.DimenUtil
import module.util.InputUtil
import module.util.image.ImageManager
import module.widget.LinearItemDecoration
import module.widget.MyRVAdapter
import module.widget.listener.SimpleTextChangedListener

class AccountSearchActivity : BaseListActivity<ItemType>() {

    private var petId = 0
    private var petList: String? = null
    private var type: String = ""
    private var petName: String = ""
    /**
     * Holds a lambda that disposes the latest search subscription, and stays null until the first
     * search. It is invoked before each new search and in onDestroy, so a slower older response
     * cannot overwrite newer results.
     */
    private var cancelSearch: (() -> Unit)? = null
    protected override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        toolbar.navigationIcon = null
        petId = intent.getIntExtra("pet_id", 0)
        petList = intent.getStringExtra("pet_list")
        type = intent.getStringExtra("type") ?: ""
        petName = intent.getStringExtra("nickname") ?:""
        
        // Every edit starts a search, so each keystroke cancels the request still in flight.
        // Clearing the field shows the empty-keyword toast instead of searching.
        edtSearchAccount.addTextChangedListener(object : SimpleTextChangedListener() {
            override fun afterTextChanged(s: Editable?) {
                val s = s.toString().trim()
                setKeyword(s)
            }
        })
        
        //输入键盘回车响应
        edtSearchAccount.setOnEditorActionListener { textView, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND
                || actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_SEARCH
                || (null != event && KeyEvent.KEYCODE_ENTER == event.keyCode && KeyEvent.ACTION_DOWN == event.action)
            ) {
                // The keyboard is hidden before searching so the results are not covered.
                InputUtil.hideInputManager(mContext, edtSearchAccount)
                val keyword = edtSearchAccount.text.toString().trim()
                setKeyword(keyword)
                // Returning true consumes the action. Any other action falls through to false so
                // the default editor handling still runs.
                return@setOnEditorActionListener true
            }
            false
        }
    }

    /**
     * Rejects input that is only whitespace, showing a toast and returning false.
     */
    override fun inputCheck(): Boolean {
        if (TextUtils.isEmpty(edtSearchAccount.text.toString().trim())) {
            myToast("请输入关键词")
            return false
        }
        return true
    }

    private fun setKeyword(keywords: String) {
        if (TextUtils.isEmpty(keywords)) {
            myToast("请输入关键字")
            return
        }

        // Disposes the previous request first, so its success or error callbacks never run.
        cancelSearch?.invoke()
        val disposable = getApi().accountSearch(petId, keywords)
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .doFinally {
                // doFinally runs on success, error and dispose alike, so the refresh indicator is
                // cleared in every case.
                rvList.isRefreshing = false
            }.subscribe({
                showBillTotal(it)
                val days = groupItemsByDate(it.list)
                showBillList(days)

            }, {
                it.printStackTrace()
                it.message?.let { msg ->
                    myToast(msg)
                }
                // On error the list keeps whatever it showed before. Only a toast with the
                // message, if there is one, reports the failure.
                mListAdapter.pauseMore()
            })
        // Stored after subscribe so the next setKeyword or onDestroy can cancel this request.
        cancelSearch = { disposable.dispose() }
    }

    @OnClick(R.id.rl_cancel, R.id.btnSearch)
    fun onClick(view: View) {
        when (view.id) {
            R.id.rl_cancel -> {
                finish()
            }

            R.id.btnSearch -> {
                val keywords = edtSearchAccount.text.toString().trim()
                setKeyword(keywords)
            }

        }
    }

    fun showBillTotal(bean: AccountSearchTotalBean) {
        tvBillNum.text = "${bean.num}笔"
        tvXGZhiChu.text = "￥${bean.zhizong}"
        tvXGShouRu.text = "￥${bean.shouzong}"
    }

    /**
     * Flattens the days into one adapter list with a header followed by that day's bills. For
     * example, days with 2 and 1 bills give five items: header, bill, bill, header, bill.
     */
    fun showBillList(days: List<AccountDayBean>) {
        rvList.isRefreshing = false
        rvList.scrollToPosition(0)
        mListAdapter.clear()
        for (day in days) {
            mListAdapter.add(ItemType(0, day))
            for (appendedBy in day.list) {
                mListAdapter.add(ItemType(1, appendedBy))
            }
        }
        mListAdapter.notifyDataSetChanged()
    }

    /**
     * Groups bills by a key that joins year, month and day with hyphens, unpadded. mutableMapOf
     * returns a LinkedHashMap, so groups keep the order in which each date first appears. Bills of
     * the same day that are not adjacent are still merged into one group.
     */
    fun groupItemsByDate(items: List<AccountDayBillBean>): List<AccountDayBean> {
        if (items.isEmpty()) {
            return emptyList()
        }

        // 使用LinkedHashMap保持插入顺序
        val groupedMap = mutableMapOf<String, MutableList<AccountDayBillBean>>()
        
        // 按日期分组
        for (item in items) {
            val dateKey = "${item.year}-${item.month}-${item.day}"
            groupedMap.getOrPut(dateKey) { mutableListOf() }.add(item)
        }
        
        // 转换为AccountDayBean列表
        return groupedMap.map { (dateKey, childrenList) ->
            // 计算当日总支出和总收入
            val expenseItems = childrenList.filter { it.type == "1" }
            // Only type "1" counts as expense and "2" as income. Other types are listed but left
            // out of both totals. Sums print with at least one decimal place, so amounts 10 and
            // 2 give "12.0".
            val totalExpense = expenseItems.sumOf { it.amount.toDouble().toBigDecimal() }.toString()
            val incomeItems = childrenList.filter { it.type == "2" }
            val totalIncome = incomeItems.sumOf { it.amount.toDouble().toBigDecimal() }.toString()
                        
            // 创建AccountDayBean
            AccountDayBean(
                list = childrenList,
                shou = totalIncome,
                yearday = dateKey,
                zhi = totalExpense
            )
        }
    }



    inner class TitleViewHolder(parent: ViewGroup) :
        BaseViewHolder<ItemType>(parent, R.layout.item_rv_account_bill_list_title) {
        private val tvDate = itemView.findViewById<TextView>(R.id.tvBillDate)
        private val tvOutput = itemView.findViewById<TextView>(R.id.tvBillOutIn)
        override fun setData(data: ItemType) {
            tvDate.text = (data.data as? AccountDayBean)?.yearday
            // An empty BigDecimal sum prints as "0", so a day with one expense of 12 and no income
            // reads "支-12.0  收+0". A data value that is not an AccountDayBean shows "null" in both
            // places.
            tvOutput.text = "支-${(data.data as? AccountDayBean)?.zhi}  收+${(data.data as? AccountDayBean)?.shou}"
        }
    }


    inner class ListViewHolder(parent: ViewGroup) :
        BaseViewHolder<ItemType>(parent, R.layout.item_rv_account_bill_list) {
        private val ivIcon = itemView.findViewById<ImageView>(R.id.ivIcon)
        private val tvName = itemView.findViewById<TextView>(R.id.tvName)
        private val tvRemark = itemView.findViewById<TextView>(R.id.tvRemark)
        private val tvAmount = itemView.findViewById<TextView>(R.id.tvAmount)
        private val rvListImage = itemView.findViewById<RecyclerView>(R.id.rvListImage)

        /**
         * Images are laid out in a grid of 6 columns.
         */
        private val span = 6
        private val imageGap = dp2px(10f).toInt()
        private var imageLength: Int = 0
        private val listAdapter: MyRVAdapter<String>

        inner class ImageViewHolder(parent: ViewGroup) :
            MyRVAdapter.MyBaseViewHolder<String>(parent, R.layout.item_rv_common_image) {

            private val ivImage = itemView as ImageView

            init {
                // This reads imageLength, which the outer init sets before the adapter creates any
                // ImageViewHolder.
                ivImage.layoutParams.height = imageLength
            }

            override fun setData(position: Int, data: String) {
                ImageManager.load(data, ivImage, imageLength, imageLength, dp2px(10f).toInt())
            }

            override fun onItemClick(position: Int) {
                // Opens the full image list of this bill row, starting at the tapped image.
                viewLargeImage(this@AccountSearchActivity, listAdapter.allData, position)
            }
        }

        init {
            ButterKnife.bind(this, itemView)
            listAdapter = object : MyRVAdapter<String>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
                    return ImageViewHolder(parent)
                }
            }
            // Screen width minus four list paddings and five gaps, divided by six. For example,
            // with width 1080, padding 30 and gap 30: (1080 − 120 − 150) / 6 = 135.
            imageLength =
                (DimenUtil.getScreenWidth(mContext) - getDimensionById(R.dimen.list_padding) * 4 - (span - 1) * imageGap) / span
            rvListImage.addItemDecoration(LinearItemDecoration().lineWidth(imageGap))
            rvListImage.layoutManager = GridLayoutManager(mContext, span)
            rvListImage.adapter = listAdapter
            itemView.setOnClickListener {

                // The position is NO_POSITION while the row is being removed or awaiting layout,
                // so the click is ignored then.
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return@setOnClickListener
                }
                // Looks the row up in the outer list adapter. Header rows hold an AccountDayBean,
                // fail the type check and do nothing.
                val ele = mListAdapter.getItem(adapterPosition).data
                if (ele !is AccountDayBillBean) {
                    return@setOnClickListener
                }
                AccountEditActivity.start(
                    mContext,
                    AccountMainActivity.pet_id,
                    JSON.toJSONString(ele),
                    AccountMainActivity.petNickName,
                    petList?:"",
                    30
                )
            }
        }

        override fun setData(data: ItemType) {
            val ele = data.data as? AccountDayBillBean
            tvName.text = ele?.note_type_name
            tvRemark.isVisible = !ele?.description.isNullOrBlank()
            tvRemark.text = ele?.description
            // Only type "1" gets a minus sign. Every other type, and a null bill, is shown with a
            // plus.
            if (TextUtils.equals("1", ele?.type)) {
                //支出
                tvAmount.text = "-￥${ele?.amount}"
            } else {
                tvAmount.text = "+￥${ele?.amount}"
            }
            ImageManager.loadCircleImage(ele?.note_type_icon, ivIcon)
            // Holders are recycled, so the previous bill's images are cleared before the new ones
            // are added.
            listAdapter.clear()
            listAdapter.addAll(ele?.images)
            listAdapter.notifyDataSetChanged()
            // The image grid is hidden when the bill has no images.
            rvListImage.isVisible = listAdapter.count != 0

        }
    }


    /**
     * Left empty because loading happens only through setKeyword.
     */
    override fun getData(isRefresh: Boolean) {

    }

    /**
     * View type 0 gets the day header holder, and any other value gets a bill row.
     */
    override fun onCreateVH(parent: ViewGroup, viewType: Int): BaseViewHolder<ItemType> {
        return if (viewType == 0) {
            TitleViewHolder(parent)
        } else {
            ListViewHolder(parent)
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_search_account

    }

    /**
     * Results come from a single request, so there is no load-more, end-of-list marker or
     * pull-to-refresh.
     */
    override fun needLoadMore(): Boolean {
        return false
    }

    override fun hasNoMore(): Boolean {
        return false
    }

    override fun hasRefresh(): Boolean {
        return false
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads only when AccountEditActivity returns RESULT_OK.
        if (requestCode == AccountEditActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            getData()
            refresh()
        }
    }

    override fun onDestroy() {
        // Disposes an in-flight search so its callbacks cannot touch views after destruction.
        cancelSearch?.invoke()
        super.onDestroy()
    }

}
