/*
 * Shows one group of stock items fetched from the server and lets the user open the edit, use,
 * restock and history screens for each item. Event-bus messages set searchType and restart the
 * refresh, so the next getData call requests that mode with the keyword held by
 * StockSearchActivity. getData clears the adapter and keeps only the goods of groups whose
 * note_type equals the constructor's type. ListViewHolder formats expiry, quantity and price for
 * each row, and its use and restock dialogs call refresh once saved.
 */
package com.selvenor.petalarm.ui.stock

import android.graphics.Color
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import butterknife.ButterKnife
import com.alibaba.fastjson.JSON
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.selvenor.petalarm.R
import com.selvenor.petalarm.widget.dialog.StockEditDialog
import com.selvenor.petalarm.widget.linearLayout.ThemeColorLinearLayout
import module.base.BaseListFragment
import module.bean.StockBean
import module.bean.StockListBean
import module.ext.isEnglish
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.dp2px
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.util.DataUtil
import module.util.SpannableStringUtil
import module.util.TimeUtil
import module.util.image.ImageManager
import org.jetbrains.anko.startActivityForResult

/**
 * type is matched against each group's note_type in getData, so two fragments with different type
 * values can show different groups of the same response.
 */
class StockListFragment(var type: Int) : BaseListFragment<StockBean>() {

    /**
     * The value is sent as the first argument of stockList and, when it is 2, is also passed to
     * the history screen as is_use_complete.
     */
    private var searchType: Int = 1 //1 仍有存货，2 已用完

