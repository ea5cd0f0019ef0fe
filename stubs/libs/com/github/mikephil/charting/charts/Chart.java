// Stand-in for the unserved library MPAndroidChart (package com.github.mikephil.charting): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the charts: data, legend, "no data" text, tap-to-highlight with the listener and the
 * marker. Subclasses draw the data inside mContent and map taps and highlights to points.
 */
public abstract class Chart<T extends ChartData<?>> extends View {
    protected T mData;
    private Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    /**
     * Empty by default, so a chart without data draws nothing; MPAndroidChart instead starts with
     * a non-empty "No chart data available." message.
     */
    private String mNoDataText = "";
    private OnChartValueSelectedListener mSelectionListener;
    protected Highlight[] mIndicesToHighlight;
    private MarkerView mMarker;
    private boolean mTouchEnabled = true;
    private boolean mHighlightPerTapEnabled = true;
    private float mDragDecelerationFrictionCoef = 0.9f;
    protected float mExtraLeftOffset, mExtraTopOffset, mExtraRightOffset, mExtraBottomOffset;
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    /** The area the data is drawn in, set on every draw. */
    protected final RectF mContent = new RectF();
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mDownX, mDownY, mLastX;
    private boolean mMoved;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        // The value is stored as given, with no clamping and no fling deceleration using it;
        // MPAndroidChart clamps negatives to 0 and values of 1 or more to 0.999.
        mDragDecelerationFrictionCoef = coef;
    }

    public float getDragDecelerationFrictionCoef() {
        return mDragDecelerationFrictionCoef;
    }

    /** Extra space (dp) around the chart area. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeftOffset = left;
        mExtraTopOffset = top;
        mExtraRightOffset = right;
        mExtraBottomOffset = bottom;
    }

    public void setExtraLeftOffset(float offset) {
        mExtraLeftOffset = offset;
    }

    public void setExtraTopOffset(float offset) {
        mExtraTopOffset = offset;
    }

    public void setMarker(MarkerView marker) {
        mMarker = marker;
    }

    public MarkerView getMarker() {
        return mMarker;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    /** Highlights the given values (null clears) and redraws; the listener is not called. */
    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs == null || highs.length == 0 ? null : highs;
        invalidate();
    }

    /** No animation here: the chart is redrawn in its final state. */
    public void animateY(int durationMillis) {
        invalidate();
    }

    /**
     * Both durations are ignored and the chart is only redrawn; MPAndroidChart animates the X and
     * Y phases over these durations.
     */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    protected boolean hasData() {
        return mData != null && mData.getEntryCount() > 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasData()) {
            if (mNoDataText != null && !mNoDataText.isEmpty()) {
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                mTextPaint.setTextSize(dp(12f));
                mTextPaint.setColor(Color.rgb(247, 189, 51));
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            }
            return;
        }
        float legendHeight = legendHeight();
        mContent.set(getPaddingLeft() + dp(mExtraLeftOffset), getPaddingTop() + dp(mExtraTopOffset),
                getWidth() - getPaddingRight() - dp(mExtraRightOffset),
                getHeight() - getPaddingBottom() - dp(mExtraBottomOffset));
        // Outside the chart area the legend takes a strip at the top or bottom of the view.
        boolean inside = mLegend.isDrawInsideEnabled();
        Legend.LegendVerticalAlignment align = mLegend.getVerticalAlignment();
        float legendTop = (getHeight() - legendHeight) / 2f;
        if (!inside && align == Legend.LegendVerticalAlignment.TOP) {
            legendTop = mContent.top;
            mContent.top += legendHeight;
        } else if (!inside && align == Legend.LegendVerticalAlignment.BOTTOM) {
            mContent.bottom -= legendHeight;
            legendTop = mContent.bottom;
        }
        drawChart(canvas);
        if (inside && align == Legend.LegendVerticalAlignment.TOP) legendTop = mContent.top;
        else if (inside && align == Legend.LegendVerticalAlignment.BOTTOM) legendTop = mContent.bottom - legendHeight;
        drawLegend(canvas, legendTop);
        if (mMarker != null && mIndicesToHighlight != null) {
            if (mMarker.getChartView() == null) mMarker.setChartView(this);
            for (Highlight h : mIndicesToHighlight) {
                Entry e = getEntryForHighlight(h);
                float[] pos = e == null ? null : getMarkerPosition(h, e);
                if (pos == null) continue;
                mMarker.refreshContent(e, h);
                mMarker.draw(canvas, pos[0], pos[1]);
            }
        }
    }

    /** Draws axes and data inside mContent (already reduced by padding, offsets and legend). */
    protected abstract void drawChart(Canvas canvas);

    /** The highlight under a tap, or null when the tap hits no value. */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    /** The pixel point the marker of a highlighted value is attached to, or null. */
    protected abstract float[] getMarkerPosition(Highlight h, Entry e);

    /** The entry a highlight stands for: the entry of its data set with the same x. */
    protected Entry getEntryForHighlight(Highlight h) {
        if (!hasData() || h.getDataSetIndex() >= mData.getDataSetCount()) return null;
        DataSet<?> set = mData.set(h.getDataSetIndex());
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e.getX() == h.getX()) return e;
        }
        return null;
    }

    /** Horizontal drag by dx pixels; charts that can scroll override this. */
    protected void onDrag(float dx) {
    }

    private List<String> mLegendLabels = new ArrayList<>();
    private List<Integer> mLegendColors = new ArrayList<>();

    private float legendHeight() {
        mLegendLabels = new ArrayList<>();
        mLegendColors = new ArrayList<>();
        if (!mLegend.isEnabled() || mData == null) return 0f;
        for (int i = 0; i < mData.getDataSetCount(); i++) mData.set(i).addLegendEntries(mLegendLabels, mLegendColors);
        if (mLegendLabels.isEmpty()) return 0f;
        float line = Math.max(dp(mLegend.getTextSize()), dp(mLegend.getFormSize())) * 1.4f;
        int rows = mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL ? mLegendLabels.size() : 1;
        return rows * line + dp(4f);
    }

    private void drawLegend(Canvas canvas, float top) {
        if (mLegendLabels.isEmpty()) return;
        mTextPaint.setTextSize(dp(mLegend.getTextSize()));
        mTextPaint.setColor(mLegend.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        float form = dp(mLegend.getFormSize());
        float gap = dp(4f);
        float line = Math.max(dp(mLegend.getTextSize()), form) * 1.4f;
        boolean vertical = mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        float width = 0f;
        for (String label : mLegendLabels) {
            float w = form + gap + mTextPaint.measureText(label == null ? "" : label);
            width = vertical ? Math.max(width, w) : width + w + gap * 2;
        }
        float left = getPaddingLeft() + dp(mExtraLeftOffset);
        float right = getWidth() - getPaddingRight() - dp(mExtraRightOffset);
        float x;
        switch (mLegend.getHorizontalAlignment()) {
            case RIGHT: x = right - width; break;
            case CENTER: x = (left + right - width) / 2f; break;
            default: x = left;
        }
        float y = top + dp(2f);
        for (int i = 0; i < mLegendLabels.size(); i++) {
            String label = mLegendLabels.get(i) == null ? "" : mLegendLabels.get(i);
            float cy = y + line / 2f;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mLegendColors.get(i));
            if (mLegend.getForm() == Legend.LegendForm.CIRCLE) canvas.drawCircle(x + form / 2f, cy, form / 2f, mPaint);
            else canvas.drawRect(x, cy - form / 2f, x + form, cy + form / 2f, mPaint);
            canvas.drawText(label, x + form + gap, cy - (mTextPaint.ascent() + mTextPaint.descent()) / 2f, mTextPaint);
            if (vertical) {
                y += line;
            } else {
                x += form + gap + mTextPaint.measureText(label) + gap * 2;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || !hasData()) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = event.getX();
                mDownY = event.getY();
                mMoved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (!mMoved && Math.hypot(event.getX() - mDownX, event.getY() - mDownY) > slop) {
                    mMoved = true;
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mMoved) {
                    onDrag(event.getX() - mLastX);
                    mLastX = event.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mMoved) {
                    performClick();
                    if (mHighlightPerTapEnabled) tap(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void tap(float x, float y) {
        Highlight h = getHighlightByTouchPoint(x, y);
        Entry e = h == null ? null : getEntryForHighlight(h);
        if (e == null) {
            highlightValues(null);
            if (mSelectionListener != null) mSelectionListener.onNothingSelected();
        } else {
            highlightValues(new Highlight[]{h});
            if (mSelectionListener != null) mSelectionListener.onValueSelected(e, h);
        }
    }
}
