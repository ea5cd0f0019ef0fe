/*
 * Attaches a debouncing click listener to VipActivity's service view and buy button; both forward
 * the tapped view to the activity's onClick. The constructor throws if either id is missing from
 * the source layout. unbind clears both listeners and the target, and a second unbind throws.
 */
package com.selvenor.petalarm.ui.vip;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of VipActivity, as ButterKnife would generate it. */
public class VipActivity_ViewBinding implements Unbinder {
    private VipActivity target;
    private View viewvip_service;
    private View viewbtnBuy;

    public VipActivity_ViewBinding(final VipActivity target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.vip_service, "method 'onClick'");
        viewvip_service = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        // A double tap on buy inside the debounce window reaches onClick once.
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnBuy, "method 'onClick'");
        viewbtnBuy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        VipActivity target = this.target;
        // A null target marks an earlier unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        viewbtnBuy.setOnClickListener(null);
        viewbtnBuy = null;
        viewvip_service.setOnClickListener(null);
        viewvip_service = null;
    }
}
