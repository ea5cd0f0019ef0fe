/*
 * Turns pet-care plans into reminder times and delivers them through the device calendar,
 * AlarmManager broadcasts, an in-app dialog or a notification. All the time calculations share one
 * set of repeat codes: 1, 2, 3 and 4 step by frequency days, months, years or weeks, and 0 is
 * never stepped. resetAlarm fetches the plan list, then on a worker thread fills each plan's alarm
 * times for the next seven days and rebuilds the calendar events. setReminder, setAlarm and the
 * cancel methods use the plan id as the PendingIntent request code and record that id through
 * PlanIdManager.
 */
package com.selvenor.petalarm.manager

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.login.LaunchActivity
import com.selvenor.petalarm.ui.plan.AlarmReceiver

import java.util.Calendar

import module.base.App
import module.base.BaseActivity
import module.bean.NotificationBean
import module.bean.PlanBean
import module.bean.SoundBean
import module.ext.isEnglish
import module.ext.ConfigExt
import module.ext.ioScheduler
import module.ext.rxDialog
import module.ext.myToast
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.util.CalendarReminderUtils
import module.util.MediaPlayerUtil
import module.util.NotificationHelper
import module.util.SharedPreferencesUtil
import module.util.TextUtil
import module.util.TimeUtil
import module.util.remind.RepeatType

import org.greenrobot.eventbus.EventBus

object PlanManager {

    /**
     * Grace window of 2 × 60 × 1000 = 120000 ms. setAlarmCalendar uses it to show plans that fell
     * due in the last two minutes right away, and setReminder skips plans that are later than
     * this.
     */
    const val TWO_MINUTES_IN_MILLIS: Long = 2 * 60 * 1000

    /**
     * Parses a comma-separated list of integers: "1,3,5" gives [1, 3, 5] and "7" gives [7], while
     * any string containing "*" gives an empty list. The return inside finally swallows a parse
     * error and hands back the numbers read so far, so "1,x,3" gives [1] and an empty string gives
     * [].
     */
    fun getValueList(valueStr: String): List<Int> {
        val valueList = mutableListOf<Int>()
        try {
            if (valueStr.contains("*")) {

            } else if (valueStr.contains(",")) {
                val split: Array<String> = valueStr.split(",").toTypedArray()
                for (i in split.indices) {
                    valueList.add(Integer.valueOf(split[i]))
                }
            } else {
                valueList.add(Integer.valueOf(valueStr))
            }
        } catch (e: java.lang.Exception) {
        } finally {
            return valueList
        }
    }

    /**
     * start_at and finish_at are in seconds and are scaled to milliseconds. Despite its name, this
     * delegates to sortNextTime, not to the seven-argument calcNextTime.
     */
    fun calcNextTime(bean: PlanBean): Long {
        return sortNextTime(
            bean.repeat_type,
            bean.frequency,
            bean.hour_expression,
            bean.minute_expression,
            bean.start_at * 1000L,
            bean.finish_at * 1000L
        )
    }

    /**
     * Does the same conversion as calcNextTime(bean), but goes through alarmNextTime, so the
     * result is moved past the current time.
     */
    fun calcAlarmTime(bean: PlanBean): Long {
        return alarmNextTime(
            bean.repeat_type,
            bean.frequency,
            bean.hour_expression,
            bean.minute_expression,
            bean.start_at * 1000L,
            bean.finish_at * 1000L
        )
    }

    /**
     * For repeat type 0, or when there is no finish time, returns the start day at
     * hourExpression:minuteExpression. Otherwise it adds one repeat step to the raw finish time,
     * keeping the finish's own time of day, and returns that if it falls after the start. Example:
     * daily, frequency 2, start day 1 08:00, finish day 5 09:30 gives day 7 09:30.
     */
    fun sortNextTime(
        repeatType: Int,
        frequency: Int,
        hourExpression: Int,
        minuteExpression: Int,
        startTimeInMillis: Long,
        finishTimeInMillis: Long,
        futureMode: Boolean = true
    ): Long {
        val startCalendar = Calendar.getInstance().apply {
            clear()
            timeInMillis = startTimeInMillis
            this[Calendar.HOUR_OF_DAY] = hourExpression
            this[Calendar.MINUTE] = minuteExpression
        }
        val finishCalendar = Calendar.getInstance().apply {
            clear()
            timeInMillis = finishTimeInMillis
            this[Calendar.HOUR_OF_DAY] = hourExpression
            this[Calendar.MINUTE] = minuteExpression
        }
        // 判断重复类型
        if (repeatType == 0) {
            return startCalendar.timeInMillis
        } else {
            // 无结束时间，直接返回开始时间
            if (finishTimeInMillis <= 0) {
                return startCalendar.timeInMillis
            } else {
                val next = Calendar.getInstance().apply {
                    clear()
                    timeInMillis = finishTimeInMillis
                    when (repeatType) {
                        1 -> add(Calendar.DAY_OF_MONTH, frequency)
                        2 -> add(Calendar.MONTH, frequency)
                        3 -> add(Calendar.YEAR, frequency)
                        4 -> add(Calendar.DAY_OF_MONTH, frequency * 7)
                    }
                }
                // A step that lands at or before the start, such as a finish far earlier than the
                // start, falls back to the start.
                if (next.timeInMillis > startCalendar.timeInMillis) {
                    return next.timeInMillis
                }
                return startCalendar.timeInMillis
            }
        }
    }

