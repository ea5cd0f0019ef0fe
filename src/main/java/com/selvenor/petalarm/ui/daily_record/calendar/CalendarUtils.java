package com.selvenor.petalarm.ui.daily_record.calendar;

import com.haibin.calendarview.Calendar;

/**
 * Turns the server's day strings into days of the calendar view.
 */
public class CalendarUtils {

    /** "yyyy-MM-dd" (or "yyyy-M-d") as a calendar-view day; month runs from 1 to 12. */
    public static Calendar parseStringToCalendar(String date) {
        String[] parts = date.trim().split("-");
        Calendar calendar = new Calendar();
        calendar.setYear(Integer.parseInt(parts[0]));
        calendar.setMonth(Integer.parseInt(parts[1]));
        calendar.setDay(Integer.parseInt(parts[2]));
        return calendar;
    }
}
