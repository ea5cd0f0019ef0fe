/*
 * Handles a fired plan alarm: it parses the plan from a JSON intent extra and passes it to
 * PlanManager.onAlarm unless the alarm is more than two minutes late. For a repeating plan it then
 * works out the next trigger time and re-arms through PlanManager.setAlarm with an updated copy of
 * the plan. The repeat type, interval and last reminder time arrive as separate extras, and
 * calculateNextTime turns them into the next time in epoch milliseconds. Any exception is only
 * logged, so a bad payload drops both this reminder and the re-arm.
 */
package com.selvenor.petalarm.ui.plan

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.selvenor.petalarm.manager.PlanManager
import module.bean.PlanBean
import module.util.TimeUtil
import module.util.remind.RepeatType
import java.util.Calendar

class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // 从 intent 中解析 PlanBean 对象
        val jsonOfPlanBean = intent.getStringExtra("jsonOfPlanBean")
        Log.d("AlarmReceiver", "==============================${jsonOfPlanBean}")

        try {
            val planBean = JSONObject.parseObject<PlanBean>(
                jsonOfPlanBean,
                object : TypeReference<PlanBean>() {}
            )
            // xia holds seconds and is scaled to milliseconds: with xia = 1,000, the alarm is
            // skipped once the clock passes 1,120,000 ms. A late alarm is only skipped; re-arming
            // below still runs.
            if (System.currentTimeMillis() > planBean.xia * 1000L + 2 * 60 * 1000L) {
                Log.d("AlarmReceiver", "已经过期2分钟了，不再提醒了")
            } else
                PlanManager.onAlarm(planBean)

            // 处理收到的 PlanBean 对象
            val repeatType = intent.getIntExtra("repeatType", 0)
            // The extra is an ordinal into RepeatType; an out-of-range index throws into the
            // catch, so nothing is re-armed.
            val repeatType1 = RepeatType.values()[repeatType]

            val frequency = intent.getIntExtra("frequency", 1)

            if (repeatType1 != RepeatType.NULL) {

                val currentTime = intent.getLongExtra("nextReminderTimestamp", 0L)
                val timeInMillis = calculateNextTime(currentTime, repeatType1, frequency)
                Log.d("WorkInfo", "又创建了提醒任务: ========${TimeUtil.long2String("yyyy-MM-dd HH:mm:ss", timeInMillis)}")
                // The re-armed copy carries its own time, so the check above lets it fire.
                planBean.xia = timeInMillis / 1000
                PlanManager.setAlarm(
                    context,
                    repeatType1,
                    planBean.frequency,
                    planBean.id,
                    timeInMillis,
                    JSON.toJSONString(planBean)
                )
            }
        } catch (e: Exception) {
            Log.d("AlarmReceiver", "================${e.message}")
        }
    }

    /**
     * Adds frequency units of the repeat type to currentTime in the default time zone. For
     * example, DAILY with frequency 2 from 09:00 on the 1st gives 09:00 on the 3rd. Any other type
     * returns currentTime unchanged.
     */
    private fun calculateNextTime(currentTime: Long, repeatType: RepeatType, frequency: Int): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = currentTime
        return when (repeatType) {
            RepeatType.DAILY -> {
                calendar.add(Calendar.DAY_OF_YEAR, frequency)
                calendar.timeInMillis
            }

            RepeatType.WEEKLY -> {
                calendar.add(Calendar.WEEK_OF_YEAR, frequency)
                calendar.timeInMillis
            }

            // Calendar.add clamps to the target month's last day: Jan 31 plus 1 month gives Feb 28.
            RepeatType.MONTHLY -> {
                calendar.add(Calendar.MONTH, frequency)
                calendar.timeInMillis
            }

            RepeatType.YEARLY -> {
                calendar.add(Calendar.YEAR, frequency)
                calendar.timeInMillis
            }

            else -> currentTime
        }
    }
}
