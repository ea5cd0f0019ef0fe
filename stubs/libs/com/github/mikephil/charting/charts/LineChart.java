// Stand-in for the unserved library MPAndroidChart (package com.github.mikephil.charting): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

/** Draws each data set as a line (straight or smoothed) with circles, optional fill and values. */
public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            LineDataSet set = mData.getDataSetByIndex(i);
            int n = set.getEntryCount();
            if (n == 0) continue;
            Path path = new Path();
            float prevX = 0f, prevY = 0f;
            for (int j = 0; j < n; j++) {
                Entry e = set.getEntryForIndex(j);
                float x = px(e.getX()), y = py(e.getY(), getAxisLeft());
                if (j == 0) {
                    path.moveTo(x, y);
                } else if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                    float cx = prevX + (x - prevX) / 2f;
                    path.cubicTo(cx, prevY, cx, y, x, y);
                } else {
                    path.lineTo(x, y);
                }
                prevX = x;
                prevY = y;
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(path);
                // The fill always runs down to the left axis minimum; MPAndroidChart's default
                // fill formatter fills to zero when the data spans both signs.
                float base = py(getAxisLeft().getAxisMinimum(), getAxisLeft());
                fill.lineTo(prevX, base);
                fill.lineTo(px(set.getEntryForIndex(0).getX()), base);
                fill.close();
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setPathEffect(null);
                mPaint.setColor(set.getFillColor());
                mPaint.setAlpha(85);
                canvas.drawPath(fill, mPaint);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setPathEffect(null);
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            mPaint.setColor(set.getColor());
            canvas.drawPath(path, mPaint);

            mPaint.setStyle(Paint.Style.FILL);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mTextPaint.setTextSize(dp(mData.getValueTextSize()));
            mTextPaint.setColor(mData.getValueTextColor());
            for (int j = 0; j < n; j++) {
                Entry e = set.getEntryForIndex(j);
                float x = px(e.getX()), y = py(e.getY(), getAxisLeft());
                mPaint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, dp(set.getCircleRadius()), mPaint);
                if (set.isDrawCircleHoleEnabled() && set.getCircleHoleRadius() < set.getCircleRadius()) {
                    mPaint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, dp(set.getCircleHoleRadius()), mPaint);
                }
                if (set.isDrawValuesEnabled()) {
                    String text = mData.getValueFormatter().getFormattedValue(e.getY());
                    canvas.drawText(text, x, y - dp(set.getCircleRadius()) - dp(3f), mTextPaint);
                }
            }
        }
    }

    /** A dashed (if set up) vertical line through the highlighted point. */
    @Override
    protected void drawHighlight(Canvas canvas, Highlight h, Entry e) {
        LineDataSet set = mData.getDataSetByIndex(h.getDataSetIndex());
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1f));
        // Only a vertical line is drawn, in the data set's own color; MPAndroidChart by default
        // draws both vertical and horizontal highlight lines in the set's highlight color.
        mPaint.setColor(set.getColor());
        mPaint.setPathEffect(set.getDashPathEffectHighlight());
        float x = px(e.getX());
        canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
        mPaint.setPathEffect(null);
    }

    /** The point nearest to the tap among the data sets that allow highlighting. */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (!mContent.contains(x, y)) return null;
        Highlight best = null;
        double bestDistance = Double.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            LineDataSet set = mData.getDataSetByIndex(i);
            if (!set.isHighlightEnabled()) continue;
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                double d = Math.hypot(px(e.getX()) - x, py(e.getY(), getAxisLeft()) - y);
                if (d < bestDistance) {
                    bestDistance = d;
                    best = new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        return best;
    }
}
