// Stand-in for the unserved library MPAndroidChart (package com.github.mikephil.charting): only the members this app calls.
package com.github.mikephil.charting.data;

import java.util.List;

/** Pie slices; sliceSpace and selectionShift are in dp. */
public class PieDataSet extends DataSet<PieEntry> {
    private float mSliceSpace = 0f;
    private float mSelectionShift = 12f;

    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }

    public void setSliceSpace(float space) {
        mSliceSpace = space;
    }

    public float getSliceSpace() {
        return mSliceSpace;
    }

    public void setSelectionShift(float shift) {
        mSelectionShift = shift;
    }

    public float getSelectionShift() {
        return mSelectionShift;
    }

    /** A pie's legend has one row per slice. */
    @Override
    public void addLegendEntries(List<String> labels, List<Integer> colors) {
        for (int i = 0; i < getEntryCount(); i++) {
            labels.add(getEntryForIndex(i).getLabel());
            colors.add(getColor(i));
        }
    }
}
