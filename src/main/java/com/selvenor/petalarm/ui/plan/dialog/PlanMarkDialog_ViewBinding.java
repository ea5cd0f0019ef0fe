/*
 * Fills four view fields of a PlanMarkDialog and sends taps on the time view and the save button
 * to the dialog's onClick. Lookups happen before listeners are set, and unbind reverses both: it
 * nulls the dialog's fields and removes the two listeners.
 */
package com.selvenor.petalarm.ui.plan.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of PlanMarkDialog, as ButterKnife would generate it. */
public class PlanMarkDialog_ViewBinding implements Unbinder {
    private PlanMarkDialog target;
    private View viewtvTime;
    private View viewbtnSave;

    public PlanMarkDialog_ViewBinding(final PlanMarkDialog target, View source) {
        this.target = target;
        // tvTime is both a field and, further down, a click target, so the same view is looked up
        // twice and unbind both nulls the field and clears its listener.
        target.tvTime = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.tvTime, "field 'tvTime'", android.widget.TextView.class);
        target.tvNoteName = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.tvNoteName, "field 'tvNoteName'", android.widget.TextView.class);
        target.ivNoteIcon = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.ivNoteIcon, "field 'ivNoteIcon'", android.widget.ImageView.class);
        target.etRemark = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.etRemark, "field 'etRemark'", android.widget.EditText.class);
        View view;
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.tvTime, "method 'onClick'");
        viewtvTime = view;
        // Debounced: a tap arriving before clicks are re-enabled on the main thread after the last
        // one is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnSave, "method 'onClick'");
        viewbtnSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        PlanMarkDialog target = this.target;
        // Calling unbind again throws, as target is null from the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvTime = null;
        target.tvNoteName = null;
        target.ivNoteIcon = null;
        target.etRemark = null;
        viewbtnSave.setOnClickListener(null);
        viewbtnSave = null;
        viewtvTime.setOnClickListener(null);
        viewtvTime = null;
    }
}
