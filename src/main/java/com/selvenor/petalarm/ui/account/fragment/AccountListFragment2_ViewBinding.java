/*
 * Fills AccountListFragment2's rvList and refreshLayout fields from the fragment's view,
 * type-checking each; the refresh layout must be a SmartRefreshLayout. No clicks are wired, so
 * unbind only nulls the two fields and rejects a second call.
 */
package com.selvenor.petalarm.ui.account.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of AccountListFragment2, as ButterKnife would generate it. */
public class AccountListFragment2_ViewBinding implements Unbinder {
    private AccountListFragment2 target;

    public AccountListFragment2_ViewBinding(final AccountListFragment2 target, View source) {
        this.target = target;
        // Throws IllegalStateException naming 'rvList' if the id is missing or the view is not a
        // RecyclerView.
        target.rvList = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.rvList, "field 'rvList'", androidx.recyclerview.widget.RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.refreshLayout, "field 'refreshLayout'", com.scwang.smart.refresh.layout.SmartRefreshLayout.class);
        View view;
    }

    @Override
    public void unbind() {
        AccountListFragment2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rvList = null;
        target.refreshLayout = null;
    }
}
