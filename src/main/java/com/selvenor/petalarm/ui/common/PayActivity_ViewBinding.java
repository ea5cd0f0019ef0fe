/*
 * Routes taps on btnPay in a PayActivity to the activity's onClick; no fields are bound. The
 * constructor must run before unbind. unbind detaches the listener, drops the view and the
 * activity, and throws IllegalStateException on a second call.
 */
package com.selvenor.petalarm.ui.common;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of PayActivity, as ButterKnife would generate it. */
public class PayActivity_ViewBinding implements Unbinder {
    private PayActivity target;
    private View viewbtnPay;

    public PayActivity_ViewBinding(final PayActivity target, View source) {
        this.target = target;
        View view;
        // Throws IllegalStateException naming "method 'onClick'" if the layout has no btnPay.
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnPay, "method 'onClick'");
        viewbtnPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        PayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        viewbtnPay.setOnClickListener(null);
        viewbtnPay = null;
    }
}
