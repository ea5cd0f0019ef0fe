/*
 * Looks up the reason dialog's list view under the given root and stores it in the dialog's rvList
 * field; unbind nulls that field again. No click listener is installed here.
 */
package com.selvenor.petalarm.ui.mall.order;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of ReasonDialog, as ButterKnife would generate it. */
public class OrderRefundActivity$ReasonDialog_ViewBinding implements Unbinder {
    private OrderRefundActivity.ReasonDialog target;

    public OrderRefundActivity$ReasonDialog_ViewBinding(final OrderRefundActivity.ReasonDialog target, View source) {
        this.target = target;
        // Throws if rvList is missing from the layout or is not a RecyclerView.
        target.rvList = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.rvList, "field 'rvList'", androidx.recyclerview.widget.RecyclerView.class);
        View view;
    }

    @Override
    public void unbind() {
        OrderRefundActivity.ReasonDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rvList = null;
    }
}
