/*
 * Connects the save button of the remark screen to the activity's onClick through a debouncing
 * listener, and undoes that in unbind so the button no longer holds the activity.
 */
package com.selvenor.petalarm.ui.mall.order;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of OrderRemarkActivity, as ButterKnife would generate it. */
public class OrderRemarkActivity_ViewBinding implements Unbinder {
    private OrderRemarkActivity target;
    private View viewbtnSave;

    public OrderRemarkActivity_ViewBinding(final OrderRemarkActivity target, View source) {
        this.target = target;
        View view;
        // The lookup throws when btnSave is absent from the source view tree, naming onClick in
        // the message.
        view = Utils.findRequiredView(source, com.torvivan.keepPet.R.id.btnSave, "method 'onClick'");
        viewbtnSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        OrderRemarkActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        viewbtnSave.setOnClickListener(null);
        viewbtnSave = null;
    }
}
