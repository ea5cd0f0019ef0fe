// Stand-in for the unserved library MPAndroidChart (package com.github.mikephil.charting): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

/**
 * A chart with an x axis and left/right y axes: grid lines, axis lines and labels from each axis'
 * formatter. When setVisibleXRange limits the shown x span, the chart scrolls sideways by dragging.
 */
public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(true);
    private final YAxis mAxisRight = new YAxis(false);
    private boolean mDrawGridBackground = false;
    private boolean mDrawBorders = false;
    private boolean mDragEnabled = true;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mPinchZoomEnabled = false;
    private boolean mDoubleTapToZoomEnabled = true;
    private float mVisibleXRangeMaximum = Float.NaN;
    /** x shown at the left edge of mContent and pixels per x unit, set on every draw. */
    protected float mVisibleXMin;
    protected float mScaleX;
    private float mMaxScroll;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    /**
     * The scale and pinch flags are only stored, and no method of this class reads them, so they
     * change nothing here, while in MPAndroidChart they govern zoom gestures.
     */
    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return mDoubleTapToZoomEnabled;
    }

    /** At most maxXRange x units are shown at once; the rest is reached by dragging. */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        // minXRange is ignored, whereas MPAndroidChart uses it as the smallest x span that can be
        // shown.
        mVisibleXRangeMaximum = maxXRange;
    }

    /** {xMin, xMax, yMin, yMax} of the data as the axes should see it. */
    protected float[] getDataBounds() {
        return mData.getBounds();
    }

    protected float px(float x) {
        return mContent.left + (x - mVisibleXMin) * mScaleX;
    }

    protected float py(float y, YAxis axis) {
        float range = axis.getAxisMaximum() - axis.getAxisMinimum();
        return mContent.bottom - (y - axis.getAxisMinimum()) / range * mContent.height();
    }

    @Override
    protected void drawChart(Canvas canvas) {
        float[] b = getDataBounds();
        mXAxis.calculate(b[0], b[1]);
        mAxisLeft.calculate(b[2], b[3]);
        mAxisRight.calculate(b[2], b[3]);

        // Room for the y labels at the sides and the x labels above or below.
        mContent.left += yLabelWidth(mAxisLeft);
        mContent.right -= yLabelWidth(mAxisRight);
        float xLabels = 0f;
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            setTextStyle(mXAxis);
            int lines = 1;
            for (float v : mXAxis.computeLabels(mXAxis.getAxisMinimum(), mXAxis.getAxisMaximum())) {
                // An x label may hold several lines split at newlines, each drawn under the last,
                // and the label band grows to the tallest label; MPAndroidChart draws each label
                // as one line.
                lines = Math.max(lines, label(mXAxis, v).split("\n").length);
            }
            xLabels = lines * mTextPaint.getFontSpacing() + dp(4f);
        }
        if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) mContent.bottom -= xLabels;
        else mContent.top += xLabels;
        if (mContent.width() <= 0f || mContent.height() <= 0f) return;

        float full = mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum();
        float visible = Float.isNaN(mVisibleXRangeMaximum) ? full : Math.min(full, mVisibleXRangeMaximum);
        mScaleX = mContent.width() / visible;
        mMaxScroll = (full - visible) * mScaleX;
        float trans = Math.max(-mMaxScroll, Math.min(0f, mViewPortHandler.getTransX()));
        mViewPortHandler.setTransX(trans);
        mVisibleXMin = mXAxis.getAxisMinimum() - trans / mScaleX;
        float visibleXMax = mVisibleXMin + visible;

        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContent, mPaint);
        }
        drawYAxis(canvas, mAxisLeft);
        drawYAxis(canvas, mAxisRight);
        drawXAxis(canvas, mVisibleXMin, visibleXMax);

        int save = canvas.save();
        canvas.clipRect(mContent.left, getPaddingTop(), mContent.right, getHeight() - getPaddingBottom());
        drawData(canvas);
        if (mIndicesToHighlight != null) {
            for (Highlight h : mIndicesToHighlight) {
                Entry e = getEntryForHighlight(h);
                if (e != null) drawHighlight(canvas, h, e);
            }
        }
        canvas.restoreToCount(save);

        if (mDrawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setPathEffect(null);
            mPaint.setStrokeWidth(dp(1f));
            mPaint.setColor(Color.BLACK);
            canvas.drawRect(mContent, mPaint);
        }
    }

    /** Draws the entries; px/py map values to pixels. */
    protected abstract void drawData(Canvas canvas);

    protected void drawHighlight(Canvas canvas, Highlight h, Entry e) {
    }

    private void setTextStyle(AxisBase axis) {
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        mTextPaint.setColor(axis.getTextColor());
    }

    private String label(AxisBase axis, float value) {
        String s = axis.getValueFormatter().getFormattedValue(value);
        return s == null ? "" : s;
    }

    private float yLabelWidth(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) return 0f;
        setTextStyle(axis);
        float width = 0f;
        for (float v : axis.computeLabels(axis.getAxisMinimum(), axis.getAxisMaximum())) {
            width = Math.max(width, mTextPaint.measureText(label(axis, v)));
        }
        return width + dp(axis.getXOffset()) * 2;
    }

    private void setLineStyle(int color, float width, android.graphics.PathEffect effect) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(color);
        mPaint.setStrokeWidth(dp(width));
        mPaint.setPathEffect(effect);
    }

    private void drawYAxis(Canvas canvas, YAxis axis) {
        if (!axis.isEnabled()) return;
        List<Float> values = axis.computeLabels(axis.getAxisMinimum(), axis.getAxisMaximum());
        if (axis.isDrawGridLinesEnabled()) {
            setLineStyle(axis.getGridColor(), axis.getGridLineWidth(), axis.getGridDashPathEffect());
            for (float v : values) {
                float y = py(v, axis);
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            }
        }
        float x = axis.isLeft() ? mContent.left : mContent.right;
        if (axis.isDrawAxisLineEnabled()) {
            setLineStyle(axis.getAxisLineColor(), axis.getAxisLineWidth(), axis.getAxisLineDashPathEffect());
            canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
        }
        mPaint.setPathEffect(null);
        if (axis.isDrawLabelsEnabled()) {
            setTextStyle(axis);
            mTextPaint.setTextAlign(axis.isLeft() ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float tx = axis.isLeft() ? x - dp(axis.getXOffset()) : x + dp(axis.getXOffset());
            float centre = -(mTextPaint.ascent() + mTextPaint.descent()) / 2f;
            for (float v : values) canvas.drawText(label(axis, v), tx, py(v, axis) + centre, mTextPaint);
        }
    }

    private void drawXAxis(Canvas canvas, float min, float max) {
        if (!mXAxis.isEnabled()) return;
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        List<Float> values = mXAxis.computeLabels(min, max);
        if (mXAxis.isDrawGridLinesEnabled()) {
            setLineStyle(mXAxis.getGridColor(), mXAxis.getGridLineWidth(), mXAxis.getGridDashPathEffect());
            for (float v : values) canvas.drawLine(px(v), mContent.top, px(v), mContent.bottom, mPaint);
        }
        float y = bottom ? mContent.bottom : mContent.top;
        if (mXAxis.isDrawAxisLineEnabled()) {
            setLineStyle(mXAxis.getAxisLineColor(), mXAxis.getAxisLineWidth(), mXAxis.getAxisLineDashPathEffect());
            canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
        }
        mPaint.setPathEffect(null);
        if (mXAxis.isDrawLabelsEnabled()) {
            setTextStyle(mXAxis);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            float spacing = mTextPaint.getFontSpacing();
            for (float v : values) {
                String[] lines = label(mXAxis, v).split("\n");
                float ty = bottom ? y + dp(2f) - mTextPaint.ascent() : y - dp(2f) - mTextPaint.descent() - spacing * (lines.length - 1);
                for (String line : lines) {
                    canvas.drawText(line, px(v), ty, mTextPaint);
                    ty += spacing;
                }
            }
        }
    }

    @Override
    protected void onDrag(float dx) {
        if (!mDragEnabled || mMaxScroll <= 0f) return;
        // Only horizontal drag moves the view, and only within the scroll range set on the last
        // draw; MPAndroidChart can also pan vertically when zoomed.
        float trans = Math.max(-mMaxScroll, Math.min(0f, mViewPortHandler.getTransX() + dx));
        mViewPortHandler.setTransX(trans);
        invalidate();
    }

    @Override
    protected float[] getMarkerPosition(Highlight h, Entry e) {
        float x = px(e.getX());
        if (x < mContent.left || x > mContent.right) return null;
        return new float[]{x, py(e.getY(), mAxisLeft)};
    }
}