    /**
     * Only the mode messages change searchType; the change message reloads with whichever mode is
     * already set.
     */
    override fun onMsgReceived(msg: String) {
        super.onMsgReceived(msg)

        when (msg) {
            "event_bus_stock_not_use_up" -> {
                searchType = 1
                rvList.setRefreshing(true, true)
            }

            "event_bus_stock_change" -> {
                rvList.setRefreshing(true, true)
            }

            "event_bus_stock_use_up" -> {
                searchType = 2
                rvList.setRefreshing(true, true)
            }
        }

    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Together with hasNoMore this returns false, because one stockList request returns the whole
     * list and no further page is requested.
     */
    override fun hasMore(): Boolean {
        return false
    }

    override fun hasNoMore(): Boolean {
        return false
    }

    /**
     * isRefresh is ignored, so every call replaces the adapter's contents. Example: with groups of
     * note_type 1 and 2 and type 1, only group 1's goods are shown, and several matching groups
     * are appended in response order.
     */
    override fun getData(isRefresh: Boolean) {
        getApi().stockList(searchType, StockSearchActivity.keyword)
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .doFinally {
                // Runs after both success and error, so the refresh indicator is always cleared.
                rvList.setRefreshing(false)
            }
            .subscribe({ t: StockListBean? ->
                mListAdapter.clear()
                // A null response or an empty group list leaves the adapter empty, because clear
                // already ran.
                if (t?.goods_list_group != null && !t.goods_list_group.isEmpty()) {
                    for (listBeanX in t.goods_list_group) {
                        if (listBeanX.note_type == type) {
                            mListAdapter.addAll(listBeanX.goods)
                        }
                    }
                }
                mListAdapter.notifyDataSetChanged()
            }, { e: Throwable ->
                e.printStackTrace()
                e.message?.let { myToast(it) }
                // On failure the adapter was not cleared, so the previously shown items stay on
                // screen.
                mListAdapter.pauseMore()
            })

    }

    override fun onCreateVH(parent: ViewGroup, viewType: Int): ListViewHolder {
        return ListViewHolder(parent)
    }

    inner class ListViewHolder(parent: ViewGroup?) : BaseViewHolder<StockBean>(
        parent, R.layout.item_rv_stock
    ) {
        // 图片
        private val ivImage: ImageView = itemView.findViewById(R.id.ivImage)

        // 名称
        private val tvName: TextView = itemView.findViewById(com.torvivan.keepPet.R.id.tvName)

        // 保质期
        private val tvTimeLeft: TextView = itemView.findViewById(R.id.tvTimeLeft)

        // 保质日期
        private val tvTime: TextView = itemView.findViewById(com.torvivan.keepPet.R.id.tvTime)

        // 数量
        private val tvCount: TextView = itemView.findViewById(com.torvivan.keepPet.R.id.tvCount)

        // 价格
        private val tvPrice: TextView = itemView.findViewById(com.torvivan.keepPet.R.id.tvPrice)

        // 备注
        private val tvRemark: TextView = itemView.findViewById(com.torvivan.keepPet.R.id.tvRemark)

        // 使用
        private val ivUse: ThemeColorLinearLayout = itemView.findViewById(R.id.llUse)

        // 历史
        private val ivHistory: ThemeColorLinearLayout = itemView.findViewById(R.id.llHistory)

        // 存放位置
        private val tvLocation: TextView = itemView.findViewById(R.id.tvStockLocation)

        // 补货
        private val ivAddStock: ThemeColorLinearLayout = itemView.findViewById(R.id.llRestocking)

        init {
            ButterKnife.bind(this, itemView)
            itemView.setOnClickListener {
                // dataPosition is read at click time, so the item under the row when it is tapped
                // is sent as JSON. The same request code, 30, is used for the history screen.
                val bean = mListAdapter.getItem(dataPosition)
                StockEditActivity.start(mThis, JSON.toJSONString(bean), 30)
            }
        }

        override fun setData(bean: StockBean) {
            ImageManager.load(bean.image, ivImage)
            tvName.text = bean.title
            // expire_at holds seconds and is converted to milliseconds, e.g. 1700000000 becomes
            // 1700000000000.
            val expire = bean.expire_at * 1000L
            val dayCount = TimeUtil.calcDayCount(System.currentTimeMillis(), expire)
            // A count of 0 shows string_expires_tomorrow, in the same color as expired items.
            if (dayCount == 0) {
                tvTimeLeft.setTextColor(Color.parseColor("#FF0058"))
                tvTimeLeft.text = tvTimeLeft.context.getString(R.string.string_expires_tomorrow)
            } else if (dayCount > 0) {
                tvTimeLeft.setTextColor(Color.parseColor("#333333"))
                // In English the number comes before the text, e.g. 5 gives "5" plus
                // string_remaining. Otherwise the order is text, number, then string_days.
                if (isEnglish()) {
                    tvTimeLeft.text = "$dayCount" + tvTimeLeft.context.getString(R.string.string_remaining)
                } else {
                    tvTimeLeft.text = tvTimeLeft.context.getString(R.string.string_remaining) + dayCount + tvTimeLeft.context.getString(R.string.string_days)
                }
            } else if (dayCount < 0) {
                tvTimeLeft.setTextColor(Color.parseColor("#FF0058"))
                // The count is negated, so -3 shows string_expired followed by 3 and string_days.
                tvTimeLeft.text = tvTimeLeft.context.getString(R.string.string_expired) + (-dayCount) + tvTimeLeft.context.getString(R.string.string_days)
            }
            tvTime.text = TimeUtil.long2String("yyyy.MM.dd", expire)
            tvCount.text = DataUtil.removeTrailingZeros(bean.num) +bean.unit
            // The currency sign is placed before the price and then set to 9dp, so it appears
            // smaller than the number.
            val spannableString = SpannableString("\uffe5" + bean.price)
            SpannableStringUtil.textSize(spannableString, "\uffe5", 9f.dp2px())
            tvPrice.text = spannableString
            tvLocation.text = bean.deposit_position
            tvRemark.text = "："+bean.note
            // An empty note hides the remark line and its leading colon.
            tvRemark.visibility = if (bean.note.isEmpty()) View.GONE else View.VISIBLE
            // This is an exact string comparison, so only a num of "0.0" hides the use button.
            ivUse.setVisibility(if (TextUtils.equals("0.0", bean.num)) View.GONE else View.VISIBLE)
            ivUse.setOnClickListener {
                // The dialog gets mode 1 here and mode 2 from the restock button. Both reload the
                // list after saving.
                object : StockEditDialog(mContext, bean.id, 1) {
                    override fun onSave() {
                        refresh()
                    }
                }.show()
            }

            ivHistory.setOnClickListener {
                // is_use_complete reflects the fragment's current mode, while isRunOut comes from
                // the item's own num.
                mContext.startActivityForResult<StockHistoryListActivity>(30
                    , "stock_id" to bean.id
                    , "stock_unit" to bean.unit
                    , "openTime" to bean.unseal_time
                    , "isRunOut" to TextUtils.equals("0.0", bean.num)
                    , "is_use_complete" to (searchType==2)
                )
            }

            ivAddStock.setOnClickListener {
                object : StockEditDialog(mContext, bean.id, 2) {
                    override fun onSave() {
                        refresh()
                    }
                }.show()
            }
        }
    }
}
