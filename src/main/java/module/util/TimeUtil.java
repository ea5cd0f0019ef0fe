/*
 * Converts between epoch milliseconds and formatted strings, and derives calendar relations from
 * timestamps: same day or month, offsets of up to two days from today, ages, and whole day, month
 * and year counts. The class holds only pattern constants, so no state is shared between calls,
 * and most Calendar fields are read in the device's default time zone. The string helpers chain
 * string2Long and long2String to re-render a "yyyy-MM-dd HH:mm:ss" value in another pattern. The
 * age texts take their unit words from string resources through App.get(), so the application
 * object must be reachable when they run.
 */
package module.util;

import android.content.Context;

import com.torvivan.keepPet.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import module.base.App;

/**
 * 备注:时间工具类
 */
public class TimeUtil {

    /**
     * Pattern strings for SimpleDateFormat; the 年, 月 and 日 characters are literal text, and EEEE
     * renders the full weekday name in the default locale.
     */
    public static final String yyyy_MM_dd_HH_mm = "yyyy-MM-dd HH:mm";
    public static final String yyyy_MM_dd_HH_mm_ss = "yyyy-MM-dd HH:mm:ss";
    public static final String yyyy_MM_dd_HH_mm_ss_SSS = "yyyy-MM-dd HH:mm:ss.SSS";
    public static final String MM_dd_HH_mm = "MM-dd HH:mm";
    public static final String yyyy_MM_dd = "yyyy-MM-dd";
    public static final String yyyy_MM = "yyyy-MM";
    public static final String yyyy年MM月dd日 = "yyyy年MM月dd日";
    public static final String yyyy年MM月dd日_HH_mm = "yyyy年MM月dd日 HH:mm";
    public static final String yyyy年MM月dd日_HH_mm_ss = "yyyy年MM月dd日 HH:mm:ss";

    public static final String yyyy_M_d = "yyyy.M.d";
    public static final String MM月dd日 = "MM月dd日";
    public static final String yyyy年MM月dd日EEEE = "yyyy年MM月dd日 EEEE";
    public static final String HH_mm = "HH:mm";
    public static final String yyyyMMddHHmmss = "yyyyMMddHHmmss";

    /**
     * Uses the user's system date and time formats, joined by one space, so the order and the
     * 12/24-hour style follow device settings; negative times are refused before any formatting.
     */
    public static String long2String(Context context, long time) {
        if (time < 0) {
            throw new IllegalArgumentException("time必须大于等于0");
        }

        Date date = new Date(time);
        DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
        DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(context);

        return dateFormat.format(date) + " " + timeFormat.format(date);
    }

    /**
     * @param regex yyyy-MM-dd
     * @param time  ms
     * @return yyyy-MM-dd
     */
    public static String long2String(String regex, long time) {
        // The formatter uses the default locale and zone, and format(Object) accepts the boxed
        // long as a Number; for example, time 0 with yyyy_MM_dd_HH_mm gives "1970-01-01 08:00" in
        // a UTC+8 zone.
        SimpleDateFormat format = new SimpleDateFormat(regex);
        return format.format(time);
    }

    /**
     * @param regex yyyy-MM-dd
     * @param time  yyyy-MM-dd
     * @return 时间戳
     */
    public static long string2Long(String regex, String time) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(regex);
            // A ParseException is swallowed and 0 is returned, so a failed parse cannot be told
            // apart from the epoch instant; parsing starts at the beginning of the text and need
            // not consume all of it.
            return format.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * @param time 时间
     * @return Calendar. YEAR/MONTH/DATE/...
     */
    public static int getField(long time, int fieldName) {
        // fieldName is a Calendar constant read in the default zone; MONTH is zero-based, so a
        // January time yields 0.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(fieldName);
    }

