/*
 * Connects the btnCommit view of the given root to the activity's onClick through a debounced
 * listener, and removes that link in unbind, which can be called only once.
 */
package com.selvenor.petalarm.ui.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of FeedbackActivity, as ButterKnife would generate it. */
public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;
    /**
     * Held only so unbind can clear the listener on this exact view.
     */
    private View viewbtnCommit;

    public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnCommit, "method 'onClick'");
        viewbtnCommit = view;
        // Each click is handed to target.onClick with the tapped view, so the activity decides
        // what the click does.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        FeedbackActivity target = this.target;
        // The first unbind nulls target, and any later call throws IllegalStateException here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        viewbtnCommit.setOnClickListener(null);
        viewbtnCommit = null;
    }
}
