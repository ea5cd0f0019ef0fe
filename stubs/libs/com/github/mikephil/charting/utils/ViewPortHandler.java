// Stand-in for the unserved library MPAndroidChart (package com.github.mikephil.charting): only the members this app calls.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.view.View;

/** Holds the chart's pan matrix; only its horizontal translation is used (dragging along x). */
public class ViewPortHandler {
    private final Matrix mMatrixTouch = new Matrix();

    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        mMatrixTouch.set(newMatrix);
        if (invalidate) chart.invalidate();
        return mMatrixTouch;
    }

    public Matrix getMatrixTouch() {
        return mMatrixTouch;
    }

    public float getTransX() {
        float[] v = new float[9];
        mMatrixTouch.getValues(v);
        return v[Matrix.MTRANS_X];
    }

    public void setTransX(float transX) {
        mMatrixTouch.setTranslate(transX, 0f);
    }
}
