/*
 * Shows a paged list of account groups in a RecyclerView inside a SmartRefreshLayout, and lets the
 * user filter by one month or by a start and end day. Pull-to-refresh goes through refreshData,
 * which resets page to 1 before getData, and load-more raises page first. showAccountList clears
 * the adapter only on page 1 and ends the empty state, while stopRefresh and stopLoadMore end the
 * header and footer animations. The pickers are built on first use and reused, and each mode's
 * "change mode" callback opens the other mode. dateStyle records the last mode, so a group's
 * "more" click reopens that same picker.
 */
package com.selvenor.petalarm.ui.account.fragment

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ClickableSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.account.AccountMainActivity
import com.selvenor.petalarm.ui.account.adapter.AccountListAdapter2
import com.selvenor.petalarm.ui.account.presenter.AccountListPresenter
import com.selvenor.petalarm.ui.daily_record.calendar.DateUtil
import com.selvenor.petalarm.widget.dialog.DatePickerCustomDialog

import java.util.ArrayList
import java.util.Calendar

import module.base.BaseFragment
import module.bean.AccountMonthBeanOld
import module.bean.AccountMonthBeanUnuser
import module.ext.ConfigExt
import module.ext.initDatePicker
import module.util.ResUtil
import module.util.SpannableStringUtil
import module.widget.LinearItemDecoration

import org.greenrobot.eventbus.EventBus

import wheelpicker.picker.DatePicker

class AccountListFragment2 : BaseFragment(), AccountListView2 {

    /**
     * Set in onCreate from mContext, and used as the owner of the date-range dialog.
     */
    private lateinit var mParent: AccountMainActivity
    private lateinit var mListAdapter: AccountListAdapter2
    private var mPresenter: AccountListPresenter? = null

    override fun getContentViewId(): Int {
        return R.layout.fragment_account_list2
    }


    @BindView(com.torvivan.keepPet.R.id.rvList)
    lateinit var rvList: RecyclerView
    @BindView(R.id.refreshLayout)
    lateinit var refreshLayout: SmartRefreshLayout

    /**
     * The three pickers stay null until first shown; later calls reuse the same instance.
     */
    private var customDatePickerDialog: DatePickerCustomDialog? = null
    private var chooseTime = false
    private var yearMothPicker: DatePicker? = null
    private var yearMothDayPicker: DatePicker? = null
    /**
     * Holds DATE_STYLE_YEAR_MONTH or DATE_STYLE_YEAR_MONTH_DAY and is read by onMoreClick.
     */
    private var dateStyle = 1
    private val DATE_STYLE_YEAR_MONTH = 1
    private val DATE_STYLE_YEAR_MONTH_DAY = 2
    private var mYear = DateUtil.getYear()
    private var mMonth = DateUtil.getMonth()
    private var mDay = DateUtil.getMonth()
    /**
     * One-based page: onLoadMore raises it, refreshData sets it back to 1, and showAccountList
     * clears old rows only when it is 1.
     */
    private var page = 1
    private val date: Calendar
    private val beginDate: Calendar
    private val endDate: Calendar

    /**
     * All three calendars start at the current time, and a pick overwrites only year, month and
     * day, so the time-of-day fields stay as built.
     */
    init {
        date = Calendar.getInstance()
        beginDate = Calendar.getInstance()
        endDate = Calendar.getInstance()
    }

