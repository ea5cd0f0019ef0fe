// Stand-in for the unserved library MPAndroidChart (package com.github.mikephil.charting): only the members this app calls.
package com.github.mikephil.charting.components;

/** A value axis on the left or right of the chart; spaceTop/spaceBottom are percent of the data span. */
public class YAxis extends AxisBase {
    private final boolean mLeft;
    private float mSpaceTop = 10f;
    private float mSpaceBottom = 10f;

    public YAxis(boolean left) {
        mLeft = left;
    }

    public boolean isLeft() {
        return mLeft;
    }

    public void setSpaceTop(float percent) {
        mSpaceTop = percent;
    }

    public float getSpaceTop() {
        return mSpaceTop;
    }

    @Override
    protected float spaceMin() {
        return mSpaceBottom / 100f;
    }

    @Override
    protected float spaceMax() {
        return mSpaceTop / 100f;
    }
}
