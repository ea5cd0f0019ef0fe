/*
 * Connects the add icon in a PlanMainActivity layout to the activity's onClick and undoes that
 * link on unbind. The constructor looks the view up once in the source hierarchy and keeps it, so
 * unbind can later detach the listener from that same view.
 */
package com.selvenor.petalarm.ui.plan;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of PlanMainActivity, as ButterKnife would generate it. */
public class PlanMainActivity_ViewBinding implements Unbinder {
    private PlanMainActivity target;
    private View viewicAdd;

    public PlanMainActivity_ViewBinding(final PlanMainActivity target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws IllegalStateException, quoting the method description, when the
        // layout has no view with this id, so a missing icon fails at bind time rather than on the
        // first tap.
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.icAdd, "method 'onClick'");
        viewicAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        PlanMainActivity target = this.target;
        // A second unbind throws here, since the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        viewicAdd.setOnClickListener(null);
        viewicAdd = null;
    }
}
