// Stand-in for the unserved library MPAndroidChart (package com.github.mikephil.charting): only the members this app calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/** The data sets of one chart plus the style of their value labels (text size in dp). */
public abstract class ChartData<S> {
    protected final List<S> mDataSets;
    private float mValueTextSize = 9f;
    private int mValueTextColor = Color.BLACK;
    private ValueFormatter mValueFormatter = new ValueFormatter();

    public ChartData(List<? extends S> dataSets) {
        mDataSets = new ArrayList<>(dataSets);
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public S getDataSetByIndex(int index) {
        return mDataSets.get(index);
    }

    /** Data set i as a DataSet (every set type in this stand-in extends it). */
    public DataSet<?> set(int index) {
        return (DataSet<?>) mDataSets.get(index);
    }

    public int getEntryCount() {
        int count = 0;
        for (int i = 0; i < mDataSets.size(); i++) count += set(i).getEntryCount();
        return count;
    }

    /** {xMin, xMax, yMin, yMax} over all entries; call only when there is at least one entry. */
    public float[] getBounds() {
        float[] b = {Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE};
        for (int i = 0; i < mDataSets.size(); i++) {
            DataSet<?> s = set(i);
            for (int j = 0; j < s.getEntryCount(); j++) {
                Entry e = s.getEntryForIndex(j);
                b[0] = Math.min(b[0], e.getX());
                b[1] = Math.max(b[1], e.getX());
                b[2] = Math.min(b[2], e.getY());
                b[3] = Math.max(b[3], e.getY());
            }
        }
        return b;
    }

    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public float getValueTextSize() {
        return mValueTextSize;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    public int getValueTextColor() {
        return mValueTextColor;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return mValueFormatter;
    }
}
