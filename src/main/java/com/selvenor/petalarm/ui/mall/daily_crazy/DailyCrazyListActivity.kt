/*
 * Shows flash-sale time slots in a horizontal strip above a paged goods list for the chosen slot.
 * getData() loads the slots and picks the one whose start_at..end_at holds the current epoch
 * second, or falls back to the first. It then starts a list refresh, and getData(isRefresh) pages
 * in goods for that slot's id. Both view holders and the goods request read the shared
 * mListAdapterTime.itemPosition, which sets the highlighted slot and every row's buy-button state.
 * A background ActionLoop re-binds both lists so time-based labels follow the clock, and onDestroy
 * cancels it.
 */
package com.selvenor.petalarm.ui.mall.daily_crazy

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jaeger.library.StatusBarUtil
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.mall.goods.GoodsDetailActivity

import module.base.BaseListActivity
import module.bean.DailyCrazyTimeListBean
import module.bean.GoodsDailyCrazyBean
import module.ext.dp2px
import module.ext.formatMoney
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.rxDialog
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.util.ActionLoop
import module.util.SpannableStringUtil
import module.util.TimeUtil
import module.util.image.ImageManager
import module.widget.LinearItemDecoration
import module.widget.MyRVAdapter

import org.jetbrains.anko.startActivity

/**
 * 每日疯抢
 */
