/*
 * Hooks VipDialog's ok and close buttons to its shared onClick through debouncing listeners,
 * finding both in the source view. Construction fails with an exception if either id is absent.
 * unbind removes the listeners and forgets the target, and it may be called only once.
 */
package com.selvenor.petalarm.ui.vip;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of VipDialog, as ButterKnife would generate it. */
public class VipDialog_ViewBinding implements Unbinder {
    private VipDialog target;
    private View viewbtnOk;
    private View viewbtnClose;

    public VipDialog_ViewBinding(final VipDialog target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnOk, "method 'onClick'");
        viewbtnOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        // Both listeners pass the tapped view, so the one onClick receives taps from either
        // button.
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnClose, "method 'onClick'");
        viewbtnClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        VipDialog target = this.target;
        // Throws before touching the view fields, which a first unbind has already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        viewbtnClose.setOnClickListener(null);
        viewbtnClose = null;
        viewbtnOk.setOnClickListener(null);
        viewbtnOk = null;
    }
}
