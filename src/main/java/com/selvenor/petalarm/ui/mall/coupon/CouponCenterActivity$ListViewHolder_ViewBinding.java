package com.selvenor.petalarm.ui.mall.coupon;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of ListViewHolder, as ButterKnife would generate it. */
public class CouponCenterActivity$ListViewHolder_ViewBinding implements Unbinder {
    private CouponCenterActivity.ListViewHolder target;
    private View viewbtnOp;

    public CouponCenterActivity$ListViewHolder_ViewBinding(final CouponCenterActivity.ListViewHolder target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnOp, "method 'onClick'");
        viewbtnOp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        CouponCenterActivity.ListViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        viewbtnOp.setOnClickListener(null);
        viewbtnOp = null;
    }
}
