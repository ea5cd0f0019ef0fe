/*
 * Shows one pet's account entries for a single year and month, split into two tabs, with a month
 * picker and a total in the header. initData reads the launch extras, sets up the list and tabs,
 * and calls getDataTimeline. getDataTimeline loads the months that have data, then calls getData,
 * which picks the month, requests its entries for the selected tab and refreshes the header
 * through setYearMonth. Pull-to-refresh and a result with request code 30 and RESULT_OK both start
 * again from the timeline. A month passed in through nianfen and yuefen overrides the picker's
 * month until the user picks one.
 */
package com.selvenor.petalarm.ui.account

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import butterknife.OnClick
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.selvenor.petalarm.R
import com.selvenor.petalarm.widget.AccountListAdapter
import module.base.BaseActivity
import module.bean.AccountChartTimelineBean
import module.bean.AccountListBean
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.rxDialog
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.ResUtil
import module.widget.MyCommonTabLayout
import module.widget.TabEntity
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult
import wheelpicker.picker.DatePicker

class AccountMonthListActivity : BaseActivity() {

    companion object {
        /**
         * A positive requestCode opens the screen for a result, and zero or a negative value
         * starts it plainly. No yuefen or nianfen extras are sent, so initData sets both to 0 and
         * the picker's month is used.
         */
        fun start(activity: Activity, pet_id: Int, pet_name: String, list: String, requestCode: Int = 0) {
            if (requestCode > 0) {
                activity.startActivityForResult<AccountMonthListActivity>(requestCode, "pet_id" to pet_id, "pet_name" to pet_name, "pet_list" to list)
            } else {
                activity.startActivity<AccountMonthListActivity>("pet_id" to pet_id, "pet_name" to pet_name, "pet_list" to list)
            }
        }

        /**
         * Like the Activity version, but it also passes yuefen and nianfen. A nianfen above 0
         * makes getData request that year and month in place of mYear and mMonth.
         */
        fun start(fragment: Fragment, pet_id: Int, pet_name: String, list: String, yuefen: Int, nianfen: Int, requestCode: Int = 0) {
            if (requestCode > 0) {
                fragment.startActivityForResult(fragment.requireActivity().intentFor<AccountMonthListActivity>("pet_id" to pet_id, "pet_name" to pet_name, "pet_list" to list, "yuefen" to yuefen, "nianfen" to nianfen), requestCode)
            } else {
                fragment.requireActivity().startActivity<AccountMonthListActivity>("pet_id" to pet_id, "pet_name" to pet_name, "pet_list" to list, "yuefen" to yuefen, "nianfen" to nianfen)
            }
        }
    }


    var pet_id = 0
    var pet_name = ""
    var petList = ""
    var yuefen = 0
    var nianfen = 0

    private val TAG = javaClass.simpleName

    private var clickTime = 0L

    private val tabTexts = listOf(
        "支出",
        "收入"
    )

    @BindView(com.torvivan.keepPet.R.id.tvTime)
    lateinit var tvTime: TextView
    @BindView(R.id.tvCost)
    lateinit var tvCost: TextView
    @BindView(com.torvivan.keepPet.R.id.rvList)
    lateinit var rvList: RecyclerView
    @BindView(R.id.refreshLayout)
    lateinit var refreshLayout: SwipeRefreshLayout
    @BindView(com.torvivan.keepPet.R.id.tabs)
    lateinit var tabs: MyCommonTabLayout

    /**
     * Both start at -1, which matches no timeline entry, so the first getData replaces them with
     * the last entry of month_list.
     */
    private var mYear = -1
    private var mMonth = -1
    /**
     * Hold the year and month that are actually sent to accountList, whichever source they came
     * from.
     */
    private var myears = -1
    private var mmonth = -1
    /**
     * Equals the tab position + 1, so it is 1 for the first tab and 2 for the second. It is sent
     * to accountList and chooses the sign shown in tvCost.
     */
    private var selectType = 1
    private var mListAdapter: AccountListAdapter? = null
    /**
     * Set when the picker opens and cleared in its dismiss listener, so a second tap cannot open
     * another picker.
     */
    private var isDatePickerShow = false
    private var timelineBean: AccountChartTimelineBean? = null
    /** 本月总金额 */
    private var mMoney: Double = 0.0

    @OnClick(com.torvivan.keepPet.R.id.tvTime)
    fun onClick(view: View) {
        when (view.id) {
            com.torvivan.keepPet.R.id.tvTime -> {
                if (isDatePickerShow) return
                // With no timeline months there is no range to give the picker.
                if (getYearMonthList().isEmpty()) return
                // mode 1: year and month only
                val picker = DatePicker(mContext, 1).apply {
                    val timeline = getYearMonthList()
                    // The picker range runs from the first to the last entry of month_list.
                    setRangeStart(timeline[0].year, timeline[0].month)
                    setRangeEnd(timeline[timeline.size - 1].year, timeline[timeline.size - 1].month)
                    // The month passed in through the intent is preselected for as long as it is
                    // still in force.
                    if (nianfen > 0) {
                        setSelectedItem(nianfen, yuefen)
                    } else {
                        setSelectedItem(mYear, mMonth)
                    }
                    setDividerColor(ResUtil.getColor(context, R.color.colorPrimary))
                    setAnimationStyle(R.style.dialog_anim_bottom)
                    setOnDatePickListener(object : DatePicker.OnYearMonthPickListener {
                        override fun onDatePicked(year: String, month: String) {
                            mYear = year.toInt()
                            mMonth = month.toInt()
                            // Picking a month drops the year passed in through the intent, so
                            // later loads use mYear and mMonth.
                            nianfen = 0
                        }
                    })
                    // Every dismiss reloads the list, whether or not a month was picked.
                    setOnDismissListener {
                        getData()
                        isDatePickerShow = false
                    }
                }
                picker.show()
                isDatePickerShow = true

                setYearMonth()
            }
        }
    }

