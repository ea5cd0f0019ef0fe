/*
 * Shows the alarm step of the pet setup guide: a four-column grid of alarm kinds with single
 * selection, plus date and time rows that open wheel pickers. Both pickers write into one shared
 * Calendar, so the chosen date and time combine into a single moment. Each choice is also stored
 * as text in the hosting GuidePetActivity's model. initData must run first, since it binds
 * guidePetActivity and registers this fragment as its next-step listener. Once both date and time
 * are set, PlanManager computes the next run time, which is turned into a day, hour and minute
 * countdown.
 */
package com.selvenor.petalarm.ui.guide

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import butterknife.OnClick
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.selvenor.petalarm.R
import com.selvenor.petalarm.manager.PlanManager
import java.util.Calendar
import kotlinx.android.synthetic.main.fragment_guide_pet_alarm.*
import module.base.BaseFragment
import module.bean.AlarmBean
import module.ext.formatDay
import module.ext.initDatePicker
import module.ext.initTimePicker
import module.util.ResUtil
import module.util.TimeUtil
import wheelpicker.picker.DatePicker
import wheelpicker.picker.TimePicker

class GuidePetAlarmFragment :
    BaseFragment(),
    GuidePetActivity.NextStepListener {
    /**
     * Adapter position of the highlighted alarm kind; -1 matches no adapter position, so nothing
     * starts highlighted.
     */
    private var selectPosition: Int = -1
    private lateinit var list: MutableList<AlarmBean>
    private lateinit var alarmAdapter: RecyclerArrayAdapter<AlarmBean>

    private lateinit var guidePetActivity: GuidePetActivity

    /**
     * isDateSet and isTimeSet record whether the user picked each part here; setDate and
     * resetNextTime return early until their flags are true.
     */
    private var isDateSet: Boolean = false
    private var isTimeSet: Boolean = false
    /**
     * Shared by both pickers. The date picker sets year, month and day, and the time picker sets
     * hour and minute, so timeInMillis reflects both. It starts at the current moment.
     */
    private val date: Calendar = Calendar.getInstance()
    /**
     * frequency and repeatType are passed to PlanManager.calcNextTime; a repeatType of 4 also adds
     * a weekday to the date text.
     */
    private var frequency: Int = 1
    private var repeatType: Int = 1

    override fun initData(view: View, savedInstanceState: Bundle?) {
        super.initData(view, savedInstanceState)

        guidePetActivity = activity as GuidePetActivity
        guidePetActivity.setNextStepClickListener(this)

        list = arrayListOf()
        list.add(
            AlarmBean(
                R.drawable.ic_alarm_birthday,
                R.string.string_birthday
            )
        )
        list.add(
            AlarmBean(
                R.drawable.ic_alarm_vaccine,
                R.string.string_vaccine
            )
        )
        list.add(
            AlarmBean(
                R.drawable.ic_alarm_drug,
                R.string.string_drug
            )
        )
        list.add(
            AlarmBean(
                R.drawable.ic_alarm_bath,
                R.string.string_bath
            )
        )

        // Rows are bound by ListViewHolder, which reads and writes this fragment's selectPosition.
        alarmAdapter = object : RecyclerArrayAdapter<AlarmBean>(context) {
            override fun OnCreateViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder<AlarmBean> {
                return ListViewHolder(parent)
            }
        }
        alarmAdapter.addAll(list)
        rv_menu.apply {
            layoutManager = GridLayoutManager(context, 4)
            adapter = alarmAdapter
        }

        // Shows the text already held in the activity's model, so earlier choices stay visible
        // when this step is shown again.
        tv_date.text = guidePetActivity.model.alarmDate
        tv_time.text = guidePetActivity.model.alarmTime
    }

    @OnClick(R.id.rl_alarm_date, R.id.rl_alarm_time)
    fun onClick(view: View) {
        when (view.id) {
            R.id.rl_alarm_date -> {
                val picker = DatePicker(mContext)
                val endDate: Calendar = Calendar.getInstance()
                // endDate lies one year after now and is passed with the current time, bounding
                // the picker to the coming year.
                endDate.add(Calendar.YEAR, 1) // 1年后

                picker.initDatePicker(date, Calendar.getInstance(), endDate) { year: Int, month: Int, day: Int ->
                    isDateSet = true
                    date[Calendar.YEAR] = year
                    date[Calendar.MONTH] = month
                    date[Calendar.DAY_OF_MONTH] = day
                    // This runs after the date fields change, so the countdown uses the newly
                    // chosen day.
                    setDate()
                    resetNextTime()
                }
                picker.show()
            }
            R.id.rl_alarm_time -> {
                val picker = TimePicker(mContext)
                picker.initTimePicker(
                    date[Calendar.HOUR_OF_DAY], date[Calendar.MINUTE]
                ) { hour: Int, minute: Int ->
                    isTimeSet = true
                    date[Calendar.HOUR_OF_DAY] = hour
                    date[Calendar.MINUTE] = minute
                    Calendar.getInstance()
                    // The time is formatted from the shared Calendar, so hour 7 and minute 5 give
                    // "07:05".
                    val timeStr: String = TimeUtil.long2String("HH:mm", date.timeInMillis)
                    tv_time.text = timeStr

                    guidePetActivity.model.alarmTime = timeStr
                    resetNextTime()
                }
                picker.show()
            }
        }
    }

    /**
     * 设置日期文本
     */
    private fun setDate() {
        if (!isDateSet) {
            return
        }

        var showString: String = formatDay(
            date.timeInMillis
        )
        // The weekday is added only for this repeat type, e.g. the formatted day followed by the
        // weekday name in parentheses.
        if (repeatType == 4) {
            /// 格式化星期几
            val week: String = TimeUtil.long2String("E", date.timeInMillis)
            showString = "$showString($week)"
        }
        tv_date.text = showString
        guidePetActivity.model.alarmDate = showString
    }

    /**
     * 重新设置下次执行时间
     */
    private fun resetNextTime() {
        // Both parts are needed because calcNextTime takes the hour, the minute and the full
        // timestamp from date.
        if (!isDateSet || !isTimeSet) {
            return
        }
        // 计算下次执行时间
        val nextTime = PlanManager.calcNextTime(
            repeatType,
            frequency,
            date[Calendar.HOUR_OF_DAY],
            date[Calendar.MINUTE],
            date.timeInMillis,
            0L
        )
        var text = ""
        // 计算和当前时间相差多久
        var diff = nextTime / 1000 / 60 - System.currentTimeMillis() / 1000 / 60
        val min = diff % 60
        diff /= 60
        val hour = diff % 24
        val day = diff / 24
        if (day != 0L) {
            text += "${day}天"
        }
        // Once a larger unit is written, each smaller one follows even at zero. So 1440 minutes
        // gives 1天0小时0分, while 5 minutes gives only 5分.
        if (hour != 0L || text.isNotEmpty()) {
            text += "${hour}小时"
        }
        if (min != 0L || text.isNotEmpty()) {
            text += "${min}分"
        }
    }

    inner class ListViewHolder(parent: ViewGroup?) :
        BaseViewHolder<AlarmBean>(parent, R.layout.item_guide_alram_menu_list) {
        private val rlBg: RelativeLayout = itemView.findViewById(R.id.rl_bg)
        private val ivMenu: ImageView = itemView.findViewById(R.id.iv_menu)
        private val tvMenu: TextView = itemView.findViewById(R.id.tv_menu)

        override fun setData(data: AlarmBean) {
            data.apply {
                ivMenu.setImageResource(imageResource)
                tvMenu.setText(data.nameResource)

                // Only the row at selectPosition gets the highlight colours. Every other row is
                // reset to the hint colour and white background, so rebinding clears an earlier
                // highlight.
                if (selectPosition == adapterPosition) {
                    tvMenu.setTextColor(ResUtil.getColor(mContext as Context, R.color.color_button_text_default))
                    rlBg.setBackgroundResource(R.drawable.shape_rect_r12dp_solid_fdf9ea_stroke_w1dp_primary)
                } else {
                    tvMenu.setTextColor(ResUtil.getColor(mContext as Context, R.color.color_text_hint))
                    rlBg.setBackgroundResource(R.drawable.shape_rect_r12dp_solid_white_stroke_w1dp_primary)
                }

                itemView.setOnClickListener {
                    // A position is stored, not the item. notifyDataSetChanged rebinds every row
                    // so the previous choice loses its highlight.
                    selectPosition = adapterPosition
                    alarmAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_guide_pet_alarm
    }

    /**
     * This step has no checks, so the guide can always move on from it.
     */
    override fun nextStep(): Boolean {
        return true
    }
}
