// Stand-in for the unserved library MPAndroidChart (package com.github.mikephil.charting): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * A pie with a see-through hole (a ring), slices from 12 o'clock clockwise. A highlighted slice is
 * pushed out by the set's selectionShift. Highlight x is the slice index.
 */
public class PieChart extends Chart<PieData> {
    private static final float START_ANGLE = 270f;
    private boolean mUsePercentValues = false;
    private boolean mDrawEntryLabels = true;
    private boolean mDrawCenterText = true;
    private float mHoleRadiusPercent = 50f;
    private CharSequence mCenterText = "";
    private boolean mRotationEnabled = true;
    private final RectF mCircleBox = new RectF();
    private final TextPaint mCenterTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    /** Hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
        invalidate();
    }

    public CharSequence getCenterText() {
        return mCenterText;
    }

    /** Stored only: the pie is not rotated by touch. */
    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public boolean isRotationEnabled() {
        return mRotationEnabled;
    }

    private float total() {
        PieDataSet set = mData.getDataSet();
        float sum = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) sum += Math.abs(set.getEntryForIndex(i).getValue());
        return sum;
    }

    private boolean isHighlighted(int index) {
        if (mIndicesToHighlight == null) return false;
        for (Highlight h : mIndicesToHighlight) if ((int) h.getX() == index) return true;
        return false;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        float shift = dp(set.getSelectionShift());
        float radius = Math.min(mContent.width(), mContent.height()) / 2f - shift;
        if (radius <= 0f) return;
        float cx = mContent.centerX(), cy = mContent.centerY();
        mCircleBox.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float total = total();
        float gap = (float) Math.toDegrees(dp(set.getSliceSpace()) / radius);
        float angle = START_ANGLE;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setPathEffect(null);
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = total == 0f ? 0f : Math.abs(set.getEntryForIndex(i).getValue()) / total * 360f;
            if (sweep > 0f) {
                float s = set.getEntryCount() > 1 && sweep > gap ? sweep - gap : sweep;
                RectF box = new RectF(mCircleBox);
                if (isHighlighted(i)) {
                    double mid = Math.toRadians(angle + sweep / 2f);
                    box.offset((float) Math.cos(mid) * shift, (float) Math.sin(mid) * shift);
                }
                float start = angle + (sweep - s) / 2f;
                float hole = radius * mHoleRadiusPercent / 100f;
                mPaint.setColor(set.getColor(i));
                if (hole <= 0f) {
                    canvas.drawArc(box, start, s, true, mPaint);
                } else {
                    RectF inner = new RectF(box.centerX() - hole, box.centerY() - hole, box.centerX() + hole, box.centerY() + hole);
                    Path ring = new Path();
                    ring.arcTo(box, start, s);
                    ring.arcTo(inner, start + s, -s);
                    ring.close();
                    canvas.drawPath(ring, mPaint);
                }
            }
            angle += sweep;
        }
        drawSliceTexts(canvas, set, total, radius);
        if (mDrawCenterText && mCenterText.length() > 0) {
            mCenterTextPaint.setTextSize(dp(12f));
            mCenterTextPaint.setColor(Color.BLACK);
            int width = (int) Math.max(1f, radius * Math.max(mHoleRadiusPercent, 50f) / 100f * 1.6f);
            StaticLayout layout = new StaticLayout(mCenterText, mCenterTextPaint, width,
                    Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            int save = canvas.save();
            canvas.translate(cx - width / 2f, cy - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restoreToCount(save);
        }
    }

    /** Entry labels and/or values in the middle of each slice's ring. */
    private void drawSliceTexts(Canvas canvas, PieDataSet set, float total, float radius) {
        boolean values = set.isDrawValuesEnabled();
        if (!mDrawEntryLabels && !values) return;
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        float r = radius * (100f + mHoleRadiusPercent) / 200f;
        float angle = START_ANGLE;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = total == 0f ? 0f : Math.abs(e.getValue()) / total * 360f;
            double mid = Math.toRadians(angle + sweep / 2f);
            float x = mCircleBox.centerX() + (float) Math.cos(mid) * r;
            float y = mCircleBox.centerY() + (float) Math.sin(mid) * r;
            if (mDrawEntryLabels && e.getLabel() != null) {
                mTextPaint.setTextSize(dp(13f));
                mTextPaint.setColor(Color.WHITE);
                canvas.drawText(e.getLabel(), x, y, mTextPaint);
                y += mTextPaint.getFontSpacing();
            }
            if (values) {
                mTextPaint.setTextSize(dp(mData.getValueTextSize()));
                mTextPaint.setColor(mData.getValueTextColor());
                // The " %" is always appended here after the formatter's text; MPAndroidChart only
                // passes the percentage to the formatter, and a suffix comes from the formatter
                // itself, such as its PercentFormatter.
                String text = mUsePercentValues
                        ? mData.getValueFormatter().getFormattedValue(total == 0f ? 0f : e.getValue() / total * 100f) + " %"
                        : mData.getValueFormatter().getFormattedValue(e.getValue());
                canvas.drawText(text, x, y, mTextPaint);
            }
            angle += sweep;
        }
    }

    /** The slice under the tap (not in the hole), by its angle from 12 o'clock. */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        float cx = mCircleBox.centerX(), cy = mCircleBox.centerY();
        float radius = mCircleBox.width() / 2f;
        double d = Math.hypot(x - cx, y - cy);
        if (d > radius || d < radius * mHoleRadiusPercent / 100f) return null;
        PieDataSet set = mData.getDataSet();
        if (!set.isHighlightEnabled()) return null;
        double a = (Math.toDegrees(Math.atan2(y - cy, x - cx)) - START_ANGLE + 720) % 360;
        float total = total(), angle = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            angle += total == 0f ? 0f : Math.abs(set.getEntryForIndex(i).getValue()) / total * 360f;
            if (a < angle) return new Highlight(i, set.getEntryForIndex(i).getValue(), 0);
        }
        return null;
    }

    @Override
    protected Entry getEntryForHighlight(Highlight h) {
        int index = (int) h.getX();
        if (!hasData() || index < 0 || index >= mData.getDataSet().getEntryCount()) return null;
        return mData.getDataSet().getEntryForIndex(index);
    }

    /** The marker sits on the outer edge of the slice, in the middle of its arc. */
    @Override
    protected float[] getMarkerPosition(Highlight h, Entry e) {
        PieDataSet set = mData.getDataSet();
        float total = total(), angle = START_ANGLE;
        int index = (int) h.getX();
        for (int i = 0; i < index; i++) angle += Math.abs(set.getEntryForIndex(i).getValue()) / total * 360f;
        double mid = Math.toRadians(angle + Math.abs(set.getEntryForIndex(index).getValue()) / total * 180f);
        float r = mCircleBox.width() / 2f;
        return new float[]{mCircleBox.centerX() + (float) Math.cos(mid) * r, mCircleBox.centerY() + (float) Math.sin(mid) * r};
    }
}