    /**
     * Takes the sortNextTime result and adds repeat steps until it is strictly after now. Example:
     * daily, frequency 1, base three days ago at 08:00, now 10:00 today: four steps give tomorrow
     * at 08:00. For type 0 or an unknown code no branch matches, so the base time comes back even
     * if it is in the past.
     */
    fun alarmNextTime(
        repeatType: Int,
        frequency: Int,
        hourExpression: Int,
        minuteExpression: Int,
        startTimeInMillis: Long,
        finishTimeInMillis: Long
    ): Long {
        val startCalendar = Calendar.getInstance().apply {
            clear()
            timeInMillis = startTimeInMillis
            this[Calendar.HOUR_OF_DAY] = hourExpression
            this[Calendar.MINUTE] = minuteExpression
        }
        val finishCalendar = Calendar.getInstance().apply {
            clear()
            timeInMillis = finishTimeInMillis
            this[Calendar.HOUR_OF_DAY] = hourExpression
            this[Calendar.MINUTE] = minuteExpression
        }

        val calendar = Calendar.getInstance().apply {
            clear()
            timeInMillis = sortNextTime(
                repeatType, frequency, hourExpression, minuteExpression,
                startTimeInMillis,
                finishTimeInMillis
            )
        }
        val now = Calendar.getInstance().apply {
            clear()
            timeInMillis = System.currentTimeMillis()
        }
        var index = 0
        // The pre-increment caps the loop at 364 steps, so with a small frequency a base far in
        // the past can still come back not after now.
        while (++index != 365 && calendar.timeInMillis <= now.timeInMillis) {
            when (repeatType) {
                1 -> calendar.add(Calendar.DAY_OF_MONTH, frequency)
                2 -> calendar.add(Calendar.MONTH, frequency)
                3 -> calendar.add(Calendar.YEAR, frequency)
                4 -> calendar.add(Calendar.DAY_OF_MONTH, frequency * 7)
            }
        }
        return calendar.timeInMillis
    }

    /**
     * Finds the next occurrence another way, taking the time of day from hourExpression and
     * minuteExpression. If the finish date is on or after the start date, stepping begins at the
     * finish day; otherwise it begins at the start day. In future mode the loop stops at the first
     * step that is past the finish (or not before the start) and not before the current minute.
     * Example: daily, frequency 1, start day 1, finish day 3 10:00, hour 8, minute 0, now day 2
     * gives day 4 08:00. Outside future mode, days are compared at 00:00 and the hour and minute
     * are applied after the loop.
     */
    fun calcNextTime(
        repeatType: Int,
        frequency: Int,
        hourExpression: Int,
        minuteExpression: Int,
        startTimeInMillis: Long,
        finishTimeInMillis: Long,
        futureMode: Boolean = true
    ): Long {
        // 判断重复类型
        if (repeatType == 0) {
            return startTimeInMillis
        }

        val startCalendar = Calendar.getInstance().apply {
            clear()
            timeInMillis = startTimeInMillis
            if (!futureMode) {
                this[Calendar.HOUR_OF_DAY] = 0
                this[Calendar.MINUTE] = 0
            }
            this[Calendar.SECOND] = 0
            this[Calendar.MILLISECOND] = 0
        }

        val finishCalendar = Calendar.getInstance().apply {
            clear()
            timeInMillis = finishTimeInMillis
            if (!futureMode) {
                this[Calendar.HOUR_OF_DAY] = 0
                this[Calendar.MINUTE] = 0
            }
            this[Calendar.SECOND] = 0
            this[Calendar.MILLISECOND] = 0
        }

        val targetFinishTime = isTargetFinishTime(startCalendar, finishCalendar)
        val calendar = Calendar.getInstance().apply {
            clear()
            timeInMillis = if (!targetFinishTime) startTimeInMillis else finishTimeInMillis
            if (!futureMode) {
                this[Calendar.HOUR_OF_DAY] = 0
                this[Calendar.MINUTE] = 0
            } else {
                this[Calendar.HOUR_OF_DAY] = hourExpression
                this[Calendar.MINUTE] = minuteExpression
            }
            this[Calendar.SECOND] = 0
            this[Calendar.MILLISECOND] = 0
        }

        // The current time cut to whole minutes, which is the lower bound the future-mode loop
        // must reach.
        var max = Calendar.getInstance().apply {
            this[Calendar.SECOND] = 0
            this[Calendar.MILLISECOND] = 0
        }

        while (if (futureMode) {
                if (targetFinishTime) calendar <= finishCalendar || calendar < max
                else calendar.timeInMillis < Math.max(
                    startCalendar.timeInMillis,
                    max.timeInMillis
                )
            } else {
                if (targetFinishTime) calendar <= finishCalendar
                else calendar < startCalendar
            }) {
            when (repeatType) {
                1 -> calendar.add(Calendar.DAY_OF_MONTH, frequency)
                2 -> calendar.add(Calendar.MONTH, frequency)
                3 -> calendar.add(Calendar.YEAR, frequency)
                4 -> calendar.add(Calendar.DAY_OF_MONTH, frequency * 7)
            }
        }

        if (!futureMode) {
            calendar[Calendar.HOUR_OF_DAY] = hourExpression
            calendar[Calendar.MINUTE] = minuteExpression
        }

        return calendar.timeInMillis
    }

