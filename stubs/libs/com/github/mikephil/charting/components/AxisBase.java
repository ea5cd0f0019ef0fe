// Stand-in for the unserved library MPAndroidChart (package com.github.mikephil.charting): only the members this app calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/** An axis: its range (fixed or taken from the data), label positions and line styles. */
public abstract class AxisBase extends ComponentBase {
    protected boolean mDrawLabels = true;
    protected boolean mDrawAxisLine = true;
    protected boolean mDrawGridLines = true;
    protected int mGridColor = Color.GRAY;
    protected float mGridLineWidth = 1f;
    protected int mAxisLineColor = Color.GRAY;
    protected float mAxisLineWidth = 1f;
    protected DashPathEffect mGridDashPathEffect;
    protected DashPathEffect mAxisLineDashPathEffect;
    protected int mLabelCount = 6;
    protected boolean mForceLabels = false;
    protected float mGranularity = 1f;
    protected boolean mGranularityEnabled = false;
    protected boolean mCustomAxisMin = false;
    protected boolean mCustomAxisMax = false;
    protected float mAxisMinimum = 0f;
    protected float mAxisMaximum = 0f;
    protected ValueFormatter mValueFormatter;

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public int getGridColor() {
        return mGridColor;
    }

    public void setGridLineWidth(float width) {
        mGridLineWidth = width;
    }

    public float getGridLineWidth() {
        return mGridLineWidth;
    }

    public void setAxisLineColor(int color) {
        mAxisLineColor = color;
    }

    public int getAxisLineColor() {
        return mAxisLineColor;
    }

    public void setAxisLineWidth(float width) {
        mAxisLineWidth = width;
    }

    public float getAxisLineWidth() {
        return mAxisLineWidth;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        mGridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() {
        return mGridDashPathEffect;
    }

    public void setAxisLineDashedLine(DashPathEffect effect) {
        mAxisLineDashPathEffect = effect;
    }

    public DashPathEffect getAxisLineDashPathEffect() {
        return mAxisLineDashPathEffect;
    }

    public void setLabelCount(int count) {
        mLabelCount = count;
        mForceLabels = false;
    }

    /** With force, exactly count labels are spread evenly from the lowest to the highest shown value. */
    public void setLabelCount(int count, boolean force) {
        mLabelCount = count;
        mForceLabels = force;
    }

    public void setGranularity(float granularity) {
        mGranularity = granularity;
        mGranularityEnabled = true;
    }

    public float getGranularity() {
        return mGranularity;
    }

    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public void setAxisMaximum(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    /** The label formatter; a plain number formatter until one is set. */
    public ValueFormatter getValueFormatter() {
        if (mValueFormatter == null) mValueFormatter = new ValueFormatter();
        return mValueFormatter;
    }

    /** Fraction of the data span added below / above the data when the bound is not fixed. */
    protected float spaceMin() {
        return 0f;
    }

    protected float spaceMax() {
        return 0f;
    }

    /** Sets the axis range from the data range, keeping bounds fixed by setAxisMinimum/Maximum. */
    public void calculate(float dataMin, float dataMax) {
        float range = Math.abs(dataMax - dataMin);
        if (!mCustomAxisMin) mAxisMinimum = dataMin - range * spaceMin();
        if (!mCustomAxisMax) mAxisMaximum = dataMax + range * spaceMax();
        if (mAxisMaximum - mAxisMinimum <= 0f) {
            if (!mCustomAxisMax) mAxisMaximum = mAxisMinimum + 1f;
            else if (!mCustomAxisMin) mAxisMinimum = mAxisMaximum - 1f;
        }
    }

    /** The label positions between min and max (the shown part of the axis). */
    public List<Float> computeLabels(float min, float max) {
        List<Float> values = new ArrayList<>();
        float range = max - min;
        if (mLabelCount <= 0 || range <= 0f) return values;
        if (mForceLabels) {
            if (mLabelCount == 1) {
                values.add(min);
                return values;
            }
            float step = range / (mLabelCount - 1);
            for (int i = 0; i < mLabelCount; i++) values.add(min + step * i);
            return values;
        }
        double raw = range / mLabelCount;
        if (mGranularityEnabled && raw < mGranularity) raw = mGranularity;
        // Round the step up to 1, 2 or 5 times a power of ten.
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double r = raw / magnitude;
        double interval = (r <= 1 ? 1 : r <= 2 ? 2 : r <= 5 ? 5 : 10) * magnitude;
        double first = Math.ceil(min / interval) * interval;
        for (double v = first; v <= max + interval * 1e-4; v += interval) values.add((float) v + 0f); // + 0f: no "-0"
        return values;
    }
}
