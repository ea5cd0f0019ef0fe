/*
 * Finds eight views of the user-info layout, one button and seven rows, and gives each one a
 * debounced listener. Every listener calls the same activity onClick, so that method has to branch
 * on the view it is passed. unbind clears all eight listeners and references, and throws if it
 * runs again.
 */
package com.selvenor.petalarm.ui.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of UserInfoActivity, as ButterKnife would generate it. */
public class UserInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled in unbind. Its null state is what marks the bindings as
     * cleared.
     */
    private UserInfoActivity target;
    /**
     * One field per clickable view, kept only so unbind can detach that view's listener.
     */
    private View viewbtnSave;
    private View viewllLogOut;
    private View viewllWx;
    private View viewllQq;
    private View viewllAvatar;
    private View viewllPrivacy;
    private View viewllUser;
    private View viewllCallOut;

    public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
        this.target = target;
        View view;
        // If any of the eight ids is missing from the layout, findRequiredView throws during
        // construction, and no later views get wired.
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnSave, "method 'onClick'");
        viewbtnSave = view;
        // Every listener captures the same final target, so all eight keep the activity reachable
        // until unbind removes them.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        // Same pattern as btnSave: store the view, then route its debounced click to onClick.
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.llLogOut, "method 'onClick'");
        viewllLogOut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.llWx, "method 'onClick'");
        viewllWx = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.llQq, "method 'onClick'");
        viewllQq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.llAvatar, "method 'onClick'");
        viewllAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.llPrivacy, "method 'onClick'");
        viewllPrivacy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.llUser, "method 'onClick'");
        viewllUser = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        // The last lookup. Because DebouncingOnClickListener instances share one flag, two quick
        // taps on different rows still produce one onClick.
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.llCallOut, "method 'onClick'");
        viewllCallOut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        UserInfoActivity target = this.target;
        // A repeated unbind fails here instead of calling setOnClickListener on fields that are
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // The listeners are cleared in a different order than they were set. Each view's pair of
        // statements stands alone, so the order does not change the result.
        viewbtnSave.setOnClickListener(null);
        viewbtnSave = null;
        viewllAvatar.setOnClickListener(null);
        viewllAvatar = null;
        viewllCallOut.setOnClickListener(null);
        viewllCallOut = null;
        viewllLogOut.setOnClickListener(null);
        viewllLogOut = null;
        viewllPrivacy.setOnClickListener(null);
        viewllPrivacy = null;
        viewllQq.setOnClickListener(null);
        viewllQq = null;
        viewllUser.setOnClickListener(null);
        viewllUser = null;
        viewllWx.setOnClickListener(null);
        viewllWx = null;
    }
}
