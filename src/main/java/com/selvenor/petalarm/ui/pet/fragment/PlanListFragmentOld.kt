/*
 * Shows one pet's reminder plans in a list under a month calendar, and lets the user open, delete
 * or mark a plan as done. Lazy init attaches the calendar listeners, reads the pet id from the
 * arguments, sets the empty-view text and options menu by whether the pet is dead, and stores the
 * current month's first and last day; month swipes recompute those same fields. Each row's holder
 * works out the plan's time, next alarm date and the days or hours left through PlanManager and
 * TimeUtil. Deleting a plan or saving a completion mark calls the API and refreshes the list, then
 * asks PlanManager to reset alarms if calendar permissions are granted.
 */
package com.selvenor.petalarm.ui.pet.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.haibin.calendarview.CalendarView
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.tbruyelle.rxpermissions2.RxPermissions
import com.selvenor.petalarm.R
import com.selvenor.petalarm.manager.PlanManager
import com.selvenor.petalarm.ui.main.model.PetModel
import com.selvenor.petalarm.ui.pet.plan.PlanEditActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Calendar.HOUR_OF_DAY
import java.util.Calendar.MINUTE
import kotlin.math.abs
import module.base.BaseList1Fragment
import module.bean.PlanBean
import module.ext.ConfigExt
import module.ext.dp2px
import module.ext.formatDay
import module.ext.initDatePicker
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.rxDialog
import module.ext.showPermissionDialog
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.util.ResUtil
import module.util.TimeUtil
import module.util.image.ImageManager
import module.widget.LinearItemDecoration
import module.widget.dialog.DialogUtil
import module.widget.dialog.DialogWrapperKotlin
import wheelpicker.picker.DatePicker

/**
 * Implements both calendar listener interfaces, so the CalendarView set up in initDataLazy reports
 * day taps and month swipes to this fragment; paging, rvList and the base list setup come from
 * BaseList1Fragment.
 */
class PlanListFragmentOld: BaseList1Fragment<PlanBean>(), CalendarView.OnDateSelectedListener, CalendarView.OnMonthChangeListener {
    private val TAG = PlanListFragmentOld::class.java.simpleName
    /**
     * Stays -1 only when the fragment has no arguments, since getInt on present arguments returns
     * 0 for a missing key; refresh can replace it later, and every dead-pet check and
     * PlanEditActivity launch reads it.
     */
    private var pet_id = -1

    private var datetimes = ""
    private var day1 = ""
    private var hour1 = ""
    private var min1 = ""
    private var todays = ""
    /**
     * Zero-padded month and day strings built in onDateSelected; month 3 becomes "03", month 11
     * stays "11".
     */
    private var monStr_m = ""
    private var dayStr_d = ""
    private var plan_id: Int = 0
    private var planHistoryList: ArrayList<PlanBean> = ArrayList()

    private var sjc_cha: Int = 0
    /**
     * Bounds of the month currently shown, as yyyy-MM-dd; written by initDataLazy and
     * onMonthChange and reused unchanged by refresh.
     */
    var firstday = ""
    var lastday = ""
    /**
     * Dates in yyyy-MM-dd form that initdates turns into calendar marks; a string in another form
     * makes SimpleDateFormat.parse throw ParseException there.
     */
    var jaiqi_list:ArrayList<String> = ArrayList()
    override fun onDateSelected(calendar: com.haibin.calendarview.Calendar?, isClick: Boolean) {
        // calendar is force-unwrapped, so a null from the CalendarView would throw here.
        val year = calendar!!.year
        val month = calendar.month
        val day = calendar.day

        // Padding keeps todays in yyyy-MM-dd form: year Y, month 3 and day 7 give "Y-03-07".
        if (month < 10) {
            monStr_m = "0" + month
        } else {
            monStr_m = "" + month
        }
        if (day < 10) {
            dayStr_d = "0" + day
        } else {
            dayStr_d = "" + day
        }
        todays = "" + year + "-" + monStr_m + "-" + dayStr_d
        Log.i(TAG, "-----月份内点击某一日期-----------------" + todays)
        tv_dates.text = todays
        // getData(true) only resets page to 1.
        getData(true)
    }

