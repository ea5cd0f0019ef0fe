// Stand-in for the unserved library wheelpicker (package wheelpicker): only the members this app calls.
package wheelpicker.picker;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import wheelpicker.widget.WheelView;

/**
 * Year / month / day wheels (mode YEAR_MONTH_DAY, the default) or year / month wheels (mode
 * YEAR_MONTH), limited to a range. Months are 1-based everywhere. Listeners get zero-padded
 * numbers ("2024", "03", "07").
 */
public class DatePicker extends WheelPicker {
    public static final int YEAR_MONTH_DAY = 0;
    public static final int YEAR_MONTH = 1;

    public interface OnDatePickListener {
    }

    public interface OnYearMonthDayPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnYearMonthPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month);
    }

    private final int mMode;
    private int mStartYear = 1970, mStartMonth = 1, mStartDay = 1;
    private int mEndYear, mEndMonth = 12, mEndDay = 31;
    private int mSelectedYear, mSelectedMonth, mSelectedDay;
    private OnDatePickListener mListener;
    private WheelView mYearWheel, mMonthWheel, mDayWheel;
    private int mYear, mMonth, mDay;

    public DatePicker(Activity activity) {
        this(activity, YEAR_MONTH_DAY);
    }

    public DatePicker(Activity activity, int mode) {
        super(activity);
        mMode = mode;
        Calendar today = Calendar.getInstance();
        mEndYear = today.get(Calendar.YEAR) + 20;
        mSelectedYear = today.get(Calendar.YEAR);
        mSelectedMonth = today.get(Calendar.MONTH) + 1;
        mSelectedDay = today.get(Calendar.DAY_OF_MONTH);
    }

    public void setRangeStart(int year, int month, int day) {
        mStartYear = year;
        mStartMonth = month;
        mStartDay = day;
    }

    public void setRangeStart(int year, int month) {
        setRangeStart(year, month, 1);
    }

    public void setRangeEnd(int year, int month, int day) {
        mEndYear = year;
        mEndMonth = month;
        mEndDay = day;
    }

    public void setRangeEnd(int year, int month) {
        setRangeEnd(year, month, daysOf(year, month));
    }

    public void setSelectedItem(int year, int month, int day) {
        mSelectedYear = year;
        mSelectedMonth = month;
        mSelectedDay = day;
    }

    public void setSelectedItem(int year, int month) {
        setSelectedItem(year, month, 1);
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        mListener = listener;
    }

    public int getSelectedYear() {
        return mSelectedYear;
    }

    public int getSelectedMonth() {
        return mSelectedMonth;
    }

    public int getSelectedDay() {
        return mSelectedDay;
    }

    private static int daysOf(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static List<String> numbers(int from, int to, boolean pad) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) list.add(pad ? String.format(Locale.US, "%02d", i) : String.valueOf(i));
        return list;
    }

    private int monthMin() {
        return mYear == mStartYear ? mStartMonth : 1;
    }

    private int monthMax() {
        return mYear == mEndYear ? mEndMonth : 12;
    }

    private int dayMin() {
        return mYear == mStartYear && mMonth == mStartMonth ? mStartDay : 1;
    }

    private int dayMax() {
        return mYear == mEndYear && mMonth == mEndMonth ? Math.min(mEndDay, daysOf(mYear, mMonth)) : daysOf(mYear, mMonth);
    }

    @Override
    protected View makeCenterView() {
        // The shown date starts at the selected one, moved into the range.
        int key = mSelectedYear * 10000 + mSelectedMonth * 100 + mSelectedDay;
        if (key < mStartYear * 10000 + mStartMonth * 100 + mStartDay) {
            mYear = mStartYear; mMonth = mStartMonth; mDay = mStartDay;
        } else if (key > mEndYear * 10000 + mEndMonth * 100 + mEndDay) {
            mYear = mEndYear; mMonth = mEndMonth; mDay = mEndDay;
        } else {
            mYear = mSelectedYear; mMonth = mSelectedMonth; mDay = mSelectedDay;
        }
        mYearWheel = newWheel(numbers(mStartYear, mEndYear, false), mYear - mStartYear);
        mYearWheel.setOnItemSelectListener(index -> {
            mYear = mStartYear + index;
            refreshMonths();
        });
        mMonthWheel = newWheel(numbers(1, 12, true), 0);
        mMonthWheel.setOnItemSelectListener(index -> {
            mMonth = monthMin() + index;
            refreshDays();
        });
        mDayWheel = null;
        if (mMode == YEAR_MONTH_DAY) {
            mDayWheel = newWheel(numbers(1, 31, true), 0);
            mDayWheel.setOnItemSelectListener(index -> mDay = dayMin() + index);
        }
        refreshMonths();
        return mDayWheel == null ? row(mYearWheel, mMonthWheel) : row(mYearWheel, mMonthWheel, mDayWheel);
    }

    /** After the year changed: months allowed in that year, then its days. */
    private void refreshMonths() {
        mMonth = Math.max(monthMin(), Math.min(mMonth, monthMax()));
        mMonthWheel.setItems(numbers(monthMin(), monthMax(), true));
        mMonthWheel.setSelectedIndex(mMonth - monthMin());
        refreshDays();
    }

    private void refreshDays() {
        mDay = Math.max(dayMin(), Math.min(mDay, dayMax()));
        if (mDayWheel == null) return;
        mDayWheel.setItems(numbers(dayMin(), dayMax(), true));
        mDayWheel.setSelectedIndex(mDay - dayMin());
    }

    @Override
    protected void onSubmit() {
        mSelectedYear = mYear;
        mSelectedMonth = mMonth;
        mSelectedDay = mDay;
        String year = String.valueOf(mYear);
        String month = String.format(Locale.US, "%02d", mMonth);
        if (mListener instanceof OnYearMonthDayPickListener) {
            ((OnYearMonthDayPickListener) mListener).onDatePicked(year, month, String.format(Locale.US, "%02d", mDay));
        } else if (mListener instanceof OnYearMonthPickListener) {
            ((OnYearMonthPickListener) mListener).onDatePicked(year, month);
        }
    }
}
