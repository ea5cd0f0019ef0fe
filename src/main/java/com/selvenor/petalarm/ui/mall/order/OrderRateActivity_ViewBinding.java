package com.selvenor.petalarm.ui.mall.order;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of OrderRateActivity, as ButterKnife would generate it. */
public class OrderRateActivity_ViewBinding implements Unbinder {
    private OrderRateActivity target;
    private View viewbtnDelete;

    public OrderRateActivity_ViewBinding(final OrderRateActivity target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, com.torvivan.keepPet.R.id.btnDelete, "method 'onClick'");
        viewbtnDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        OrderRateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        viewbtnDelete.setOnClickListener(null);
        viewbtnDelete = null;
    }
}
