/*
 * Connects four login controls to the activity's single onClick: the send-code text, the login
 * button and the two third-party sign-in buttons. Each view is held so unbind can detach it, and
 * no activity fields are filled.
 */
package com.selvenor.petalarm.ui.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of LoginActivity, as ButterKnife would generate it. */
public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;
    private View viewtvSendAuthCode;
    private View viewbtnLogin;
    private View viewbtnWx;
    private View viewbtnQQ;

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws IllegalStateException naming the onClick binding when an id is
        // missing, so all four ids must be in source.
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.tvSendAuthCode, "method 'onClick'");
        viewtvSendAuthCode = view;
        // A tap arriving before the previous tap's posted re-enable has run is dropped, so a fast
        // double tap on login or send code reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                // onClick gets the tapped view p and must tell the four controls apart from it.
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnLogin, "method 'onClick'");
        viewbtnLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnWx, "method 'onClick'");
        viewbtnWx = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnQQ, "method 'onClick'");
        viewbtnQQ = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is nulled first, so a repeated unbind throws before any listener is touched.
        this.target = null;
        viewbtnLogin.setOnClickListener(null);
        viewbtnLogin = null;
        viewbtnQQ.setOnClickListener(null);
        viewbtnQQ = null;
        viewbtnWx.setOnClickListener(null);
        viewbtnWx = null;
        viewtvSendAuthCode.setOnClickListener(null);
        viewtvSendAuthCode = null;
    }
}
