/*
 * Fills the marker view's tvY and tvX text fields from the given root and clears them on unbind.
 * No click listeners are bound, so unbind only drops the two fields and the target.
 */
package com.selvenor.petalarm.ui.growth;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of MyMarkerView, as ButterKnife would generate it. */
public class LineFragment$MyMarkerView_ViewBinding implements Unbinder {
    private LineFragment.MyMarkerView target;

    public LineFragment$MyMarkerView_ViewBinding(final LineFragment.MyMarkerView target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing or the view is not a TextView.
        target.tvY = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.tvY, "field 'tvY'", android.widget.TextView.class);
        target.tvX = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.tvX, "field 'tvX'", android.widget.TextView.class);
        View view;
    }

    @Override
    public void unbind() {
        LineFragment.MyMarkerView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvY = null;
        target.tvX = null;
    }
}