    /**
     * 判断两个时间是否相同月份
     */
    public static boolean isSameMonth(long time1, long time2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(time1);

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(time2);

        // Both year and month must match, so March of two different years is not the same month.
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH);
    }

    /**
     * 判断两个时间是否同一天
     */
    public static boolean isSameDay(long time1, long time2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(time1);

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(time2);

        return isSameDay(calendar1, calendar2);
    }

    public static boolean isSameDay(Calendar calendar1, Calendar calendar2) {
        // YEAR plus DAY_OF_YEAR pins a single calendar day, each read in its own calendar's zone;
        // DAY_OF_YEAR alone would match the same date across different years.
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR);
    }


    /**
     * 判断一个时间是否是今天
     */
    public static boolean isToday(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);

        // getInstance() holds the current moment, so the result depends on the device clock at
        // call time.
        Calendar calendarNow = Calendar.getInstance();

        return isSameDay(calendar, calendarNow);
    }
    /**
     * Returns 0 when time is today, -1 for yesterday, -2 for the day before yesterday, 1 for
     * tomorrow, 2 for the day after tomorrow, and Integer.MIN_VALUE otherwise. It shifts the
     * time's calendar by whole days and checks after each shift whether it lands on today; the
     * shifts accumulate, so the offsets tried are +1, +2, -1 and -2.
     */
    public static int isNearDay(long time) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(time);
        Calendar calendar2 = Calendar.getInstance();
        if (calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR))
            return 0;
        else{
            // If time plus one day is today, then time was yesterday, hence -1.
            calendar1.add(Calendar.DAY_OF_YEAR,1);
            if (calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                    && calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR))
                return -1;
            else{
                calendar1.add(Calendar.DAY_OF_YEAR,1);
                if (calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                        && calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR))
                    return -2;
                else{
                    // Going back three days from the +2 position leaves time minus one day; if
                    // that is today, then time is tomorrow.
                    calendar1.add(Calendar.DAY_OF_YEAR,-3);
                    if (calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                            && calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR)){
                        return 1;
                    }else{
                        // The calendar now sits at time minus two days; a match with today means
                        // time is the day after tomorrow.
                        calendar1.add(Calendar.DAY_OF_YEAR,-1);
                        if (calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                                && calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR)){
                            return 2;
                        }

                    }
                }
            }

        }
        return Integer.MIN_VALUE;
    }
    /**
     * Compares only month and day via "MMdd", so the year is ignored; a 29 February time matches
     * only on 29 February of a leap year.
     */
    public static boolean isBirthDay(long time) {
        Date date = new Date(time);
        Date now =  new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("MMdd");
         return   sdf.format(date).equals(sdf.format(now));

    }


    /**
     * 计算两个时间之间的年龄, 如 2岁1个月、1个月25天
     */
    public static String calcBirth(long time, long timeNow) {
        //结束日期
        Calendar calenderEnd = Calendar.getInstance();
        calenderEnd.setTimeInMillis(timeNow);

        long endDate = calenderEnd.getTimeInMillis();
        //开始日期
        Calendar calenderStart = Calendar.getInstance();
        calenderStart.setTimeInMillis(time);
        long startDate = calenderStart.getTimeInMillis();
        //计算时间差
        calenderStart.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The elapsed milliseconds are stored as an instant in UTC, so the fields read back as
        // 1970-01-01 00:00 plus the difference. YEAR minus 1970, MONTH, and DAY_OF_MONTH minus 1
        // then act as elapsed years, months and days, measured by 1970's month lengths rather than
        // by the real months between the two times.
        calenderStart.setTimeInMillis(endDate - startDate);

        int year = calenderStart.get(Calendar.YEAR);
        int month = calenderStart.get(Calendar.MONTH);
        int day = calenderStart.get(Calendar.DAY_OF_MONTH);
        int hour = calenderStart.get(Calendar.HOUR_OF_DAY);

        //大于1岁,显示xx岁xx月或xx岁xx天
        if (year > 1970) {
            if (month > 0) {
                return (year - 1970)  + "岁" + month  + "个月";
            } else if (day > 1) {
                return (year - 1970) + "岁" + (day - 1) + "天";
            } else {
                return (year - 1970) + "岁";
            }
        }

        //大于1月,显示xx月xx日
        if (month > 0) {
            // For 40 days the fields read 1970-02-10, so month 1 and day 10 give "1个月9天";
            // DAY_OF_MONTH starts at 1, hence the minus one.
            if (day > 1) {
                return month  +"个月" + (day - 1) + "天";
            } else {
                return  month  +"个月";
            }
        }

        //大于等于1天
        if (day > 1) {
            return (day - 1) + "天";
        }
        //1天以内
        return "1天";
    }
    /**
     * Builds an age text from calendar fields: both moments are reduced to year, month and day in
     * the default zone and subtracted field by field, and a negative day or month borrows from the
     * next larger unit. Years and months are shown whenever nonzero, days only when years or
     * months are zero, and identical dates give the today text.
     */
    public static String getAgeDetail(long birthdayMillis, long nowMillis) {
        Calendar calendarMD = Calendar.getInstance();
        calendarMD.setTimeInMillis(birthdayMillis);
        // Rebuilding the calendar from year, month and day drops the birthday's time of day, so
        // only dates are compared.
        Calendar sD = new GregorianCalendar(calendarMD.get(Calendar.YEAR),
                calendarMD.get(Calendar.MONTH), calendarMD.get(Calendar.DAY_OF_MONTH));

        int day, month, year;

        Calendar calendarnow = Calendar.getInstance();
        calendarnow.setTimeInMillis(nowMillis);

        day = calendarnow.get(Calendar.DAY_OF_MONTH) - sD.get(Calendar.DAY_OF_MONTH);
        month = calendarnow.get(Calendar.MONTH) - sD.get(Calendar.MONTH);
        year = calendarnow.get(Calendar.YEAR) - sD.get(Calendar.YEAR);

        if (day < 0) {
            --month;
            // The borrowed day count is the length of the month before now's month. For a birthday
            // of 31 January 2020 and now 5 March 2020, day 5-31=-26 becomes 3 using February's 29
            // days, and month 2 drops to 1.
            calendarnow.add(Calendar.MONTH, -1);
            day += calendarnow.getActualMaximum(Calendar.DATE);
        }
        if (month < 0) {
            // Borrowing a year maps a month difference of -1..-12 into 11..0; for example, now in
            // March and a birthday in October give -7, which becomes 5 months with one year less.
            month += 12;
            month = month % 12;
            --year;
        }
        StringBuffer result = new StringBuffer();
        if (month == 12) {
            year += 1;
        }
        if (year > 0) {
            result.append(year + " " + App.get().getString(R.string.string_sui));
        }
        if (month > 0) {
            if (month == 12) {
                result.append(App.get().getString(R.string.string_zheng));
            } else {
                result.append(" " + month + " " + App.get().getString(R.string.string_ge_yue));
            }
        }
        // Days are dropped once both years and months are present, so 1 year 2 months 3 days shows
        // only the years and months.
        if (day > 0 && (year <= 0 || month <= 0)) {
            result.append(day  + App.get().getString(R.string.string_tian));
        }
        if (year == 0 && month == 0 && day == 0) {
            result.append(App.get().getString(R.string.string_today));
        }
        return String.valueOf(result);
    }

    /**
     * Uses the same field subtraction and borrowing as getAgeDetail, but years use the string_year
     * unit and days are appended whenever positive, even alongside years and months.
     */
    public static String getYearMonthDetail(long birthdayMillis, long nowMillis) {
        Calendar calendarMD = Calendar.getInstance();
        calendarMD.setTimeInMillis(birthdayMillis);
        Calendar sD = new GregorianCalendar(calendarMD.get(Calendar.YEAR),
                calendarMD.get(Calendar.MONTH), calendarMD.get(Calendar.DAY_OF_MONTH));

        int day, month, year;

        Calendar calendarnow = Calendar.getInstance();
        calendarnow.setTimeInMillis(nowMillis);

        day = calendarnow.get(Calendar.DAY_OF_MONTH) - sD.get(Calendar.DAY_OF_MONTH);
        month = calendarnow.get(Calendar.MONTH) - sD.get(Calendar.MONTH);
        year = calendarnow.get(Calendar.YEAR) - sD.get(Calendar.YEAR);

        if (day < 0) {
            --month;
            calendarnow.add(Calendar.MONTH, -1);
            day += calendarnow.getActualMaximum(Calendar.DATE);
        }
        if (month < 0) {
            month += 12;
            month = month % 12;
            --year;
        }
        StringBuffer result = new StringBuffer();
        if (month == 12) {
            year += 1;
        }
        if (year > 0) {
            result.append(year + " " + App.get().getString(R.string.string_year));
        }
        if (month > 0) {
            if (month == 12) {
                result.append(App.get().getString(R.string.string_zheng));
            } else {
                result.append(" " + month + " " + App.get().getString(R.string.string_ge_yue));
            }
        }
        if (day > 0) {
            result.append(" " + day + " " + App.get().getString(R.string.string_tian));
        }
        if (year == 0 && month == 0 && day == 0) {
            result.append(App.get().getString(R.string.string_today));
        }
        return String.valueOf(result);

    }

    /**
     * 计算两个时间戳之间的天数。注意是净天数。
     * @param startTimeL
     * @param endTimeL
     * @return 天数
     */
    public static int calcDayCount(long startTimeL, long endTimeL) {
        // Counts calendar-day boundaries, not 24-hour spans. The two times are ordered, each whole
        // year from the earlier year up to the later one adds 365 or 366 days, and the DAY_OF_YEAR
        // difference is then added. For 31 December 2023 (day 365) to 2 January 2024 (day 2) that
        // is 365 + 2 - 365 = 2; 23:59 to 00:01 the next day gives 1.
        int days = 0;
        int years = 0;
        Calendar cal = Calendar.getInstance();
        Calendar calStart = Calendar.getInstance();
        if (startTimeL < endTimeL) {
            calStart.setTimeInMillis(startTimeL);
            cal.setTimeInMillis(endTimeL);
        }else{
            calStart.setTimeInMillis(endTimeL);
            cal.setTimeInMillis(startTimeL);
        }
        int dayStart = calStart.get(Calendar.DAY_OF_YEAR);
        int dayEnd = cal.get(Calendar.DAY_OF_YEAR);
        int startYear = calStart.get(Calendar.YEAR);
        int endYear = cal.get(Calendar.YEAR);
        if (startYear != endYear) {
            for (int i = startYear; i < endYear; i++) {
                // The Gregorian leap rule is applied to each year the span leaves, so the length
                // of that year is added.
                if ((i % 4 == 0 && i % 100 != 0) || i % 400 == 0) // 闰年
                    years += 366;
                else
                    // 不是闰年
                    years += 365;
            }
            days = years + (dayEnd - dayStart);
        }
        else
            days = (dayEnd - dayStart);
        // The sign follows the argument order: a start later than the end gives a negative count,
        // and equal times give 0.
        if (startTimeL >= endTimeL)
            days = -days;
        return days;
    }

    /**
     * 计算开始时间到结束时间的月份差，异常情况下，返回Integer.MIN_VALUE
     */
    public static int calcMonthCount(long beginTime, long endTime) {
        // Counts the month boundaries crossed, ignoring day and time: 31 January to 1 February
        // gives 1, and 1 January to 31 January gives 0.
        Calendar cStart = Calendar.getInstance();
        cStart.setTimeInMillis(beginTime);
        Calendar cEnd = Calendar.getInstance();
        cEnd.setTimeInMillis(endTime);

        // A begin after the end is reported as Integer.MIN_VALUE instead of a negative count, so
        // callers must check for it.
        if (cStart.after(cEnd)) {//时间差异常
            return Integer.MIN_VALUE;
        } else {
            int monthCount;
            //获取时间差的月份
            monthCount = (cEnd.get(Calendar.YEAR) - cStart.get(Calendar.YEAR)) * 12;
            monthCount += cEnd.get(Calendar.MONTH) - cStart.get(Calendar.MONTH);

            return monthCount;
        }
    }

    /**
     * 计算开始时间到结束时间的整年数
     */
    public static int calcYearCount(long beginTime, long endTime) {
        // Counts whole years between the two dates at local midnight, so the time of day cannot
        // change the result.
        Calendar cStart = Calendar.getInstance();
        cStart.setTimeInMillis(beginTime);
        cStart.set(Calendar.HOUR_OF_DAY, 0);
        cStart.set(Calendar.MINUTE, 0);
        cStart.set(Calendar.SECOND, 0);
        cStart.set(Calendar.MILLISECOND, 0);

        Calendar cEnd = Calendar.getInstance();
        cEnd.setTimeInMillis(endTime);
        cEnd.set(Calendar.HOUR_OF_DAY, 0);
        cEnd.set(Calendar.MINUTE, 0);
        cEnd.set(Calendar.SECOND, 0);
        cEnd.set(Calendar.MILLISECOND, 0);

        int years = cEnd.get(Calendar.YEAR) - cStart.get(Calendar.YEAR);
        // Moving the end back by the raw year difference tests whether the last year is complete.
        // From 10 June 2020 to 9 June 2023, the raw 3 moves the end to 9 June 2020, before the
        // start, so 2 is returned.
        cEnd.add(Calendar.YEAR, -years);
        if (cEnd.before(cStart)) {
            years -= 1;
        }

        return years;
    }


    /**
     * 格式化成 00:00:00
     *
     * @param second
     * @return
     */
    public static String formatHHmmss(int second) {
        String hms;// 00（时):00(分)：00(秒)
        // Hours are not wrapped at 24, and each part goes to DataUtil.matchLength with width 2;
        // for 3725 seconds the parts are 1, 2 and 5.
        int m = second / 60;

        int h = m / 60;
        hms = "" + DataUtil.matchLength(h, 2);
        hms += ":";// 一个冒号
        int mc = m % 60;
        hms += DataUtil.matchLength(mc, 2);
        hms += ":";// 一个冒号
        int sc = second % 60;
        hms += DataUtil.matchLength(sc, 2);

        return hms;
    }

    public static String long2Short(String date){
        try {
            // string2Long returns 0 instead of throwing on a ParseException, so text not matching
            // "yyyy-MM-dd HH:mm:ss" becomes the epoch's month and day; the catch sees only other
            // exceptions, which leave the input unchanged.
            date = long2String("MM-dd", string2Long("yyyy-MM-dd HH:mm:ss", date));
        }catch (Exception e){

        }
        return date;
    }

    public static String format2String(String inputFormat,String time){
        try {
            // Uses the same chain as long2Short with a caller-chosen output pattern; an invalid
            // pattern makes SimpleDateFormat throw IllegalArgumentException, and the input text is
            // then returned as it is.
            return  long2String(inputFormat,string2Long("yyyy-MM-dd HH:mm:ss",time));
        }catch (Exception e){
            return time;
        }
    }
    /**
     * Returns the absolute number of days between today and smdate, both truncated to local
     * midnight, so the direction is lost. Rounding the quotient absorbs 23- or 25-hour days around
     * daylight-saving changes; for example, now at 10 March 15:00 and smdate at 7 March 09:00 give
     * 3.
     */
    public static int daysBetween(long smdate) {
        long time1 = System.currentTimeMillis() ;
        Date d1=new Date(time1);
        Date d2=new Date(smdate);

        Calendar cd = Calendar.getInstance();
        cd.setTime(d1);
        cd.set(Calendar.HOUR_OF_DAY, 0);
        cd.set(Calendar.MINUTE, 0);
        cd.set(Calendar.SECOND, 0);
        cd.set(Calendar.MILLISECOND, 0);
        long time2 = cd.getTimeInMillis();

        Calendar cd2 = Calendar.getInstance();
        cd2.setTime(d2);
        cd2.set(Calendar.HOUR_OF_DAY, 0);
        cd2.set(Calendar.MINUTE, 0);
        cd2.set(Calendar.SECOND, 0);
        cd2.set(Calendar.MILLISECOND, 0);
        long between_days= Math.round(Math.abs(time2-cd2.getTimeInMillis())/(1000*3600*24.0));

        return (int) between_days;
    }

    /**
     * Both strings must match yyyy-MM-dd strictly, otherwise LocalDate.parse throws
     * DateTimeParseException; the result is negative when the end is earlier, and "2024-02-28" to
     * "2024-03-01" gives 2.
     */
    public static long calculateDaysBetween(String startDateStr, String endDateStr) {
        // 定义日期格式
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");

        // 将字符串转换为 LocalDate
        LocalDate startDate = LocalDate.parse(startDateStr, formatter);
        LocalDate endDate = LocalDate.parse(endDateStr, formatter);

        // 计算两个日期之间的天数差
        return ChronoUnit.DAYS.between(startDate, endDate);
    }

}