    /**
     * For example, with selectType 2 and mMoney 12.5, tvCost shows "+12.5". With selectType 1 it
     * would show "-12.5".
     */
    private fun setYearMonth() {
        if (nianfen > 0) {
            myears = nianfen
            tvTime.text = "${nianfen}年${yuefen}月"
        } else {
            myears = mYear
            tvTime.text = "${mYear}年${mMonth}月"
        }
        tvCost.text = "${if (selectType == 1) "-" else "+"}$mMoney"
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_account_month_list
    }

    override fun initData(savedInstanceState: Bundle?) {
        pet_id = intent.getIntExtra("pet_id", pet_id)
        // A missing extra becomes "".
        pet_name = if (intent.getStringExtra("pet_name") != null) intent.getStringExtra("pet_name")!! else ""
        yuefen = intent.getIntExtra("yuefen", 0)
        nianfen = intent.getIntExtra("nianfen", 0)
        petList = if (intent.getStringExtra("pet_list") != null) intent.getStringExtra("pet_list")!! else ""

        // The adapter starts empty and shows its empty view until the first load fills it.
        mListAdapter = AccountListAdapter(mContext, arrayListOf()).apply {
            showEmptyView(true)
        }
        rvList.apply {
            setBackgroundColor(Color.WHITE)
            layoutManager = LinearLayoutManager(mContext)
            adapter = mListAdapter
        }

        val mTabEntities = ArrayList<CustomTabEntity>().apply {
            tabTexts.forEach { s -> add(TabEntity(s, 0, 0)) }
        }
        tabs.setTabData(mTabEntities)
        tabs.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                selectType = position + 1
                // Switching tabs reloads the same month with the other type.
                getData()
            }

            override fun onTabReselect(position: Int) {
            }
        })

        refreshLayout.setOnRefreshListener {
            // A refresh reloads the timeline first, because the set of available months may have
            // changed.
            getDataTimeline()
        }
        getDataTimeline()
    }

    private fun getDataTimeline() {
        // A success stores the timeline and its total_amount, then loads the list. rxDialog ties a
        // progress dialog to the request.
        getApi()
            .accountChartTimeline(pet_id, AccountMainActivity.getType())
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .compose(rxDialog(mContext))
            .subscribe({
                timelineBean = it
                mMoney = it.total_amount
                getData()
            }, {
                it.printStackTrace()
                // On success the spinner is stopped in getData, so only the failure
                // path stops it here.
                refreshLayout.isRefreshing = false
            })
    }

    private fun getYearMonthList(): List<AccountChartTimelineBean.Month> {
        // Empty until a timeline has loaded, or when month_list is null.
        return timelineBean?.month_list ?: listOf()
    }

    override fun getData() {
        if (pet_id < 0) return

        val timeline = getYearMonthList()
        // Without any months there is nothing to request, so the list is cleared and the refresh
        // spinner is stopped.
        if (timeline.isEmpty()) {
            mListAdapter?.apply {
                clear()
                notifyDataSetChanged()
            }
            refreshLayout.isRefreshing = false
            return
        }

        // If the current month is not in the timeline, the last entry is used instead. At first
        // load mYear is -1, so this always happens then.
        if (timeline.filter { it.year == mYear && it.month == mMonth }.isEmpty()) {
            val it = timeline[timeline.size - 1]
            mYear = it.year
            mMonth = it.month
        }

        // The year and month passed in take priority over the ones chosen in the picker.
        if (nianfen > 0) {
            myears = nianfen
            mmonth = yuefen
        } else {
            myears = mYear
            mmonth = mMonth
        }

        getApi()
            .accountList(pet_id, myears, mmonth, selectType)
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .doFinally { refreshLayout.isRefreshing = false }
            .subscribe({
                mListAdapter?.apply {
                    // The listener is set again on each load. It finds the tapped detail by group
                    // and child position and passes that detail's id to toEdit.
                    setOnChildClickListener { adapter, holder, groupPosition, childPosition -> toEdit((groups[groupPosition] as AccountListBean.Book).details[childPosition].id) }
                    clear()
                    setGroups(it.books)
                    notifyDataSetChanged()
                }

                // The month's total from this response replaces the timeline total. A null
                // response gives 0.0.
                mMoney = it?.total_amount ?: 0.0
                setYearMonth()
            }, {
                it.printStackTrace()
                // A toast is shown only when the error has a message.
                it.message?.let { mes -> myToast(mes) }
            })
    }

    private fun toEdit(id: Int) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After a child screen returns OK for request code 30, an account-change event is posted
        // as a plain string on the default EventBus, and everything is reloaded from the timeline.
        if (requestCode == 30 && resultCode == Activity.RESULT_OK) {
            EventBus.getDefault().post("event_bus_account_change")
            getDataTimeline()
        }
    }

}
