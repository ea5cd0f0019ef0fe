/*
 * Binds the marker's two text fields to the tvY and tvX views found in a given view and clears
 * them again on unbind. The one-argument constructor searches the marker's own view tree, matching
 * ButterKnife.bind(this, this) in MyMarkerView.
 */
package com.selvenor.petalarm.ui.growth;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvenor.petalarm.R;

public final class LineFragment_MyMarkerView_ViewBinding implements Unbinder {
    private LineFragment.MyMarkerView target;

    public LineFragment_MyMarkerView_ViewBinding(LineFragment.MyMarkerView target, View source) {
        this.target = target;
        target.tvY = Utils.findRequiredViewAsType(source, R.id.tvY, "field 'tvY'", TextView.class);
        target.tvX = Utils.findRequiredViewAsType(source, R.id.tvX, "field 'tvX'", TextView.class);
    }

    @Override
    public void unbind() {
        LineFragment.MyMarkerView target = this.target;
        // The first unbind sets target to null, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvY = null;
        target.tvX = null;
    }

    public LineFragment_MyMarkerView_ViewBinding(LineFragment.MyMarkerView target) {
        this(target, target);
    }
}
