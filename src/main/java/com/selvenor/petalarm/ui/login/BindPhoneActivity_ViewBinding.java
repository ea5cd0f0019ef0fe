/*
 * Routes taps on the commit, clear and send-code views to the activity's single onClick and keeps
 * the three views so unbind can detach them. Nothing is assigned to the activity's fields.
 */
package com.selvenor.petalarm.ui.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of BindPhoneActivity, as ButterKnife would generate it. */
public class BindPhoneActivity_ViewBinding implements Unbinder {
    private BindPhoneActivity target;
    private View viewbtnCommit;
    private View viewbtnClear;
    private View viewtvSendAuthCode;

    public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
        this.target = target;
        View view;
        // A missing btnCommit, btnClear or tvSendAuthCode id makes findRequiredView throw here,
        // naming the onClick binding.
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnCommit, "method 'onClick'");
        viewbtnCommit = view;
        // The debouncing listener drops a tap that comes before the previous tap's re-enable has
        // run, which keeps a quick double tap from reaching onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnClear, "method 'onClick'");
        viewbtnClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.tvSendAuthCode, "method 'onClick'");
        viewtvSendAuthCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        BindPhoneActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // After this a second unbind throws, and the three views no longer reference the activity
        // through their listeners.
        this.target = null;
        viewbtnClear.setOnClickListener(null);
        viewbtnClear = null;
        viewbtnCommit.setOnClickListener(null);
        viewbtnCommit = null;
        viewtvSendAuthCode.setOnClickListener(null);
        viewtvSendAuthCode = null;
    }
}
