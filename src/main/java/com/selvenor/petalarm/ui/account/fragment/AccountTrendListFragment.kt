/*
 * Shows a pet's income and expense trend for one year, as a chart header above one row per month.
 * getData requests the trend for AccountMainActivity.pet_id and mYear. On success, setData clears
 * the adapter, rebuilds the header's chart data from the month list, re-adds the header and adds
 * one row per month. Picking a year in the header stores it in mYear and calls refresh. The
 * pending request is kept in cancelTrend; it is disposed before each new request and when the view
 * is destroyed.
 */
package com.selvenor.petalarm.ui.account.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import butterknife.ButterKnife

import com.github.mikephil.charting.data.Entry
import com.hjq.language.MultiLanguages
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.account.AccountMainActivity
import com.selvenor.petalarm.ui.account.widget.TrendHeaderView
import com.selvenor.petalarm.ui.daily_record.calendar.DateUtil

import java.time.Month
import java.time.format.TextStyle
import java.util.Locale

import module.base.App
import module.base.BaseListFragment
import module.bean.AccountTrendBean
import module.ext.ioScheduler
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.ext.myToast

class AccountTrendListFragment : BaseListFragment<AccountTrendBean.Shuju>() {

    override fun onMsgReceived(msg: String) {
        super.onMsgReceived(msg)
        when (msg) {
            "event_bus_account_change" -> {

            }
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Created in initDataLazy. setData removes it and adds it back after clear(), so it stays
     * above the rows.
     */
    private var headerView: TrendHeaderView? = null

    override fun onCreateVH(parent: ViewGroup, viewType: Int): ListViewHolder {
        return ListViewHolder(parent)
    }

    /**
     * Year sent with the trend request. It starts at DateUtil's current year and is replaced by
     * the header's year selection. Every row also shows it as its year label, whatever the row's
     * data holds.
     */
    private var mYear = DateUtil.getYear()

    override fun hasMore(): Boolean {
        return false
    }

    override fun hasNoMore(): Boolean {
        return false
    }

    override fun initDataLazy(root: View, savedInstanceState: Bundle?) {
        super.initDataLazy(root, savedInstanceState)

        headerView = TrendHeaderView(mContext, inflater)
        headerView?.setYearSelectListener(object : TrendHeaderView.OnYearSelectListener {
            override fun onYearSelectListener(year: String?) {
                // The selected string is parsed with toInt, so a non-numeric value throws instead
                // of being ignored.
                if (year == null) return
                mYear = year.toInt()
                refresh()
            }
        })

        mListAdapter?.apply {
            addHeader(headerView)
        }
        rvList.setBackgroundColor(Color.WHITE)
    }

    /**
     * Disposer for the trend request now in flight. It is null before the first request and after
     * the view is destroyed.
     */
    private var cancelTrend: (() -> Unit)? = null

    override fun onDestroyView() {
        // Disposing here stops the callbacks, which touch rvList and the adapter, from running
        // after the view is gone.
        cancelTrend?.invoke()
        cancelTrend = null
        super.onDestroyView()
    }

    override fun getData(isRefresh: Boolean) {
        // Disposes any earlier request, so a late response for a previously selected year cannot
        // replace newer data.
        cancelTrend?.invoke()
        val trendCall = getApi().yearConsumeTrend(AccountMainActivity.pet_id, mYear)
            .compose(ioScheduler())
            .compose(ErrorTransformer<AccountTrendBean>())
            .doFinally {
                // doFinally runs after success, error or disposal, so the refresh spinner stops in
                // every case.
                rvList.setRefreshing(false)
            }
            .subscribe({
                setData(it)
            }, {
                it.printStackTrace()
                it.message?.myToast()
                mListAdapter?.pauseMore()
            })
        cancelTrend = { trendCall.dispose() }
    }

    private fun setData(trendBean: AccountTrendBean) {
        mListAdapter?.apply {
            clear()

            removeAllHeader()

            val barEntryArrayList1 = ArrayList<Entry>()
            val barEntryArrayList2 = ArrayList<Entry>()
            val monthList = ArrayList<String>()
            // The reversed list feeds both the chart and the rows. Chart point at index i and row
            // i therefore describe the same month.
            val elements = trendBean.shuju.reversed()
            elements.forEachIndexed { index, shuju ->
                if (shuju.zshou.isNotEmpty()) {
                    barEntryArrayList1.add(Entry(index.toFloat(), shuju.zshou.toFloat()))
                }
                if (shuju.zzhi.isNotEmpty()) {
                    barEntryArrayList2.add(Entry(index.toFloat(), shuju.zzhi.toFloat()))
                }
                if (shuju.month.isNotEmpty()) {
                    // Only the part after the first dash is used, so "x-05" becomes the label
                    // "05月". A month without a dash adds no label, which shifts later labels away
                    // from their x indices.
                    if (shuju.month.contains("-")) {
                        val args = shuju.month.split("-").toTypedArray()
                        monthList.add(args[1] + "月")
                    }
                }
            }
            // Months and both data sets must be set before updateData.
            headerView?.setMonths(monthList)
            headerView?.setDateSets(barEntryArrayList1, barEntryArrayList2)
            headerView?.updateData()

            addHeader(headerView)
            addAll(elements)
            notifyDataSetChanged()
        }
    }

    inner class ListViewHolder(parent: ViewGroup) : BaseViewHolder<AccountTrendBean.Shuju>(parent, R.layout.item_rv_account_consumption) {

        private val tvMonth: TextView = itemView.findViewById(R.id.tv_title_month)
        private val tvYear: TextView = itemView.findViewById(R.id.tv_year)
        private val tvIncome: TextView = itemView.findViewById(R.id.tv_income)
        private val tvExpend: TextView = itemView.findViewById(R.id.tv_expend)
        private val tvJieYu: TextView = itemView.findViewById(R.id.tv_jieyu)

        init {
            ButterKnife.bind(this, itemView)
            itemView.setOnClickListener {

            }
        }

        override fun setData(data: AccountTrendBean.Shuju) {
            val language: String = MultiLanguages.getAppLanguage(App.get()).language
            if (data.month.isNotEmpty()) {
                if (data.month.contains("-")) {
                    val args = data.month.split("-").toTypedArray()
                    // English shows an abbreviated month name. Any other language shows the number
                    // with the 月 suffix.
                    if (language == "en") {
                        tvMonth.text = DateUtil.convertToMonthAbbreviation(args[1])
                    } else {
                        tvMonth.text = args[1] + "月"
                    }
                }
            }
            tvYear.text = if (language == "en") mYear.toString() else mYear.toString() + "年"

            tvIncome.text = "￥" + data.zshou
            tvExpend.text = "￥" + data.zzhi
            tvJieYu.visibility = View.GONE
            // Balance is income minus expense, and an unparsable value counts as 0. For example,
            // zshou "120" and zzhi "200.5" give -80.5, which is shown as "-￥80.5".
            val yushu = 0 - (data.zzhi.toFloatOrNull() ?: 0f) + (data.zshou.toFloatOrNull() ?: 0f)
            tvJieYu.text = (if (yushu > 0) "+￥" else if (yushu < 0) "-￥" else "￥") + Math.abs(yushu)
        }

        /**
         * Strips 月 and maps the number to a short English month name, e.g. "05月" → 5 → "May".
         * Month.of throws for values outside 1..12.
         */
        fun convertToMonthAbbreviation(monthStr: String): String {
            val intVal = monthStr.replace("月", "").toInt()
            val month = Month.of(intVal)
            return month.getDisplayName(TextStyle.SHORT, Locale.ENGLISH)
        }
    }

}
