/*
 * Routes taps on the cancel and apply views in PendantsDialog's layout to the dialog's single
 * onClick, each through a debouncing listener. Both ids must exist in the source view or
 * construction throws. unbind drops the listeners and the target, and it throws if called twice.
 */
package com.selvenor.petalarm.ui.user.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of PendantsDialog, as ButterKnife would generate it. */
public class PendantsDialog_ViewBinding implements Unbinder {
    private PendantsDialog target;
    private View viewtvCancel;
    private View viewtvApply;

    public PendantsDialog_ViewBinding(final PendantsDialog target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.tvCancel, "method 'onClick'");
        // Kept in a field so unbind can remove this listener; repeat taps that arrive before the
        // debounce re-enable are dropped.
        viewtvCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.tvApply, "method 'onClick'");
        viewtvApply = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        PendantsDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        viewtvCancel.setOnClickListener(null);
        viewtvCancel = null;
        viewtvApply.setOnClickListener(null);
        viewtvApply = null;
    }
}
