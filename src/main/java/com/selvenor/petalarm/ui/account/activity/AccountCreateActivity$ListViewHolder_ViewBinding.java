/*
 * Fills a list row holder of AccountCreateActivity with its ivChose and ivIcon images and its
 * tvName text. No listeners are attached, so unbind only nulls these three fields and rejects a
 * repeated call.
 */
package com.selvenor.petalarm.ui.account.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of ListViewHolder, as ButterKnife would generate it. */
public class AccountCreateActivity$ListViewHolder_ViewBinding implements Unbinder {
    private AccountCreateActivity.ListViewHolder target;

    public AccountCreateActivity$ListViewHolder_ViewBinding(final AccountCreateActivity.ListViewHolder target, View source) {
        this.target = target;
        // Each lookup checks the view type. A row layout that lacks one of these ids, or holds
        // another view type under it, throws IllegalStateException when the holder is built.
        target.ivChose = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.ivChose, "field 'ivChose'", android.widget.ImageView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.ivIcon, "field 'ivIcon'", android.widget.ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.tvName, "field 'tvName'", android.widget.TextView.class);
        View view;
    }

    @Override
    public void unbind() {
        AccountCreateActivity.ListViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ivChose = null;
        target.ivIcon = null;
        target.tvName = null;
    }
}