class DailyCrazyListActivity : BaseListActivity<GoodsDailyCrazyBean>() {
    /**
     * initData runs this loop on a plain Thread, so action() is off the main thread and adapter
     * notifications are posted through runOnUiThread. Each re-bind reads the clock again in
     * setData, so labels such as "未开始" turn into "去抢购" without a new request.
     */
    private val actionLoop = object : ActionLoop(60000) {
        override fun action() {
            runOnUiThread {
                if (mListAdapterTime.count > 0) {
                    mListAdapterTime.notifyDataSetChanged()
                }
                if (mListAdapter.count > 0) {
                    mListAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun initStatusBar() {
        super.initStatusBar()
        StatusBarUtil.setDarkMode(mContext)
    }

    /**
     * Adapter for the slot strip; its itemPosition is the selected slot index used by both view
     * holders and by getData(isRefresh).
     */
    private val mListAdapterTime = object : MyRVAdapter<DailyCrazyTimeListBean.TimeListBean>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TimeViewHolder(parent)

    }

    override fun onCreateVH(parent: ViewGroup, viewType: Int) = ListViewHolder(parent)

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        setTitle("每日疯抢")
        val rvListTime = findViewById<RecyclerView>(R.id.rvListTime)
        rvListTime.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        rvListTime.adapter = mListAdapterTime
        rvList.addItemDecoration(LinearItemDecoration().lineWidth(dp2px(5f)).showStart(true))
        val emptyView = rvList.emptyView
        emptyView.findViewById<TextView>(R.id.tvEmptyView).text = "当前暂无活动"
        // This runs after rvListTime has its adapter, because the slot response is written into
        // mListAdapterTime.
        getData()

        //倒计时刷新
        Thread(actionLoop).start()
    }

    override fun getData() {
        getApi().dailyCrazyTimeList()
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .compose(rxDialog(mContext))
            .subscribe({
                showNormalPage()
                mListAdapterTime.clear()
                mListAdapterTime.addAll(it.time_list)
                if (mListAdapterTime.count > 0) {
                    //自动切换到时间段对应的TAB
                    val timeLong = (System.currentTimeMillis() / 1000).toInt()
                    for (i in 0 until mListAdapterTime.count) {
                        val item = mListAdapterTime.getItem(i)
                        if (timeLong in item.start_at..item.end_at) {
                            mListAdapterTime.itemPosition = i
                            break
                        }
                    }
                    // When no slot contains the current time, the loop leaves itemPosition as it
                    // was; a negative value is reset to 0 so getData(isRefresh) can index a real
                    // slot.
                    if (mListAdapterTime.itemPosition < 0) {
                        mListAdapterTime.itemPosition = 0
                    }
                    // Goods load only when at least one slot exists; with an empty slot list, the
                    // goods list stays untouched.
                    rvList.setRefreshing(true, true)
                }
                mListAdapterTime.notifyDataSetChanged()
            }, {
                it.printStackTrace()
                it.message?.myToast()
                showErrorPage()
            })
    }

    /**
     * Needs a valid itemPosition, which only exists after getData() has filled the slots.
     * autoRefresh() returning false keeps this method from running before that.
     */
    override fun getData(isRefresh: Boolean) {
        if (isRefresh) {
            page = 1
        }
        getApi().dailyCrazyGoodsList(
            mListAdapterTime.getItem(mListAdapterTime.itemPosition).id,
            page
        )
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .doFinally {
                rvList.setRefreshing(false)
            }
            .subscribe({
                if (page == 1) {
                    mListAdapter.clear()
                }
                if (!it.isNullOrEmpty()) {
                    mListAdapter.addAll(it)
                }
                // A page with fewer than 10 goods is taken as the last one, and a null result
                // counts as 0. Example: 7 items calls stopMore, so no further page is requested.
                if ((it?.size ?: 0) < 10) {
                    mListAdapter.stopMore()
                }
                page++
                mListAdapter.notifyDataSetChanged()
            }, {
                it.printStackTrace()
                it.message?.myToast()
                // On failure, loading more is paused rather than stopped, and page is not
                // incremented, so the same page can be fetched again.
                mListAdapter.pauseMore()
            })
    }

    /**
     * Disabled so the list does not fetch goods before a slot has been selected by getData().
     */
    override fun autoRefresh(): Boolean {
        return false
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_mall_daily_crazy_list
    }

    override fun onDestroy() {
        super.onDestroy()
        actionLoop.cancel()
    }

    inner class ListViewHolder(parent: ViewGroup) :
        BaseViewHolder<GoodsDailyCrazyBean>(parent, R.layout.item_rv_daily_crazy_list) {
        private val ivImage = itemView.findViewById<ImageView>(R.id.ivImage)
        private val tvName = itemView.findViewById<TextView>(R.id.tvName)
        private val tvInfo = itemView.findViewById<TextView>(R.id.tvInfo)
        private val tvPrice = itemView.findViewById<TextView>(R.id.tvPrice)
        private val tvOriginPrice = itemView.findViewById<TextView>(R.id.tvOriginPrice)
        private val clBuy = itemView.findViewById<View>(R.id.clBuy)
        private val tvBuy = itemView.findViewById<TextView>(R.id.tvBuy)
        private val pbProgress = itemView.findViewById<ProgressBar>(R.id.pbProgress)
        private val tvProgress = itemView.findViewById<TextView>(R.id.tvProgress)

        init {
            itemView.setOnClickListener {
                // Reads the item through dataPosition at click time, so the click follows whatever
                // row this holder is currently bound to.
                val item = mListAdapter.getItem(dataPosition)
                startActivity<GoodsDetailActivity>(
                    "key_id" to item.goods_id
                )
            }
        }

        override fun setData(data: GoodsDailyCrazyBean) {
            ImageManager.load(data.goods_info.image, ivImage)
            tvName.text = data.goods_info.title
            tvPrice.text = data.price.formatMoney(dp2px(14f), dp2px(14f))
            tvOriginPrice.text =
                SpannableStringUtil.strikeThroughAll(data.goods_info.price.formatMoney())
            // stock <= 0 gives 0, which avoids division by zero. Example: sale_num 3 and stock
            // 1000 give 300/1000 = 0 in integer math. The next line raises that to 1 because some
            // sales exist, and min caps oversold stock at 100.
            val progress = if (data.stock <= 0) 0 else (data.sale_num * 100 / data.stock)
            val fProgress = if (data.sale_num > 0) Math.max(progress, 1) else progress
            val p = Math.min(fProgress, 100)
            pbProgress.progress = p
            tvProgress.text = "${p}%"

            val timeLong = (System.currentTimeMillis() / 1000).toInt()
            // The button state comes from the selected slot's times, not from the goods item.
            // Inside the slot, a capped progress of 100 marks the goods as sold out.
            mListAdapterTime.getItem(mListAdapterTime.itemPosition).apply {
                if (end_at < timeLong) {
                    clBuy.setBackgroundResource(R.drawable.shape_rect_r8dp_solid_b4b4b4)
                    tvBuy.text = "已结束"
                } else if (timeLong < start_at) {
                    clBuy.setBackgroundResource(R.drawable.shape_rect_r8dp_solid_b4b4b4)
                    tvBuy.text = "未开始"
                } else {
                    //进行中
                    if (p >= 100) {
                        clBuy.setBackgroundResource(R.drawable.shape_rect_r8dp_solid_b4b4b4)
                        tvBuy.text = "已抢完"
                    } else {
                        clBuy.setBackgroundResource(R.drawable.shape_rect_r8dp_solid_primarymall)
                        tvBuy.text = "去抢购"
                    }
                }
            }
        }
    }

    inner class TimeViewHolder(parent: ViewGroup) :
        MyRVAdapter.MyBaseViewHolder<DailyCrazyTimeListBean.TimeListBean>(
            parent,
            R.layout.item_rv_daily_crazy_list_time
        ) {
        private val tvTime = itemView.findViewById<TextView>(R.id.tvTime)
        private val tvStatus = itemView.findViewById<TextView>(R.id.tvStatus)

        override fun setData(
            position: Int,
            data: DailyCrazyTimeListBean.TimeListBean
        ) {
            // Compares the holder's position with the shared selection, so only one slot is drawn
            // highlighted after each notifyDataSetChanged.
            val selected = position == mListAdapterTime.itemPosition
            tvTime.setTextColor(getColorById(if (selected) R.color.colorPrimaryMall else R.color.text_default))
            // start_at is in seconds, and multiplying by 1000L turns it into milliseconds as a
            // Long, so the Int value cannot overflow.
            tvTime.text = TimeUtil.long2String("HH:mm", data.start_at * 1000L)
            tvStatus.background = getDrawableById(
                if (selected) R.drawable.shape_rect_r8dp_gradient_a0_s_accentmall_e_primarydarkmall
                else R.drawable.shape_rect_r8dp_solid_transparent
            )
            tvStatus.setTextColor(if (selected) Color.WHITE else getColorById(R.color.color_999999))
            val timeLong = (System.currentTimeMillis() / 1000).toInt()
            // Uses the same boundaries as ListViewHolder: past end_at is ended, before start_at is
            // upcoming, and anything else, including both ends, is running.
            tvStatus.text = when {
                data.end_at < timeLong -> "已结束"
                timeLong < data.start_at -> "即将开始"
                else -> "抢购中"
            }
            tvStatus.hint = "即将开始"
        }

        /**
         * Selecting a slot redraws the whole strip so the old highlight clears, then refreshes the
         * goods list. That refresh resets page to 1 and fetches goods for the new slot.
         */
        override fun onItemClick(position: Int) {
            mListAdapterTime.apply {
                itemPosition = position
                notifyDataSetChanged()
            }
            rvList.setRefreshing(true, true)
        }
    }
}
