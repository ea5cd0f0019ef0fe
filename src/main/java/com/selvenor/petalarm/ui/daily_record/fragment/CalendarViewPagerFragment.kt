/*
 * Shows one month as a grid of whole weeks and fills each day with the records the server returns
 * for that month and the selected pet. month is the shared state: the arrows move it, getData
 * titles the page and fetches from it, and buildDays turns it and the records into cells for the
 * adapter. initData must run before getData, because the response handler uses the adapter that
 * initData creates.
 */
package com.selvenor.petalarm.ui.daily_record.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.TextView
import com.selvenor.petalarm.ui.daily_record.DailyRecordMainActivity
import com.selvenor.petalarm.ui.daily_record.adapter.CalendarGridViewAdapter
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Locale
import com.selvenor.petalarm.R
import module.base.BaseFragment
import module.bean.CalendarDate
import module.bean.DailyRecordListBeanNew
import module.ext.ioScheduler
import module.ext.myToast
import module.net.exception.ErrorTransformer
import module.net.getApi

/**
 * The month tab of DailyRecordMainActivity: a month grid (whole weeks from Sunday) whose days show
 * the type names of the selected pet's records (monthRecordList). The arrows page the months.
 */
class CalendarViewPagerFragment : BaseFragment() {

    /** The first day of the month shown. */
    private val month: Calendar = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1) }
    private lateinit var adapter: CalendarGridViewAdapter

    override fun getContentViewId(): Int {
        return R.layout.fragment_calendar_view_pager
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun onMsgReceived(msg: String) {
        super.onMsgReceived(msg)
        // The view check skips refreshes that arrive while the fragment has no view, since getData
        // needs the view for the title.
        if (msg == "event_bus_js_refresh" && view != null) {
            getData()
        }
    }

    override fun initData(view: View, savedInstanceState: Bundle?) {
        super.initData(view, savedInstanceState)
        // Weekday initials from Sunday, in the app's language.
        val llWeek = view.findViewById<LinearLayout>(R.id.llWeek)
        // shortWeekdays is indexed by the Calendar constants, with index 0 empty, so the loop from
        // SUNDAY (1) to SATURDAY (7) reads exactly the seven names.
        val names = DateFormatSymbols.getInstance(resources.configuration.locale).shortWeekdays
        for (i in Calendar.SUNDAY..Calendar.SATURDAY) {
            llWeek.addView(TextView(mContext).apply {
                text = names[i]
                gravity = Gravity.CENTER
                layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
            })
        }
        // Starts with an empty grid for the current month, so the cells show before the request
        // returns.
        adapter = CalendarGridViewAdapter(mContext, buildDays(emptyList()))
        view.findViewById<GridView>(R.id.gridView).adapter = adapter
        view.findViewById<View>(R.id.ivPrev).setOnClickListener {
            // month always sits on day 1, so adding months never clamps the day, and December plus
            // one rolls over into January of the next year.
            month.add(Calendar.MONTH, -1)
            getData()
        }
        view.findViewById<View>(R.id.ivNext).setOnClickListener {
            month.add(Calendar.MONTH, 1)
            getData()
        }
        getData()
    }

    override fun getData() {
        val v = view ?: return
        val year = month.get(Calendar.YEAR)
        // Calendar.MONTH counts from 0; for a MONTH of 2 the title reads year-3 and the request
        // asks for year-03.
        val monthValue = month.get(Calendar.MONTH) + 1
        v.findViewById<TextView>(R.id.tvMonth).text = "$year-$monthValue"
        // 0 whenever the chain gives null, for example when the host activity is not a
        // DailyRecordMainActivity.
        val petId = (activity as? DailyRecordMainActivity)?.selectPetId ?: 0
        getApi().monthRecordList(petId, String.format(Locale.US, "%d-%02d", year, monthValue))
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .subscribe({
                adapter.setCalendarListData(buildDays(it))
            }, {
                it.printStackTrace()
                it.message?.myToast()
            })
    }

    /**
     * The cells of the month shown: from the Sunday on or before its first day to the Saturday on
     * or after its last, each with the records that happened on it (happen_date "yyyy-MM-dd").
     */
    private fun buildDays(records: List<DailyRecordListBeanNew>): List<CalendarDate> {
        val day = month.clone() as Calendar
        // Steps back to the Sunday on or before day 1: a first day on Wednesday (4) moves by 1 - 4
        // = -3 days, and a first day on Sunday stays.
        day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK))
        val last = month.clone() as Calendar
        last.set(Calendar.DAY_OF_MONTH, last.getActualMaximum(Calendar.DAY_OF_MONTH))
        // Likewise moves forward to the Saturday on or after the last day: a last day on Tuesday
        // (3) moves 7 - 3 = 4 days, so the grid holds 28, 35 or 42 cells.
        last.add(Calendar.DAY_OF_MONTH, Calendar.SATURDAY - last.get(Calendar.DAY_OF_WEEK))
        val days = mutableListOf<CalendarDate>()
        // Both ends are clones of month and share its time of day, so this inclusive check stops
        // right after last.
        while (!day.after(last)) {
            val date = CalendarDate()
            date.solar.solarYear = day.get(Calendar.YEAR)
            date.solar.solarMonth = day.get(Calendar.MONTH) + 1
            date.solar.solarDay = day.get(Calendar.DAY_OF_MONTH)
            // Only records whose happen_date has exactly this zero-padded form match, and each
            // cell rescans the whole list.
            val key = String.format(Locale.US, "%d-%02d-%02d", date.solar.solarYear, date.solar.solarMonth, date.solar.solarDay)
            records.filter { it.happen_date == key }.forEach {
                date.recordList.add(it)
                // A missing type name is stored as empty text so that noteList stays aligned by
                // index with recordList.
                date.noteList.add(it.note_type_name ?: "")
            }
            days.add(date)
            day.add(Calendar.DAY_OF_MONTH, 1)
        }
        return days
    }
}
