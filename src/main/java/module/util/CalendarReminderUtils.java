/*
 * Writes reminder events into the device calendar through the CalendarContract provider, inside a
 * calendar owned by a local account named accountName. addCalendarEvent creates that calendar when
 * it is missing, while deleteCalendarEvent only looks it up and returns if it is absent. Titles
 * serve as the keys for deletion. Provider errors are printed and turned into -1 or false instead
 * of being thrown.
 */
package module.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.List;
import java.util.TimeZone;

/**
 * Reminder events in the system calendar, kept in a local calendar account of this app (created on
 * first use). init sets the account and display names.
 */
public class CalendarReminderUtils {

    /**
     * init replaces both defaults; lookups match on accountName, so a calendar made under one name
     * is not found after the name changes, and a second one gets created.
     */
    private static String accountName = "PetAlarm";
    private static String calendarName = "PetAlarm";

    /** Length of an event. */
    private static final long EVENT_DURATION = 10 * 60 * 1000L;

    public static void init(String packageName, String appName) {
        accountName = packageName;
        calendarName = appName;
    }

    /**
     * Id of this app's calendar, created when missing; -1 when the calendar can't be used (e.g.
     * no calendar permission).
     */
    private static long checkAndAddCalendarAccount(Context context) {
        // Looking up first keeps repeated adds from creating a new calendar each time.
        long id = findCalendarAccount(context);
        if (id >= 0) {
            return id;
        }
        return addCalendarAccount(context);
    }

    private static long findCalendarAccount(Context context) {
        // Matches on the account name plus the local account type and takes the first row; a null
        // cursor or a failure such as missing calendar permission gives -1.
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.ACCOUNT_NAME + "=? AND " + CalendarContract.Calendars.ACCOUNT_TYPE + "=?",
                new String[]{accountName, CalendarContract.ACCOUNT_TYPE_LOCAL}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    private static long addCalendarAccount(Context context) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, calendarName);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, accountName);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, calendarName);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, accountName);
        values.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);
        // The provider only accepts calendar inserts from sync adapters, so the uri carries the
        // sync-adapter flag together with the account name and type.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        try {
            Uri result = context.getContentResolver().insert(uri, values);
            // The new row's id is the last path segment of the returned uri.
            return result == null ? -1 : Long.parseLong(result.getLastPathSegment());
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Adds an event at reminderTime (ms) with an alert previousDate days before it (0 = at the
     * time). Returns false when the calendar can't be written.
     */
    public static boolean addCalendarEvent(Context context, String title, String description, long reminderTime, int previousDate) {
        long calendarId = checkAndAddCalendarAccount(context);
        if (calendarId < 0) {
            return false;
        }
        try {
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DESCRIPTION, description);
            event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            event.put(CalendarContract.Events.DTSTART, reminderTime);
            // Times are epoch milliseconds; the event ends EVENT_DURATION, ten minutes, after it
            // starts.
            event.put(CalendarContract.Events.DTEND, reminderTime + EVENT_DURATION);
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            // The provider requires a time zone on non-recurring events.
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            Uri eventUri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
            // Without an event row there is nothing to attach the reminder to.
            if (eventUri == null) {
                return false;
            }
            ContentValues reminder = new ContentValues();
            reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(eventUri.getLastPathSegment()));
            // Days become minutes: previousDate 1 gives 1440, an alert one day before DTSTART; 0
            // alerts at the start.
            reminder.put(CalendarContract.Reminders.MINUTES, previousDate * 24 * 60);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            // A false here still leaves the event inserted above in the calendar, without a
            // reminder.
            return context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder) != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Deletes this app's events whose title is in titles.
     */
    public static void deleteCalendarEvent(Context context, List<String> titles) {
        // Lookup only, so deleting never creates the calendar.
        long calendarId = findCalendarAccount(context);
        if (calendarId < 0) {
            return;
        }
        // Each title is deleted on its own with its own catch, so one failure doesn't stop the
        // rest; every event in this calendar with that title is removed.
        for (String title : titles) {
            try {
                context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                        CalendarContract.Events.CALENDAR_ID + "=? AND " + CalendarContract.Events.TITLE + "=?",
                        new String[]{String.valueOf(calendarId), title});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
