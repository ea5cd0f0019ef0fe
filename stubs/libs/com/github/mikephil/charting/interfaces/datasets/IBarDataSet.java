// Stand-in for the unserved library MPAndroidChart (package com.github.mikephil.charting): only the members this app calls.
package com.github.mikephil.charting.interfaces.datasets;

/** The type BarData is built from; BarDataSet is its only implementation. */
public interface IBarDataSet {
}
