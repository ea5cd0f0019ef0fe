/*
 * Routes clicks from AccountMainActivity's search area, add icon, ledger chooser and the rbOutput
 * and rbInCome views to the activity's single onClick, which distinguishes them by view id. No
 * view fields of the activity are assigned here. The five views are held only so unbind can detach
 * the listeners that capture the activity.
 */
package com.selvenor.petalarm.ui.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of AccountMainActivity, as ButterKnife would generate it. */
public class AccountMainActivity_ViewBinding implements Unbinder {
    private AccountMainActivity target;
    private View viewrl_search_account;
    private View viewiv_action_add;
    private View viewllChooseAccount;
    private View viewrbOutput;
    private View viewrbInCome;

    public AccountMainActivity_ViewBinding(final AccountMainActivity target, View source) {
        this.target = target;
        View view;
        // Throws IllegalStateException naming method 'onClick' if the layout lacks this id. Each
        // of the five lookups below behaves the same way.
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.rl_search_account, "method 'onClick'");
        viewrl_search_account = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.iv_action_add, "method 'onClick'");
        viewiv_action_add = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.llChooseAccount, "method 'onClick'");
        viewllChooseAccount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        // rbOutput and rbInCome get the same click routing as the other views. The switch between
        // output and income therefore reaches the activity as a click on one of these two ids.
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.rbOutput, "method 'onClick'");
        viewrbOutput = view;
        // Shared debounce: tapping rbOutput and then rbInCome within the same main-thread turn
        // delivers only the first tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.rbInCome, "method 'onClick'");
        viewrbInCome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        AccountMainActivity target = this.target;
        // Rejects a second unbind. The removal order below differs from binding order and does not
        // matter, since each view is independent.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        viewiv_action_add.setOnClickListener(null);
        viewiv_action_add = null;
        viewllChooseAccount.setOnClickListener(null);
        viewllChooseAccount = null;
        viewrbInCome.setOnClickListener(null);
        viewrbInCome = null;
        viewrbOutput.setOnClickListener(null);
        viewrbOutput = null;
        viewrl_search_account.setOnClickListener(null);
        viewrl_search_account = null;
    }
}
