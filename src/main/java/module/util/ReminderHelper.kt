/*
 * Writes reminder events into the device calendar through the CalendarContract provider, so the
 * caller needs calendar read and write permissions. addReminderToCalendar first finds or creates a
 * local calendar named CALENDAR_NAME. It then inserts the event with a 30-minute length and
 * attaches an alert 10 minutes before the start. It returns the new event id, or -1 when no
 * calendar or no event row could be made. getRecurrenceRule turns a repeat type code into the
 * RRULE string that addReminderToCalendar accepts.
 */
package module.util

import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract
import java.util.TimeZone

object ReminderHelper {

    private const val CALENDAR_NAME = "My Reminders"
    private const val EVENT_TIMEZONE = "UTC"

    /**
     * 添加日程提醒
     * @param context 上下文
     * @param title 提醒标题
     * @param description 提醒描述
     * @param startTime 提醒开始时间
     * @param recurrenceRule 提醒重复规则
     */
    fun addReminderToCalendar(
        context: Context,
        title: String,
        description: String,
        startTime: Long,
        recurrenceRule: String?
    ): Long {
        val contentResolver: ContentResolver = context.contentResolver
        // If no calendar can be found or created, nothing is written and -1 is returned.
        val calendarId = getOrCreateCalendarAccount(context) ?: return -1

        // Create an event
        val values = ContentValues().apply {
            put(CalendarContract.Events.CALENDAR_ID, calendarId)
            put(CalendarContract.Events.TITLE, title)
            put(CalendarContract.Events.DESCRIPTION, description)
            put(CalendarContract.Events.DTSTART, startTime)
            // The provider needs DTEND for a one-time event and DURATION for a recurring one. For
            // example, a start of 1,000,000 ms gets a DTEND of 2,800,000 ms, that is 30 × 60 ×
            // 1000 added. An empty rule is treated the same as null.
            if (recurrenceRule.isNullOrEmpty()) {
                put(CalendarContract.Events.DTEND, startTime + 30 * 60 * 1000) // 30 minutes duration
            } else {
                put(CalendarContract.Events.DURATION, "PT30M")
            }
            // Recurrences expand in the device's time zone, so a repeating event keeps its local
            // time across daylight-saving changes.
            put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
            // This only flags the event as having alarms; the actual reminder row is inserted
            // after the event exists.
            put(CalendarContract.Events.HAS_ALARM, 1)
            if (!recurrenceRule.isNullOrEmpty()) {
                put(CalendarContract.Events.RRULE, recurrenceRule)
            }
        }

        val uri = contentResolver.insert(CalendarContract.Events.CONTENT_URI, values)

        // Add a reminder
        uri?.let {
            // The new event id is the last path segment of the returned URI.
            val eventId = ContentUris.parseId(it)
            val reminderValues = ContentValues().apply {
                put(CalendarContract.Reminders.EVENT_ID, eventId)
                put(CalendarContract.Reminders.MINUTES, 10) // Set alarm 10 minutes before
                put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
            }
            // The result of the reminder insert is not checked, so the event id is returned even
            // if this insert gives back null.
            contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, reminderValues)
            return eventId
        }
        return -1
    }

    // 获取或创建日历账户
    private fun getOrCreateCalendarAccount(context: Context): Long? {
        // The lookup matches on both name and account name, the same values written on creation,
        // so repeated calls reuse one calendar.
        val projection = arrayOf(CalendarContract.Calendars._ID)
        val selection =
            "${CalendarContract.Calendars.NAME} = ? AND ${CalendarContract.Calendars.ACCOUNT_NAME} = ?"
        val selectionArgs = arrayOf(CALENDAR_NAME, CALENDAR_NAME)
        context.contentResolver.query(
            CalendarContract.Calendars.CONTENT_URI,
            projection,
            selection,
            selectionArgs,
            null
        )?.use {
            if (it.moveToFirst()) {
                // If several calendars match, the first row returned is used.
                return it.getLong(0) // Return existing calendar ID
            }
        }
        //如果没有找到我们累的日历账户 则创建一个
        val values = ContentValues().apply {
            put(CalendarContract.Calendars.NAME, CALENDAR_NAME)
            put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDAR_NAME)
            put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
            put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDAR_NAME)
            put(CalendarContract.Calendars.CALENDAR_COLOR, 0xEA8561) // Set color
            put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, 700) // Access level
            put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDAR_NAME)
            put(CalendarContract.Calendars.VISIBLE, 1)
            put(CalendarContract.Calendars.SYNC_EVENTS, 1)
        }

        var uri = CalendarContract.Calendars.CONTENT_URI
        // The provider accepts a calendar insert only from a sync-adapter caller that names the
        // account and type in the URI. A calendar of the local account type stays on the device.
        uri = uri.buildUpon()
            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDAR_NAME)
            .appendQueryParameter(
                CalendarContract.Calendars.ACCOUNT_TYPE,
                CalendarContract.ACCOUNT_TYPE_LOCAL
            )
            .build()

        val resultUri = context.contentResolver.insert(uri, values)
        // A failed insert gives null here, which addReminderToCalendar turns into -1.
        return resultUri?.let { ContentUris.parseId(it) }
    }

    // 获取提醒重复规则
    fun getRecurrenceRule(repeatType: Int): String? {
        // Codes 1 to 4 map to daily, weekly, monthly and yearly rules with an interval of 1. Any
        // other code, including 0 or a negative one, gives null, which leads to a one-time event
        // with DTEND.
        return when (repeatType) {
            1 -> "FREQ=DAILY;INTERVAL=1" // Daily
            2 -> "FREQ=WEEKLY;INTERVAL=1" // Weekly
            3 -> "FREQ=MONTHLY;INTERVAL=1" // Monthly
            4 -> "FREQ=YEARLY;INTERVAL=1" // Yearly
            else -> null // One-time
        }
    }

}
