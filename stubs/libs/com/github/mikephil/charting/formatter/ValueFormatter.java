// Stand-in for the unserved library MPAndroidChart (package com.github.mikephil.charting): only the members this app calls.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

/** Turns a value (axis position or data value) into its label. */
public class ValueFormatter {
    private final DecimalFormat mFormat = new DecimalFormat("0.##");

    public String getFormattedValue(float value) {
        return mFormat.format(value);
    }
}