    /**
     * Builds a calendar-library day with one empty scheme added so setSchemeDate can mark it; only
     * year, month and day reach the result.
     */
    private fun getSchemeCalendar(year: Int, month: Int, day: Int, color: Long, text: String): com.haibin.calendarview.Calendar {
        val calendar = com.haibin.calendarview.Calendar()
        calendar.year = year
        calendar.month = month
        calendar.day = day
        calendar.scheme = ""
        calendar.addScheme(com.haibin.calendarview.Calendar.Scheme())
        return calendar
    }

    /**
     * month arrives 1-based from the CalendarView, hence month - 1 for the 0-based Calendar.MONTH;
     * month 2 sets MONTH to 1, and getActualMaximum then yields 28 or 29 for that year.
     */
    override fun onMonthChange(year: Int, month: Int) {
        val format = SimpleDateFormat("yyyy-MM-dd")
        val instance = java.util.Calendar.getInstance()
        instance.set(java.util.Calendar.YEAR, year)
        instance.set(java.util.Calendar.MONTH, month - 1)
        instance.set(java.util.Calendar.DAY_OF_MONTH, 1)
        firstday = format.format(instance.time)
        Log.i(TAG, "-firstday-----月份滑动-----------------" + firstday)
        // getActualMaximum gives the length of the month just set, so lastday is its final day
        // whether the month has 28, 29, 30 or 31 days.
        instance.set(java.util.Calendar.DAY_OF_MONTH, instance.getActualMaximum(java.util.Calendar.DAY_OF_MONTH))
        lastday = format.format(instance.time)
        Log.i(TAG, "-lastday-----月份滑动-----------------" + lastday)
        getPlanSpot(firstday, lastday)
    }

    /**
     * Every row uses ListViewHolder whatever the viewType.
     */
    override fun onCreateVH(parent: ViewGroup, viewType: Int): ListViewHolder {
        return ListViewHolder(parent)
    }

    override fun initDataLazy(view: View, savedInstanceState: Bundle?) {
        // Both calendar callbacks are attached before the base list setup runs.
        calender.setOnDateSelectedListener(this)
        calender.setOnMonthChangeListener(this)
        super.initDataLazy(view, savedInstanceState)
        pet_id = arguments?.getInt("key_id") ?: pet_id
        rvList.addItemDecoration(LinearItemDecoration(ResUtil.getColor(rvList.context, R.color.divider_default)).lineWidthH(dp2px(1f)))
        // This lookup reads is_death straight from the result, so pet_id needs to name a pet in
        // PetModel.petList.
        if (PetModel.getPetBeanById(pet_id, PetModel.petList).is_death ==1){
            // A dead pet gets no options menu, so the add button built in onCreateOptionsMenu
            // never appears, and the empty view says no plans can be added.
            setHasOptionsMenu(false)
            rvList.getEmptyView().findViewById<TextView>(R.id.tvEmptyView).setText("您的宠物已去宠星了，无法添加~")
        }else{
            setHasOptionsMenu(true)
            rvList.getEmptyView().findViewById<TextView>(R.id.tvEmptyView).setText("暂无数据")
        }
        // 当前月的第一天和最后一天
        val format = SimpleDateFormat("yyyy-MM-dd")
        val instance = Calendar.getInstance()
        // Adding 0 months leaves the date unchanged, so the range is the current month.
        instance.add(Calendar.MONTH, 0)
        instance.set(Calendar.DAY_OF_MONTH, 1)
        firstday = format.format(instance.time)
        instance.set(Calendar.DAY_OF_MONTH, instance.getActualMaximum(Calendar.DAY_OF_MONTH))
        lastday = format.format(instance.time)
        Log.i(TAG, " ----当前月第一天------- " + firstday)
        Log.i(TAG, " ----当前月最后一天------- " + lastday)
        getPlanSpot(firstday, lastday)
    }

