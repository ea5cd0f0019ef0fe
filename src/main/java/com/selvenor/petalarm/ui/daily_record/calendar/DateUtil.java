package com.selvenor.petalarm.ui.daily_record.calendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Today's year and month, the years offered by the year pickers, and month texts in English.
 */
public class DateUtil {

    /** How many years before this one the pickers offer. */
    private static final int RANGE = 10;

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** The month from 1 to 12. */
    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /** This year and the ten before it, newest first, e.g. "2024", "2023", ... */
    public static List<String> getRangeYear() {
        List<String> years = new ArrayList<>();
        int year = getYear();
        for (int y = year; y >= year - RANGE; y--) {
            years.add(String.valueOf(y));
        }
        return years;
    }

    /** A date text written in pattern (e.g. "2024-3月" in "yyyy-M月"), as an English month and year ("Mar 2024"); the text itself when it doesn't fit the pattern. */
    public static String convertDateFormat(String pattern, String date) {
        try {
            return new SimpleDateFormat("MMM yyyy", Locale.ENGLISH).format(new SimpleDateFormat(pattern, Locale.CHINESE).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /** A month number ("3" or "03月") as its English abbreviation ("Mar"). */
    public static String convertToMonthAbbreviation(String month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, Integer.parseInt(month.replace("月", "").trim()) - 1);
        return new SimpleDateFormat("MMM", Locale.ENGLISH).format(calendar.getTime());
    }
}