    /**
     * True when the finish falls on the same calendar day as the start or later. It compares the
     * year first and then the day of year, so the time of day does not matter. A finish of 0 (the
     * epoch) gives false for any later start.
     */
    private fun isTargetFinishTime(
        startCalendar: Calendar,
        finishCalendar: Calendar
    ): Boolean {
        if (finishCalendar.get(Calendar.YEAR) > startCalendar.get(Calendar.YEAR)) {
            return true
        }
        if (finishCalendar.get(Calendar.YEAR) == startCalendar.get(Calendar.YEAR)) {
            return finishCalendar.get(Calendar.DAY_OF_YEAR) >= startCalendar.get(Calendar.DAY_OF_YEAR)
        }
        return false
    }

    /**
     * Rebuilds each plan's alarm time list in epoch seconds. A type-0 plan gets its sortNextTime
     * result only if that time is still ahead. A repeating plan gets every step from
     * alarmNextTime's first future time up to, but not including, endCalendar. Example: daily,
     * frequency 1, now 10:00, first time tomorrow 08:00, end seven days later at 10:00 gives seven
     * entries. One Calendar is reused and cleared for each plan.
     */
    fun getMultiNextTime(beanList: List<PlanBean>, endCalendar: Calendar) {
        val calendar = Calendar.getInstance()
        for (bean in beanList) {
            bean.clearAlarmTimeList()
            if (bean.repeat_type == 0) {
                val nextAlarmTime = calcNextTime(bean)
                if (nextAlarmTime > System.currentTimeMillis()) {
                    bean.addAlarmTime((nextAlarmTime / 1000).toInt())
                }
            } else {
                calendar.clear()
                calendar.timeInMillis = calcAlarmTime(bean)
                while (calendar < endCalendar) {
                    bean.addAlarmTime((calendar.timeInMillis / 1000).toInt())
                    when (bean.repeat_type) {
                        1 -> calendar.add(Calendar.DAY_OF_MONTH, bean.frequency)
                        2 -> calendar.add(Calendar.MONTH, bean.frequency)
                        3 -> calendar.add(Calendar.YEAR, bean.frequency)
                        4 -> calendar.add(Calendar.DAY_OF_MONTH, bean.frequency * 7)
                    }
                }
            }
        }
    }

    /**
     * Posts "event_bus_plan_change" before the request, so listeners hear of it even if the fetch
     * fails. A null list is treated as empty, and errors only show a toast.
     */
    fun resetAlarm() {

        println("------------------- resetAlarm")

        EventBus.getDefault().post("event_bus_plan_change")

        getApi().planList(0)
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .subscribe({ list ->
                resetAlarm(list ?: emptyList())
            }, { e ->
                e.printStackTrace()
                e.message?.let { myToast(it) }
            })
    }

