/*
 * Wires PermissionLocationDialog's confirm image and cancel text to the dialog's onClick, which
 * receives the tapped view to tell them apart. No fields of the dialog are set. The binding keeps
 * its own references to both views only so that unbind can remove their listeners. Binding throws
 * if either id is missing from the layout, and unbind clears everything once and throws on a
 * repeat call.
 */
package com.selvenor.petalarm.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of PermissionLocationDialog, as ButterKnife would generate it. */
public class PermissionLocationDialog_ViewBinding implements Unbinder {
    private PermissionLocationDialog target;
    private View viewiv_location_permission_confirm;
    private View viewtv_location_permission_cancel;

    public PermissionLocationDialog_ViewBinding(final PermissionLocationDialog target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws when the id is absent; the string names the handler in that
        // error.
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.iv_location_permission_confirm, "method 'onClick'");
        viewiv_location_permission_confirm = view;
        // The listener is debounced, so a quick second tap is dropped until it re-arms on the main
        // thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.tv_location_permission_cancel, "method 'onClick'");
        viewtv_location_permission_cancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        PermissionLocationDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        viewiv_location_permission_confirm.setOnClickListener(null);
        viewiv_location_permission_confirm = null;
        // Removing the listeners drops the views' reference to the anonymous listeners, which
        // capture target.
        viewtv_location_permission_cancel.setOnClickListener(null);
        viewtv_location_permission_cancel = null;
    }
}
