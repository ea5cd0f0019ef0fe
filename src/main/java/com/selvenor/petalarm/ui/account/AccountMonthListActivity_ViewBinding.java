/*
 * Fills AccountMonthListActivity's tvTime, tvCost, rvList, refreshLayout and tabs fields, checking
 * each view's type, and sends clicks on tvTime to the activity's onClick. tvTime is both a field
 * and the click source, so onClick can update the shown time through the field. unbind nulls the
 * five fields, detaches the listener and may run once.
 */
package com.selvenor.petalarm.ui.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of AccountMonthListActivity, as ButterKnife would generate it. */
public class AccountMonthListActivity_ViewBinding implements Unbinder {
    private AccountMonthListActivity target;
    private View viewtvTime;

    public AccountMonthListActivity_ViewBinding(final AccountMonthListActivity target, View source) {
        this.target = target;
        // The view is cast to the given class. Another view type under this id throws
        // IllegalStateException naming 'tvTime' instead of failing later with a cast error.
        target.tvTime = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.tvTime, "field 'tvTime'", android.widget.TextView.class);
        target.tvCost = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.tvCost, "field 'tvCost'", android.widget.TextView.class);
        target.rvList = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.rvList, "field 'rvList'", androidx.recyclerview.widget.RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.refreshLayout, "field 'refreshLayout'", androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class);
        target.tabs = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.tabs, "field 'tabs'", module.widget.MyCommonTabLayout.class);
        View view;
        // Looked up again under the same id as the field above, so viewtvTime and target.tvTime
        // refer to one view.
        view = Utils.findRequiredView(source, com.torvivan.keepPet.R.id.tvTime, "method 'onClick'");
        viewtvTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        AccountMonthListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvTime = null;
        target.tvCost = null;
        target.rvList = null;
        target.refreshLayout = null;
        target.tabs = null;
        // The fields are nulled first. The captured target stays reachable through this listener
        // until it is removed here.
        viewtvTime.setOnClickListener(null);
        viewtvTime = null;
    }
}
