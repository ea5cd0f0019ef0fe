// Stand-in for the unserved library CalendarView (package com.haibin.calendarview): only the members this app calls.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.List;

/**
 * Month grid: a week-day header and six rows of days. Tapping a day selects it, a horizontal
 * fling moves to the next or previous month, and days given to setSchemeDate get a dot.
 */
public class CalendarView extends View {

    public interface OnDateSelectedListener {
        void onDateSelected(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    /** Short week-day names in the view's locale, Sunday at index 1. */
    private final String[] week;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector detector;
    private final List<Calendar> schemes = new ArrayList<>();
    private OnDateSelectedListener dateSelectedListener;
    private OnMonthChangeListener monthChangeListener;
    /** Shown month; month is 1-12. */
    private int year;
    private int month;
    private Calendar selected;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        week = new DateFormatSymbols(getResources().getConfiguration().locale).getShortWeekdays();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        markPaint.setColor(0xFFF3C744);
        java.util.Calendar now = java.util.Calendar.getInstance();
        year = now.get(java.util.Calendar.YEAR);
        month = now.get(java.util.Calendar.MONTH) + 1;
        selected = day(year, month, now.get(java.util.Calendar.DAY_OF_MONTH));
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Calendar c = dayAt(e.getX(), e.getY());
                if (c != null) {
                    select(c, true);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (Math.abs(vx) > Math.abs(vy)) {
                    // A sideways fling swaps the month at once, with no paging animation, while
                    // the library moves between months by paging a ViewPager.
                    showMonth(year, month + (vx < 0 ? 1 : -1));
                    return true;
                }
                return false;
            }
        });
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        dateSelectedListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    /** Replaces the marked days. */
    public void setSchemeDate(List<Calendar> list) {
        schemes.clear();
        if (list != null) {
            schemes.addAll(list);
        }
        invalidate();
    }

    /** Shows the current month and selects today. */
    public void scrollToCurrent() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        showMonth(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1);
        select(day(year, month, now.get(java.util.Calendar.DAY_OF_MONTH)), false);
    }

    private void showMonth(int y, int m) {
        if (m < 1) {
            y--;
            m = 12;
        } else if (m > 12) {
            y++;
            m = 1;
        }
        boolean changed = y != year || m != month;
        year = y;
        month = m;
        invalidate();
        if (changed && monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
    }

    private void select(Calendar c, boolean isClick) {
        selected = c;
        invalidate();
        if (dateSelectedListener != null) {
            dateSelectedListener.onDateSelected(c, isClick);
        }
    }

    private static Calendar day(int y, int m, int d) {
        Calendar c = new Calendar();
        c.setYear(y);
        c.setMonth(m);
        c.setDay(d);
        return c;
    }

    /** Column (0 = Sunday) of the 1st and number of days of the shown month. */
    private int[] monthShape() {
        // Weeks here always start on Sunday, in both the header and the grid, while the library
        // lets the first day of the week be set.
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return new int[]{c.get(java.util.Calendar.DAY_OF_WEEK) - 1, c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH)};
    }

    private Calendar dayAt(float x, float y) {
        float cellW = getWidth() / 7f;
        float cellH = getHeight() / 7f;
        int row = (int) (y / cellH) - 1;
        int col = (int) (x / cellW);
        if (row < 0 || col < 0 || col > 6) {
            return null;
        }
        int[] shape = monthShape();
        int d = row * 7 + col - shape[0] + 1;
        return d >= 1 && d <= shape[1] ? day(year, month, d) : null;
    }

    private boolean isMarked(int d) {
        for (Calendar c : schemes) {
            if (c != null && c.isSameDay(year, month, d)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int rowH = (int) (44 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(width, resolveSize(rowH * 7, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / 7f;
        float cellH = getHeight() / 7f;
        float textOffset = (textPaint.descent() + textPaint.ascent()) / 2;
        textPaint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(week[i + 1], cellW * (i + 0.5f), cellH / 2 - textOffset, textPaint);
        }
        int[] shape = monthShape();
        for (int d = 1; d <= shape[1]; d++) {
            int cell = shape[0] + d - 1;
            float cx = cellW * (cell % 7 + 0.5f);
            float cy = cellH * (cell / 7 + 1.5f);
            boolean isSelected = selected != null && selected.isSameDay(year, month, d);
            if (isSelected) {
                canvas.drawCircle(cx, cy, Math.min(cellW, cellH) * 0.4f, markPaint);
            } else if (isMarked(d)) {
                // Every marked day gets the same fixed dot, whatever its scheme text, while the
                // library draws marked days with the month view class named in the layout.
                canvas.drawCircle(cx, cy + cellH * 0.32f, cellH * 0.06f, markPaint);
            }
            textPaint.setColor(isSelected ? Color.WHITE : Color.DKGRAY);
            canvas.drawText(String.valueOf(d), cx, cy - textOffset, textPaint);
        }
    }
}
