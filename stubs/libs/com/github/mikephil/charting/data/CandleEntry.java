// Stand-in for the unserved library MPAndroidChart (package com.github.mikephil.charting): only the members this app calls.
package com.github.mikephil.charting.data;

/** An entry carrying a high value; it is plotted at its high. */
public class CandleEntry extends Entry {
    private final float mHigh;

    public CandleEntry(float x, float high) {
        super(x, high);
        mHigh = high;
    }

    public float getHigh() {
        return mHigh;
    }
}
