// Stand-in for the unserved library MPAndroidChart (package com.github.mikephil.charting): only the members this app calls.
package com.github.mikephil.charting.components;

/** The chart description; the app only switches it off, and it has no text, so nothing is drawn. */
public class Description extends ComponentBase {
}