    /**
     * Runs on a new plain thread. setAlarmCalendar clears and nulls each alarm time list that
     * getMultiNextTime filled, so any step that needs those lists has to run before it.
     */
    fun resetAlarm(beanList: List<PlanBean>) {
        Thread {

            println("------------------- resetAlarm $beanList")
            // The window ends seven days from now.
            getMultiNextTime(beanList, Calendar.getInstance().apply {
                //天天 重复1周之后的定时项目
                add(Calendar.DAY_OF_MONTH, 7)
            })
            setAlarmJPush(beanList)
            setAlarmCalendar(beanList)
            System.gc()
        }.start()
    }


    /**
     * Only logs; it schedules nothing.
     */
    fun setAlarmJPush(beanList: List<PlanBean>) {
        println("------------------- setAlarmJPush")
    }


    /**
     * Deletes the calendar events whose titles were saved under "key_alarm" on the last pass. It
     * then adds one event per plan at its xia time (seconds scaled to milliseconds) and saves the
     * new titles for the next pass. A missing or unparsable saved value is ignored, so adding
     * still runs.
     */
    fun setAlarmCalendar(beanList: List<PlanBean>) {
        val app = App.get()

        try {
            val json = SharedPreferencesUtil.get("key_alarm") as String?
            println("------------ json = $json")
            val list: MutableList<String>? = JSON.parseObject(json, object : TypeReference<MutableList<String>>() {})
            // A null or empty title list means there is nothing to delete.
            if (list != null && !list.isEmpty()) {
                CalendarReminderUtils.deleteCalendarEvent(app, list)
            }
        } catch (e: java.lang.Exception) {}

        val titleList = mutableListOf<String>()

        for (bean in beanList) {
            val time = bean.xia * 1000L
            println("-------------- time = ${TimeUtil.long2String("yyyy-MM-dd HH:mm", time)}")
            val title = "${bean.petname}:${bean.note_type_name}时间到啦~ (${TimeUtil.long2String("MM月dd日", time)})"
            titleList.add(title)
            CalendarReminderUtils.addCalendarEvent(
                app,
                title,
                "备注：${bean.info}",
                time,
                0
            )

            bean.clearAlarmTimeList()
            bean.alarmTimeList = null

            // 当前页面如果可见 则直接弹出提醒对话框
            if (time <= System.currentTimeMillis() && time + TWO_MINUTES_IN_MILLIS >= System.currentTimeMillis()) {
                // Example: a time of 10:00:00 with now at 10:01:30 lies inside the 120000 ms
                // window, so the alarm is shown now; at 10:02:01 it is not.
                onAlarm(bean)
            }
        }

        SharedPreferencesUtil.put("key_alarm", JSONObject.toJSONString(titleList))
    }



    /**
     * Shows a plan's alarm in the foreground activity when the app has one, and otherwise posts a
     * notification. A worker thread yields in a busy loop while the launch screen is in front,
     * then checks again. If the app is still in the foreground it shows the dialog; if not, it
     * falls back to notification. Exceptions thrown on the calling thread are swallowed.
     */
    fun onAlarm(bean: PlanBean) {
        try {
            if (App.get().isAnyActivityInForeground()) {
                Thread {

                    while (App.get().foregroundActivity is LaunchActivity) {
                        Thread.yield()
                    }

                    if (App.get().isForeground) {
                        val activity = App.get().foregroundActivity as BaseActivity
                        activity.showAlarmDialog(bean) {
                            // Confirming records a mark for the plan with the current time in
                            // seconds. On success it posts "event_bus_plan_refresh" and, for a
                            // one-shot plan, cancels its AlarmManager alarm.
                            getApi().markAdd(bean.id, (System.currentTimeMillis() / 1000).toInt(), "")
                                .compose(ioScheduler())
                                .compose(ErrorTransformer())
                                .compose(rxDialog(activity, activity.getString(R.string.string_saving)))
                                .subscribe({ result ->
                                    myToast("标记成功")
                                    EventBus.getDefault().post("event_bus_plan_refresh")
                                    if (bean.repeat_type == 0) {
                                        cancelAlarm(App.get(), bean.id)
                                    }
                                }, { e ->
                                    e.printStackTrace()
                                    e.message?.let { myToast(it) }
                                })
                        }
                        // Leaves the thread so that the dialog and the notification are not both
                        // shown.
                        return@Thread
                    }

                    notification(bean)

                }.start()
                return
            }

            notification(bean)
        } catch (e: java.lang.Exception) {
        }
    }


