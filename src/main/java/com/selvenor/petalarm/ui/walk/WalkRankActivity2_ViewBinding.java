/*
 * Attaches a debouncing click listener to WalkRankActivity2's back button that forwards the tapped
 * view to the activity's onClick; unbind removes it and forgets the activity. The constructor
 * throws if the layout has no such button.
 */
package com.selvenor.petalarm.ui.walk;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of WalkRankActivity2, as ButterKnife would generate it. */
public class WalkRankActivity2_ViewBinding implements Unbinder {
    private WalkRankActivity2 target;
    private View viewbtnBack;

    public WalkRankActivity2_ViewBinding(final WalkRankActivity2 target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, com.torvivan.keepPet.R.id.btnBack, "method 'onClick'");
        viewbtnBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        WalkRankActivity2 target = this.target;
        // Unbinding twice throws here, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        viewbtnBack.setOnClickListener(null);
        viewbtnBack = null;
    }
}
