/*
 * Maps chart axis positions to label strings by index, wrapping around the length of the array.
 */
package com.selvenor.petalarm.widget.chart;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;

public class MyXFormatter extends ValueFormatter implements IAxisValueFormatter {
    private String[] mValues;
    private String unitX;
    public MyXFormatter(String[] values) {
        this.mValues = values;
    }
    public MyXFormatter(String[] values,String unitx) {
        this.mValues = values;
        this.unitX=unitx;
    }
    @Override
    public String getFormattedValue(float value) {
        // The cast happens before the modulo, so 5.7 with four labels gives index 1. A position of
        // -1 yields -1 and falls back to the first label. An empty array makes the modulo throw
        // ArithmeticException.
        int index = (int) value % mValues.length;
        if (index < 0){
            return mValues[0];
        }else{
            return mValues[index];
        }
    }
}
