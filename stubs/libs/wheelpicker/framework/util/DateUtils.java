// Stand-in for the unserved library wheelpicker (package wheelpicker): only the members this app calls.
package wheelpicker.framework.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /** "yyyy-MM-dd" of the first day of month (1-12) of year. */
    public static String getFirstDayOfMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    /** "yyyy-MM-dd" of the last day of month (1-12) of year. */
    public static String getLastDayOfMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    /** A time given in seconds since the epoch, formatted with pattern. */
    public static String formatSecond(long seconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(seconds * 1000L));
    }

    /** Today formatted with pattern. */
    public static String getFormattedDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /** The length of a span of seconds (its sign ignored): "2天3小时", "3小时5分钟" or "5分钟". */
    public static String formatTime(long seconds) {
        long s = Math.abs(seconds);
        long days = s / 86400, hours = s % 86400 / 3600, minutes = s % 3600 / 60;
        if (days > 0) return days + "天" + (hours > 0 ? hours + "小时" : "");
        if (hours > 0) return hours + "小时" + minutes + "分钟";
        return minutes + "分钟";
    }
}
