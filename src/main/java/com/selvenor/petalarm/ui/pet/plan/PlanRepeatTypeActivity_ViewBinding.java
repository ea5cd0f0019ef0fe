/*
 * Sends taps on the tvDiy view of the repeat type screen to the activity's onClick through a
 * debouncing listener, and removes that listener on unbind.
 */
package com.selvenor.petalarm.ui.pet.plan;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of PlanRepeatTypeActivity, as ButterKnife would generate it. */
public class PlanRepeatTypeActivity_ViewBinding implements Unbinder {
    private PlanRepeatTypeActivity target;
    private View viewtvDiy;

    public PlanRepeatTypeActivity_ViewBinding(final PlanRepeatTypeActivity target, View source) {
        this.target = target;
        View view;
        // The binding fails at construction when tvDiy is absent from the source tree.
        view = Utils.findRequiredView(source, com.torvivan.keepPet.R.id.tvDiy, "method 'onClick'");
        viewtvDiy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        PlanRepeatTypeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any later unbind throw.
        this.target = null;
        viewtvDiy.setOnClickListener(null);
        viewtvDiy = null;
    }
}