    /**
     * Only resets paging to the first page on refresh; it sends no request itself.
     */
    override fun getData(isRefresh: Boolean) {
        if (isRefresh) {
            page = 1
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 30 is the request code passed to PlanEditActivity.start by row clicks and the add
        // button, so an OK result from the editor refreshes the list.
        if (resultCode == Activity.RESULT_OK && requestCode == 30) {
            rvList.setRefreshing(true,true)
        }
    }


    /**
     * Turns the time since startTime (in milliseconds) into the largest whole unit: days, else
     * hours, else minutes; returns null under one minute or when startTime is in the future. 90
     * minutes ago gives tempDay 0 and tempHour 1, so "1小时".
     */
    fun differTime(startTime: Long): String? {
        val different = System.currentTimeMillis() - startTime
        //获得两个时间的毫秒时间差异
        val second = 1000L //一秒钟的毫秒数
        val minute = second * 60 //一分钟的毫秒数
        val hour = minute * 60 //一小时的毫秒数
        val day = hour * 24 //一天的毫秒数

        val tempDay = different / day
        // Hours and minutes are taken from what remains after whole days, then after whole hours,
        // so each stays within its own unit.
        val tempRest = different - tempDay * day
        val tempHour = tempRest / hour
        val tempMinute = (tempRest - tempHour * hour) / minute
        var tipTime_x = "";

        tipTime_x = if (tempDay > 0) {
            tempDay.toString() + "天"
        } else if (tempHour > 0) {
            tempHour.toString() + "小时"
        } else if (tempMinute > 0) {
            tempMinute.toString() + "分钟"
        } else return null
        return tipTime_x
    }


    inner class ListViewHolder(parent: ViewGroup) : BaseViewHolder<PlanBean>(parent, R.layout.item_rv_main_alarm) {
        @BindView(R.id.tvTime)
        lateinit var tvTime: TextView
        @BindView(R.id.tvName)
        lateinit var tvName: TextView
        @BindView(R.id.tvDate)
        lateinit var tvDate: TextView
        @BindView(R.id.tvTip)
        lateinit var tvTip: TextView
        @BindView(R.id.ivType)
        lateinit var ivType: ImageView
        @BindView(R.id.btnMark)
        lateinit var btnMark: TextView
        @BindView(R.id.tvTimeLeftKey)
        lateinit var tvTimeLeftKey: TextView

        init {
            // Binds the @BindView fields from itemView; setData reads them, so binding has to come
            // first.
            ButterKnife.bind(this, itemView)
            itemView.setOnClickListener { v ->
                val item = mListAdapter.getItem(getDataPosition()) as PlanBean
                PlanEditActivity.start(mThis, pet_id, item.id, 30)
            }



            itemView.setOnLongClickListener { v ->
                val item = mListAdapter.getItem(getDataPosition()) as PlanBean

                DialogUtil.showMsgDialog(mContext,
                        "确认删除该提醒吗？",
                        this@PlanListFragmentOld.getString(R.string.btn_cancel),
                        this@PlanListFragmentOld.getString(R.string.btn_delete)) { di, i ->
                    di.dismiss()
                    // Index 1 is the second label, the delete button; any other index only
                    // dismisses the dialog.
                    when (i) {
                        1 -> {
                            // planStatus with 2 is the delete request here; on success the list
                            // refreshes and alarms are rebuilt only after both calendar
                            // permissions are granted.
                            getApi()
                                .planStatus(item.id, 2)
                                .compose(ioScheduler())
                                .compose(ErrorTransformer<Any>())
                                .compose(rxDialog<Any>(mContext))
                                .subscribe({ o ->
                                    myToast("删除成功")
                                    rvList.setRefreshing(true,true)
                                    //重新生成列表和提醒
                                    RxPermissions(this@PlanListFragmentOld)
                                            .request(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
                                            .subscribe { granted ->
                                                if (granted!!) {
                                                    PlanManager.resetAlarm()
                                                } else {
                                                    // context!! throws if the fragment is detached by
                                                    // the time the permission result arrives.
                                                    showPermissionDialog(this@PlanListFragmentOld.context!!,
                                                            "您需要“日历”权限来使用提醒功能哦~")
                                                }
                                            }
                                }, {e ->
                                    e.printStackTrace()
                                    if (e.message != null) myToast(e.message!!)
                                })
                        }
                    }
                }
                // Returning true consumes the long press so no click follows it.
                true
            }
        }

        @SuppressLint("SetTextI18n")
        override fun setData(data: PlanBean) {
            var time: Calendar?
            time = java.util.Calendar.getInstance()
            // Only hour and minute are replaced on today's calendar, so the label shows the plan's
            // HH:mm.
            time.set(HOUR_OF_DAY, data.hour_expression)
            time.set(MINUTE, data.minute_expression)
            tvTime.text = TimeUtil.long2String("HH:mm", time.timeInMillis)
            tvName.text = "给${data.petname}${data.note_type_name}"
            // calcAlarmTime gives the next alarm time for this plan, which formatDay renders as a
            // day.
            tvDate.text = formatDay(PlanManager.calcAlarmTime(data))

            ImageManager.load(data.note_type_icon, ivType)

            // 标记完成的按钮 同一天只能标记完成一次
            btnMark.isEnabled = !TimeUtil.isSameDay(java.util.Calendar.getInstance().apply {
                clear()
                timeInMillis = data.finish_at * 1000L
            }, java.util.Calendar.getInstance())

            // 去世的宠物 按钮不可用
            if (PetModel.getPetBeanById(pet_id, PetModel.petList).is_death == 1) {
                btnMark.isEnabled = false
            }
            btnMark.text = "标记完成"
            btnMark.setOnClickListener {
                AddMarkDialog(mContext, data.id).show()
            }

            // t is the day count from now to the next occurrence that calcNextTime derives from
            // the repeat settings, with start_at and finish_at scaled from seconds; positive means
            // days left, negative days overdue, zero means today.
            val t = TimeUtil.calcDayCount(System.currentTimeMillis(), PlanManager.calcNextTime(
                data.repeat_type, data.frequency,
                data.hour_expression, data.minute_expression,
                data.start_at * 1000L, data.finish_at * 1000L,false))
            if (t > 0) {
                tvTimeLeftKey.setTextColor(getColorById(R.color.white))
                tvTimeLeftKey.isEnabled = true
                tvTimeLeftKey.text = "还有" + abs(t) + "天"

            } else if (t < 0) {
                tvTimeLeftKey.setTextColor(getColorById(R.color.color_EB4F3))
                tvTimeLeftKey.isEnabled = false
                tvTimeLeftKey.text = "已逾期${abs(t)}天"
            } else {
               // 同一天 判断小时即可
                // 比较程序是否逾期
                val currentCalendar = Calendar.getInstance()

                // Same-day case: the minute difference between plan time and now, integer-divided
                // by 60 so it truncates toward zero. Plan 18:30 at 16:00 gives 150 / 60 = 2 hours
                // left; plan 16:20 at 16:00 gives 20 / 60 = 0, so it reaches the "today" branch,
                // as does being up to 59 minutes late.
                val currentHour = ((data.hour_expression * 60 + data.minute_expression) - (currentCalendar.get(HOUR_OF_DAY) * 60 + currentCalendar.get(MINUTE))) / 60
               if (currentHour > 0){
                    tvTimeLeftKey.setTextColor(getColorById(R.color.white))
                    tvTimeLeftKey.isEnabled = true
                    tvTimeLeftKey.text = "还有" + abs(currentHour) + "小时"
                }else if (currentHour < 0)
                   {
                       tvTimeLeftKey.setTextColor(getColorById(R.color.color_EB4F3))
                       tvTimeLeftKey.isEnabled = false
                       tvTimeLeftKey.text = "已逾期${abs(currentHour)}小时"
                   }else{
                        tvTimeLeftKey.setTextColor(getColorById(R.color.white))
                        tvTimeLeftKey.isEnabled = true
                        // Today at the plan's HH:mm, built only for the label text.
                        val instance = Calendar.getInstance()
                        instance.set(Calendar.HOUR_OF_DAY, data.hour_expression)
                        instance.set(Calendar.MINUTE, data.minute_expression)
                        tvTimeLeftKey.text = "今天生效" + TimeUtil.long2String("HH:mm", instance.timeInMillis)
                      Log.i(TAG, " ----text-列表------- " + tvTimeLeftKey.text)
                    }
               }

            // For a dead pet this overrides the tip and time-left views set above and replaces the
            // date text.
            if (PetModel.getPetBeanById(pet_id, PetModel.petList).is_death ==1){
                tvTip.visibility = View.GONE
                tvTimeLeftKey.visibility = View.GONE
                tvDate.setText("宠物已去宠星~")
            }else{
                tvTip.text = data.info
                // INVISIBLE rather than GONE keeps the row's space when info is empty.
                tvTip.visibility = if (TextUtils.isEmpty(data.info)) View.INVISIBLE else View.VISIBLE
                tvTimeLeftKey.visibility =  View.VISIBLE
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_1, menu)
        val item = menu.findItem(R.id.item_1)
        item.setActionView(R.layout.toolbar_action_view_image)
        val image = item.actionView.findViewById<ImageView>(R.id.image)
        image.setImageResource(R.drawable.ic_add)
        // The add button opens the editor with plan id 0 and request code 30, so a successful save
        // refreshes through onActivityResult.
        image.setOnClickListener { v -> PlanEditActivity.start(mThis,pet_id, 0, 30) }
    }

    /**
     * Switches to another pet: repeats the dead-pet menu and empty-view setup from initDataLazy,
     * then reuses the stored month bounds and resets paging.
     */
    fun refresh(mpet_id: Int) {
        pet_id = mpet_id
        if (PetModel.getPetBeanById(pet_id,


            PetModel.petList).is_death ==1){
            setHasOptionsMenu(false)
            rvList.getEmptyView().findViewById<TextView>(R.id.tvEmptyView).setText("您的宠物已去宠星了，无法添加~")
        }else{
            setHasOptionsMenu(true)
            rvList.getEmptyView().findViewById<TextView>(R.id.tvEmptyView).setText("暂无数据")
        }
        Log.i(TAG, "-----refresh-----------------")

        getPlanSpot(firstday, lastday)
        getData(true)
    }
    public fun getPlanSpot(fday: String, lday: String){
        // Only logs the range it is given.
        Log.i(TAG, " ----提醒红点-开始时间------ " + fday)
        Log.i(TAG, " ----提醒红点-结束时间------ " + lday)
     }
    /**
     * Parses each yyyy-MM-dd string in jaiqi_list, reads year, month and day back out as integers
     * through separate formats, and passes all the marks to calender.setSchemeDate; an empty list
     * passes no marks.
     */
    public fun initdates() {
        val dates = java.util.ArrayList<com.haibin.calendarview.Calendar>()
        val jaiqiSize = jaiqi_list.size
        if (jaiqiSize > 0) {
            for (i in 0 until jaiqiSize) {
                val date = SimpleDateFormat("yyyy-MM-dd")
                    .parse(jaiqi_list[i])
                val useryear = SimpleDateFormat("yyyy")
                val usermonth = SimpleDateFormat("MM")
                val userday = SimpleDateFormat("dd")
                val useryear2 = useryear.format(date)
                val usermonth2 = usermonth.format(date)
                val userday2 = userday.format(date)
                val intent_useryear = Integer.parseInt(useryear2)
                val intent_usermonth = Integer.parseInt(usermonth2)
                val intent_userday = Integer.parseInt(userday2)
                dates.add(getSchemeCalendar(intent_useryear, intent_usermonth, intent_userday, 4293206041L, ""))
            }
        }
        calender.setSchemeDate(dates)
    }

    /**
     * Records a completion mark on plan_id: the user has to pick a date, may add a remark, and
     * save sends both to markAdd.
     */
    inner class AddMarkDialog(context: Context, private val plan_id: Int) : DialogWrapperKotlin(context) {

        @BindView(R.id.etRemark)
        lateinit var etRemark: EditText
        @BindView(R.id.tvTime)
        lateinit var tvTime: TextView

        private var id: Int = 0
        private var remark = ""
        /**
         * Starts at the moment the dialog is built; the picker replaces only year, month and day,
         * so that time of day is kept in the saved timestamp.
         */
        private val date: Calendar=  Calendar.getInstance()
        /**
         * Set only in the picker callback; inputCheck blocks saving until a date has been picked.
         */
        private var isTimeSet = false


        init {
            // Inflated with no parent and bound before contentView, so etRemark and tvTime exist
            // before any click arrives.
            val view = this@PlanListFragmentOld.inflater.inflate(R.layout.dialog_plan_mark, null)
            ButterKnife.bind(this, view)
            contentView(view).width(0.9f).canceledOnTouchOutside(false)
        }

        @OnClick(R.id.btnClose, R.id.tvTime, R.id.btnSave)
        fun onClick(view: View) {
            when (view.id) {
                R.id.btnClose -> dismiss()
                R.id.tvTime -> {
                    // mContext is cast to Activity for the DatePicker, which opens on the current
                    // value of date.
                    val picker = DatePicker(mContext as Activity)
                    picker.initDatePicker(date, ConfigExt.getCalendar(2010))
                    { _, _, _, _ ->
                        date.set(Calendar.YEAR, picker.selectedYear)
                        // selectedMonth is 1-based, so 1 is subtracted for Calendar.MONTH.
                        date.set(Calendar.MONTH, picker.selectedMonth -1)
                        date.set(Calendar.DAY_OF_MONTH,picker.selectedDay)
                        Log.e("kk","msg == ${(date.timeInMillis /1000).toInt()}")
                        tvTime.text = TimeUtil.long2String("yyyy年MM月dd日", date.timeInMillis)
                        isTimeSet = true
                    }
                    picker.show()
                }
                R.id.btnSave -> {
                    // inputCheck has to run first because it also copies the trimmed remark into
                    // remark.
                    if (!inputCheck()) {
                        return
                    }
                    val param = LinkedHashMap<String, String>()
                    if (id > 0) {
                        param["id"] = id.toString()
                    }

                    // The timestamp is sent in whole seconds, truncated to Int.
                    getApi().markAdd(plan_id,(date.timeInMillis / 1000).toInt(), remark)
                            .compose(ioScheduler())
                            .compose(ErrorTransformer<Any>())
                            .compose(rxDialog(mContext, mContext.getString(R.string.string_saving)))
                            .subscribe({ o ->
                                dismiss()
                                // Success closes the dialog, refreshes the list and rebuilds
                                // alarms once calendar permissions are granted, the same as after
                                // a delete.
                                rvList.setRefreshing(true,true)
                                //重新生成列表和提醒

                                RxPermissions(this@PlanListFragmentOld)
                                        .request(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
                                        .subscribe { granted ->
                                            if (granted!!) {
                                                PlanManager.resetAlarm()
                                            } else {
                                                showPermissionDialog(this@PlanListFragmentOld.context!!,
                                                        "您需要“日历”权限来使用提醒功能哦~")
                                            }
                                        }
                            }, {e ->
                                e.printStackTrace()
                                if (e.message != null) myToast(e.message!!)
                            })
                }
            }
        }

        /**
         * Returns false with a toast when no date was picked; otherwise stores the trimmed remark,
         * which may be empty, and returns true.
         */
        private fun inputCheck(): Boolean {

            if (!isTimeSet) {
                myToast("请选择时间")
                return false
            }
            remark = etRemark.text.toString().trim()

            return true
        }
    }
}
