/*
 * Connects three rows in ChangeBacksActivity's layout (camera, album and system) to the activity's
 * one onClick method, each through a debouncing listener that passes on the tapped view. The
 * constructor must run against an inflated layout that contains all three ids. unbind reverses the
 * binding by clearing each listener and the target, and it may run only once.
 */
package com.selvenor.petalarm.ui.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of ChangeBacksActivity, as ButterKnife would generate it. */
public class ChangeBacksActivity_ViewBinding implements Unbinder {
    private ChangeBacksActivity target;
    private View viewllCamera;
    private View viewllAlbum;
    private View viewllSystem;

    public ChangeBacksActivity_ViewBinding(final ChangeBacksActivity target, View source) {
        this.target = target;
        View view;
        // Throws if the id is absent, so a layout missing any one of these rows fails at bind time
        // rather than on a tap.
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.llCamera, "method 'onClick'");
        viewllCamera = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.llAlbum, "method 'onClick'");
        viewllAlbum = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.llSystem, "method 'onClick'");
        viewllSystem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        ChangeBacksActivity target = this.target;
        // target doubles as the bound flag: null means unbind already ran, and a repeat call fails
        // here before touching the nulled view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        viewllAlbum.setOnClickListener(null);
        viewllAlbum = null;
        viewllCamera.setOnClickListener(null);
        viewllCamera = null;
        viewllSystem.setOnClickListener(null);
        viewllSystem = null;
    }
}
