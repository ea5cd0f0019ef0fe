/*
 * Sends clicks on SearchAccountDetailsActivity's ll_user_info and menu_settings views to the
 * activity's onClick, which gets the clicked view and branches on its id. No fields of the
 * activity are filled. The two views are stored so unbind can remove listeners whose closures hold
 * the activity.
 */
package com.selvenor.petalarm.ui.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of SearchAccountDetailsActivity, as ButterKnife would generate it. */
public class SearchAccountDetailsActivity_ViewBinding implements Unbinder {
    private SearchAccountDetailsActivity target;
    private View viewll_user_info;
    private View viewmenu_settings;

    public SearchAccountDetailsActivity_ViewBinding(final SearchAccountDetailsActivity target, View source) {
        this.target = target;
        View view;
        // Throws IllegalStateException if ll_user_info is absent. The quoted text is used only in
        // that message.
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.ll_user_info, "method 'onClick'");
        viewll_user_info = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.menu_settings, "method 'onClick'");
        viewmenu_settings = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        SearchAccountDetailsActivity target = this.target;
        // Guards against a second unbind; the listeners below are already gone after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        viewll_user_info.setOnClickListener(null);
        viewll_user_info = null;
        viewmenu_settings.setOnClickListener(null);
        viewmenu_settings = null;
    }
}
