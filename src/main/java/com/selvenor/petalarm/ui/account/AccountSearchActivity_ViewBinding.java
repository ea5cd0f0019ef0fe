/*
 * Sends clicks on AccountSearchActivity's rl_cancel and btnSearch views to the activity's onClick,
 * which tells them apart by id. No view fields of the activity are assigned here. Both views are
 * kept so unbind, which may run only once, can detach their listeners.
 */
package com.selvenor.petalarm.ui.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of AccountSearchActivity, as ButterKnife would generate it. */
public class AccountSearchActivity_ViewBinding implements Unbinder {
    private AccountSearchActivity target;
    private View viewrl_cancel;
    private View viewbtnSearch;

    public AccountSearchActivity_ViewBinding(final AccountSearchActivity target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.rl_cancel, "method 'onClick'");
        viewrl_cancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        // Debounced like the cancel view. Because the flag is shared, tapping cancel and then
        // search in the same main-thread turn delivers only the cancel.
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnSearch, "method 'onClick'");
        viewbtnSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        AccountSearchActivity target = this.target;
        // A repeated unbind throws here; the first call leaves target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        viewbtnSearch.setOnClickListener(null);
        viewbtnSearch = null;
        viewrl_cancel.setOnClickListener(null);
        viewrl_cancel = null;
    }
}