    override fun getData() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The hosting activity must be an AccountMainActivity, or this cast throws
        // ClassCastException when the fragment is created.
        mParent = mContext as AccountMainActivity
    }

    override fun initDataLazy(view: View, savedInstanceState: Bundle?) {
        super.initDataLazy(view, savedInstanceState)
        // The adapter starts empty and is filled later by showAccountList.
        mListAdapter = AccountListAdapter2(mContext, ArrayList())
        rvList.setBackgroundColor(Color.WHITE)
        rvList.addItemDecoration(LinearItemDecoration(getColorById(R.color.divider_default)))
        rvList.layoutManager = LinearLayoutManager(mContext)
        rvList.adapter = mListAdapter

        initEmptyView()

        refreshLayout.setRefreshHeader(ClassicsHeader(mContext))
        refreshLayout.setRefreshFooter(ClassicsFooter(mContext))

        refreshLayout.setEnableAutoLoadMore(true)

        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is raised before the fetch, so showAccountList then keeps the existing
                // rows instead of clearing them.
                page++
                getData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshData()
            }

        })
    }

    private fun showYearMonthPicker() {
        // dateStyle is set before showing, so the next onMoreClick reopens this month picker.
        dateStyle = DATE_STYLE_YEAR_MONTH
        if (yearMothPicker == null) {
            yearMothPicker = DatePicker(mContext as Activity, 1)
        }
        yearMothPicker?.let {
            // The picker opens at the last picked month, and the listeners below are set again on
            // every call.
            it.setSelectedItem(mYear, mMonth)
            it.setDividerColor(ResUtil.getColor(it.context, R.color.colorPrimary))
            it.setTitleImageResource(R.drawable.icon_select_by_month)
            it.setAnimationStyle(R.style.dialog_anim_bottom)
            it.setOnDatePickListener(object : DatePicker.OnYearMonthPickListener {
                override fun onDatePicked(year: String, month: String) {
                    // toInt throws NumberFormatException if the picker hands back a non-numeric
                    // string.
                    mYear = year.toInt()
                    mMonth = month.toInt()
                    refreshData()
                }
            })
            it.setOnModeChangeListener {
                showCustomDatePicker()
            }
            it.setOnDismissListener {
                chooseTime = false
            }
            it.show()
        }
    }

    private fun showCustomDatePicker() {
        // The dialog is built once, and its callbacks lead to the month picker or to the day
        // picker for either bound.
        dateStyle = DATE_STYLE_YEAR_MONTH_DAY
        if (customDatePickerDialog == null) {
            customDatePickerDialog = DatePickerCustomDialog(mParent, object : DatePickerCustomDialog.OnViewClickListener {
                override fun onModeChangeListener() {
                    showYearMonthPicker()
                }

                override fun onStartTimeClickListener() {
                    showYearMonthDayPicker(true)
                }

                override fun onEndTimeClickListener() {
                    showYearMonthDayPicker(false)
                }

                override fun onReSetClickListener() {
                }

                override fun onSubmitClickListener(startDate: Long, endDate: Long) {
                }

            })
        }
        customDatePickerDialog?.show()
    }

    /**
     * isStartTime decides whether the picked day goes into beginDate or endDate. Choices start
     * from the first of January 2019.
     */
    private fun showYearMonthDayPicker(isStartTime: Boolean) {
        dateStyle = DATE_STYLE_YEAR_MONTH_DAY
        if (yearMothDayPicker == null) {
            yearMothDayPicker = DatePicker(mContext as Activity)
        }
        yearMothDayPicker?.let {
            it.setDividerColor(ResUtil.getColor(it.context, R.color.colorPrimary))
            it.setAnimationStyle(R.style.dialog_anim_bottom)
            it.setRangeStart(2019, 1, 1)
            // pMonth goes straight into Calendar.MONTH and the label adds 1, so pMonth is treated
            // as zero-based. For example, 2020, 0, 5 gives January 5 and the label "2020-1-5".
            it.initDatePicker(date, ConfigExt.getCalendar(2019)) { pYear, pMonth, pDay ->
                date.set(Calendar.YEAR, pYear)
                date.set(Calendar.MONTH, pMonth)
                date.set(Calendar.DAY_OF_MONTH, pDay)

                if (isStartTime) {
                    beginDate.set(Calendar.YEAR, pYear)
                    beginDate.set(Calendar.MONTH, pMonth)
                    beginDate.set(Calendar.DAY_OF_MONTH, pDay)
                    customDatePickerDialog?.setStartTime(beginDate, "$pYear-${pMonth + 1}-$pDay")
                } else {
                    endDate.set(Calendar.YEAR, pYear)
                    endDate.set(Calendar.MONTH, pMonth)
                    endDate.set(Calendar.DAY_OF_MONTH, pDay)
                    customDatePickerDialog?.setEndTime(endDate, "$pYear-${pMonth + 1}-$pDay")
                }
                getData()
            }
            it.setOnDismissListener {
                chooseTime = false
            }
            it.show()
        }
    }

    fun refreshData() {
        // resetNoMoreData undoes finishLoadMoreWithNoMoreData from stopLoadMore, so load-more
        // works again after a refresh.
        refreshLayout.resetNoMoreData()
        page = 1
        getData()
    }

    override fun onMsgReceived(msg: String) {
        super.onMsgReceived(msg)
        // Only this exact message reloads the list. Any other message goes to super only.
        if (msg == "event_bus_account_change") {
            refreshData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The view lookup uses !!, so this throws if the fragment's view is gone or has no
     * layout_empty. A null or empty list leaves the adapter unchanged, and it is already empty
     * when page is 1.
     */
    override fun showAccountList(list: List<AccountMonthBeanUnuser>?) {
        rvList.visibility = View.VISIBLE
        view?.findViewById<FrameLayout>(R.id.layout_empty)!!.visibility = View.GONE
        mListAdapter.setOnChildClickListener { _, _, groupPosition, childPosition ->
            val bean = mListAdapter.groups[groupPosition] as AccountMonthBeanUnuser
            val childBean = bean.books[childPosition] as AccountMonthBeanOld
            toEdit(childBean.id)
        }
        if (page == 1) {
            mListAdapter.clear()
        }

        if (!list.isNullOrEmpty()) {
            mListAdapter.setGroups(list.toMutableList())
            mListAdapter.notifyDataSetChanged()
        }
        mListAdapter.setViewClickListener(object : AccountListAdapter2.OnViewClickListener {
            override fun onMoreClick(groupPosition: Int) {
                // Reopens whichever picker mode was used last, judged by dateStyle.
                if (dateStyle == DATE_STYLE_YEAR_MONTH) {
                    showYearMonthPicker()
                } else {
                    showCustomDatePicker()
                }
            }

            override fun onAnalysisClick(groupPosition: Int) {
            }
        })
    }

    /**
     * The empty state and the error state look the same.
     */
    override fun showListEmpty() {
        rvList.visibility = View.GONE
        view?.findViewById<FrameLayout>(R.id.layout_empty)!!.visibility = View.VISIBLE
    }

    override fun showListError() {
        rvList.visibility = View.GONE
        view?.findViewById<FrameLayout>(R.id.layout_empty)!!.visibility = View.VISIBLE
    }

    override fun stopRefresh() {
        // Both are ended because either the header or the footer may have started the fetch.
        refreshLayout.finishLoadMore()
        refreshLayout.finishRefresh()
    }

    override fun stopLoadMore() {
        // Stops further load-more triggers until refreshData calls resetNoMoreData.
        refreshLayout.finishLoadMoreWithNoMoreData()
    }


    private fun initEmptyView() {
        var tip = "暂时没有记录，快去试试记账吧~"
        val spannableString = SpannableString(tip)
        // Only the "记账" part of the tip is made clickable and colored, and it calls toEdit with
        // the default id 0.
        SpannableStringUtil.clickable(spannableString, "记账", object : ClickableSpan() {
            override fun onClick(widget: View) {
                toEdit()
            }
        })
        SpannableStringUtil.foregroundColor(spannableString, "记账", mContext.resources.getColor(R.color.colorPrimary))
        val emptyView = findViewById<TextView>(com.torvivan.keepPet.R.id.tvTip)
        // Throws a NullPointerException if the layout has no tvTip.
        emptyView!!.text = spannableString
        SpannableStringUtil.clickableFinish(emptyView)
    }

    /**
     * List child clicks pass the book's id, and the empty-view link passes the default 0.
     */
    private fun toEdit(bookId: Int = 0) {
    }

}
