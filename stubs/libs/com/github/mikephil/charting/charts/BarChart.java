// Stand-in for the unserved library MPAndroidChart (package com.github.mikephil.charting): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/** Draws each entry as a bar from 0 to its value, with its value label on top. */
public class BarChart extends BarLineChartBase<BarData> {
    private boolean mFitBars = false;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** With fitBars, the x axis reaches just past the outer bars; otherwise to the outer bar centres. */
    public void setFitBars(boolean enabled) {
        mFitBars = enabled;
    }

    /** Bars grow from 0, so 0 is inside the y range; with fitBars the outer bars get room. */
    @Override
    protected float[] getDataBounds() {
        float[] b = super.getDataBounds();
        if (mFitBars) {
            b[0] -= mData.getBarWidth() / 2f;
            b[1] += mData.getBarWidth() / 2f;
        }
        b[2] = Math.min(0f, b[2]);
        b[3] = Math.max(0f, b[3]);
        return b;
    }

    private RectF barRect(Entry e) {
        float half = mData.getBarWidth() / 2f;
        float y0 = py(0f, getAxisLeft()), y1 = py(e.getY(), getAxisLeft());
        return new RectF(px(e.getX() - half), Math.min(y0, y1), px(e.getX() + half), Math.max(y0, y1));
    }

    @Override
    protected void drawData(Canvas canvas) {
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(dp(mData.getValueTextSize()));
        mTextPaint.setColor(mData.getValueTextColor());
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            BarDataSet set = (BarDataSet) mData.getDataSetByIndex(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                RectF r = barRect(e);
                mPaint.setPathEffect(null);
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getColor(j));
                canvas.drawRect(r, mPaint);
                if (set.getBarBorderWidth() > 0f) {
                    mPaint.setStyle(Paint.Style.STROKE);
                    mPaint.setStrokeWidth(dp(set.getBarBorderWidth()));
                    mPaint.setColor(set.getBarBorderColor());
                    canvas.drawRect(r, mPaint);
                }
                if (set.isDrawValuesEnabled()) {
                    String text = mData.getValueFormatter().getFormattedValue(e.getY());
                    float y = e.getY() >= 0 ? r.top - dp(4f) : r.bottom + dp(4f) - mTextPaint.ascent();
                    canvas.drawText(text, r.centerX(), y, mTextPaint);
                }
            }
        }
    }

    /** A highlighted bar is covered with a translucent black layer. */
    @Override
    protected void drawHighlight(Canvas canvas, Highlight h, Entry e) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0x78000000);
        canvas.drawRect(barRect(e), mPaint);
    }

    /** The bar whose column (bar width) contains the tap's x. */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (!mContent.contains(x, y)) return null;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            BarDataSet set = (BarDataSet) mData.getDataSetByIndex(i);
            if (!set.isHighlightEnabled()) continue;
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                RectF r = barRect(e);
                if (x >= r.left && x <= r.right) return new Highlight(e.getX(), e.getY(), i);
            }
        }
        return null;
    }
}
