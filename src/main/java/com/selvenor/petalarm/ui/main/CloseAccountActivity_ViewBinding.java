/*
 * Finds the btnSave view in the given root and sends its debounced clicks to the activity's
 * onClick. unbind later detaches the listener, and it may run only once.
 */
package com.selvenor.petalarm.ui.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of CloseAccountActivity, as ButterKnife would generate it. */
public class CloseAccountActivity_ViewBinding implements Unbinder {
    private CloseAccountActivity target;
    /**
     * Kept so unbind can remove the listener from the same view it was set on.
     */
    private View viewbtnSave;

    public CloseAccountActivity_ViewBinding(final CloseAccountActivity target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, com.torvivan.keepPet.R.id.btnSave, "method 'onClick'");
        viewbtnSave = view;
        // The anonymous listener captures the final target parameter, so it keeps the activity
        // reachable until unbind clears it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        CloseAccountActivity target = this.target;
        // A second unbind throws here, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        viewbtnSave.setOnClickListener(null);
        viewbtnSave = null;
    }
}
