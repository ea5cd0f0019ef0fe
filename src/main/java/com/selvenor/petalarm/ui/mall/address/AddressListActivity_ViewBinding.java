/*
 * Connects the btnAdd view to the activity's onClick through a debounced listener. unbind removes
 * that listener and can be called only once.
 */
package com.selvenor.petalarm.ui.mall.address;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of AddressListActivity, as ButterKnife would generate it. */
public class AddressListActivity_ViewBinding implements Unbinder {
    private AddressListActivity target;
    /**
     * Kept only so unbind can clear the listener on this view.
     */
    private View viewbtnAdd;

    public AddressListActivity_ViewBinding(final AddressListActivity target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnAdd, "method 'onClick'");
        viewbtnAdd = view;
        // Each click passes the tapped view to target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        AddressListActivity target = this.target;
        // A repeated unbind throws, because target is already null from the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        viewbtnAdd.setOnClickListener(null);
        viewbtnAdd = null;
    }
}
