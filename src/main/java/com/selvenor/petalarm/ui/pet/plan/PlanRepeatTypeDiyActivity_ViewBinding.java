/*
 * Routes taps on the llRepeatType row and the btnOk button to the activity's single onClick, which
 * tells them apart by view id. Both listeners debounce repeated taps. unbind clears them and drops
 * the references, and a second call throws.
 */
package com.selvenor.petalarm.ui.pet.plan;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of PlanRepeatTypeDiyActivity, as ButterKnife would generate it. */
public class PlanRepeatTypeDiyActivity_ViewBinding implements Unbinder {
    private PlanRepeatTypeDiyActivity target;
    private View viewllRepeatType;
    private View viewbtnOk;

    public PlanRepeatTypeDiyActivity_ViewBinding(final PlanRepeatTypeDiyActivity target, View source) {
        this.target = target;
        View view;
        // Each required lookup throws at bind time if its id is missing, so both views must exist
        // in the activity's layout.
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.llRepeatType, "method 'onClick'");
        viewllRepeatType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.torvivan.keepPet.R.id.btnOk, "method 'onClick'");
        viewbtnOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        PlanRepeatTypeDiyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Listener removal order does not matter here; each view is detached and released
        // independently.
        viewbtnOk.setOnClickListener(null);
        viewbtnOk = null;
        viewllRepeatType.setOnClickListener(null);
        viewllRepeatType = null;
    }
}