    /**
     * Builds the title and body in the language isEnglish selects. The body comes from the
     * configured list by note type name and falls back to the plan's info when empty. The plan id
     * is passed as the notification id.
     */
    fun notification(bean: PlanBean) {

        val notificationBodyList: List<NotificationBean> =
            if (isEnglish()) ConfigExt.notificationEnglishBodyList() else ConfigExt.notificationBodyList()
        var body = NotificationBean.getValueByName(notificationBodyList, bean.note_type_name)
        if (TextUtil.isEmpty(body)) {
            body = bean.info
        }
        val title = if (isEnglish()) "${bean.note_type_name} reminder of ${bean.petname}" else "${bean.petname}的${bean.note_type_name}提醒"
        NotificationHelper(App.get()).notify(bean.id, title, body)

        // 声音
        val soundList: List<SoundBean> = ConfigExt.soundList()
        // voice_id must be above 0 and below the list size, so index 0 never plays a sound.
        if (bean.voice_id > 0 && bean.voice_id < soundList.size) {
            MediaPlayerUtil.get().play(ConfigExt.getSoundFd(soundList[bean.voice_id].value))
        }

    }



    /**
     * Schedules one exact AlarmManager alarm per plan at its xia time, and records each id so that
     * cancelAllAlarm can find it later.
     */
    fun setReminder(context: Context, list: List<PlanBean>) {
        for (bean in list) {
            val time = bean.xia * 1000L

            // A plan more than two minutes past its time gets no alarm; the plans after it still do.
            if (bean.xia * 1000L + TWO_MINUTES_IN_MILLIS < System.currentTimeMillis()) {
                Log.d("AlarmReceiver", "已经过期2分钟了，不再设置提醒了")
                continue
            }

            // Uses the same codes as the time calculations: 4 is weekly, and any other value
            // becomes NULL.
            val repeatType = when (bean.repeat_type) {
                1 -> RepeatType.DAILY
                2 -> RepeatType.MONTHLY
                3 -> RepeatType.YEARLY
                4 -> RepeatType.WEEKLY
                else -> RepeatType.NULL
            }
            // The plan's JSON travels as the broadcast payload.
            setAlarm(context, repeatType, bean.frequency, bean.id, time, JSON.toJSONString(bean))
            Log.d("WorkInfo", "创建了提醒任务: ${bean.note_type_name}===时间=${time}====${TimeUtil.long2String("yyyy-MM-dd HH:mm:ss", time)}")
            PlanIdManager.savePlanId(context, bean.id.toString())
        }


    }

    // 初次设置提醒
    fun setAlarm(
        context: Context,
        repeatType: RepeatType,
        frequency: Int,
        requestCode: Int,
        nextReminderTimestamp: Long,
        message: String
    ) {
        // The extras hand AlarmReceiver the plan JSON, the repeat type's ordinal, the frequency,
        // the request code and the trigger time.
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(context, AlarmReceiver::class.java).apply {
            putExtra("jsonOfPlanBean", message)
            putExtra("repeatType", repeatType.ordinal)
            putExtra("frequency", frequency)
            putExtra("requestCode", requestCode)
            putExtra("nextReminderTimestamp", nextReminderTimestamp)
        }
        // With the same request code and receiver, FLAG_UPDATE_CURRENT refreshes the extras of the
        // existing PendingIntent. Setting an alarm with it replaces the earlier one, so
        // rescheduling a plan does not add a second alarm. FLAG_IMMUTABLE is required on newer
        // Android versions.
        val pendingIntent = PendingIntent.getBroadcast(
            context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // setExactAndAllowWhileIdle fires even in Doze on API 23 and up; older versions use
        // setExact.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP, nextReminderTimestamp, pendingIntent
            )
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, nextReminderTimestamp, pendingIntent)
        }
    }

    /**
     * Intent equality ignores extras, so a bare intent with the same receiver and request code
     * matches the PendingIntent built in setAlarm and cancels its alarm. The id is then removed
     * from PlanIdManager.
     */
    fun cancelAlarm(context: Context, uniqueId: Int) {

        val intent = Intent(context, AlarmReceiver::class.java)
        val pendingIntent = PendingIntent.getBroadcast(
            context, uniqueId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val alarmManager = context.getSystemService(AlarmManager::class.java)
        alarmManager.cancel(pendingIntent)

        PlanIdManager.removePlanId(context, uniqueId.toString())
    }

    fun cancelAllAlarm(context: Context) {

        // 获取所有已设置的 planId
        val planIds = PlanIdManager.getPlanIds(context)
        // 解析 planId
        for (planId in planIds) {
            // Empty stored ids are skipped.
            if (!TextUtil.isEmpty(planId)) {
                cancelAlarm(context, planId.toInt())
            }
        }

        // 清理已保存的所有 planId
        PlanIdManager.clearPlanIds(context)
    }
}
