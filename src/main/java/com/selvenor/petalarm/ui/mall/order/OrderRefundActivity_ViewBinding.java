/*
 * Routes taps on the commit button and the reason row of the refund screen to the activity's
 * single onClick, which tells them apart by view id. The constructor needs the layout to exist
 * already. unbind detaches both listeners and may run only once.
 */
package com.selvenor.petalarm.ui.mall.order;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of OrderRefundActivity, as ButterKnife would generate it. */
public class OrderRefundActivity_ViewBinding implements Unbinder {
    private OrderRefundActivity target;
    private View viewbtnCommit;
    private View viewllReason;

    public OrderRefundActivity_ViewBinding(final OrderRefundActivity target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnCommit, "method 'onClick'");
        viewbtnCommit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        // Reuses the local view variable; the field keeps the reference that unbind needs.
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.llReason, "method 'onClick'");
        viewllReason = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        OrderRefundActivity target = this.target;
        // The null target marks a cleared binding, so a second unbind throws instead of touching
        // views already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        viewbtnCommit.setOnClickListener(null);
        viewbtnCommit = null;
        viewllReason.setOnClickListener(null);
        viewllReason = null;
    }
}
