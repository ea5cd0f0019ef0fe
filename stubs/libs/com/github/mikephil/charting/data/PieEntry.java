// Stand-in for the unserved library MPAndroidChart (package com.github.mikephil.charting): only the members this app calls.
package com.github.mikephil.charting.data;

/** A pie slice: its value and label (plus an optional payload). */
public class PieEntry extends Entry {
    private final String mLabel;
    private final Object mData;

    public PieEntry(float value, String label) {
        this(value, label, null);
    }

    public PieEntry(float value, String label, Object data) {
        super(0f, value);
        mLabel = label;
        mData = data;
    }

    public float getValue() {
        return getY();
    }

    public String getLabel() {
        return mLabel;
    }

    public Object getData() {
        return mData;
    }
}
