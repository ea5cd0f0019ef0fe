/*
 * Wires AccountEditActivity's five clickable views to the activity's single onClick, which gets
 * the clicked view and must branch on its id: the save button, llType, tvType, tvDate and
 * tvSZType. No view fields of the activity are set here. The five views are stored only so unbind
 * can drop their listeners. Ids are looked up in order, so a missing id throws
 * IllegalStateException and leaves later views unwired.
 */
package com.selvenor.petalarm.ui.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of AccountEditActivity, as ButterKnife would generate it. */
public class AccountEditActivity_ViewBinding implements Unbinder {
    private AccountEditActivity target;
    private View viewbtnSave;
    private View viewllType;
    private View viewtvType;
    private View viewtvDate;
    private View viewtvSZType_;

    public AccountEditActivity_ViewBinding(final AccountEditActivity target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnSave, "method 'onClick'");
        viewbtnSave = view;
        // The debounce flag is shared by all five listeners, so a quick second tap on save, or on
        // any other of these views, is ignored until the main thread has moved on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        // llType and tvType are wired separately. onClick is called with whichever of the two
        // views received the tap.
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.llType, "method 'onClick'");
        viewllType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.tvType, "method 'onClick'");
        viewtvType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.tvDate, "method 'onClick'");
        viewtvDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.tvSZType, "method 'onClick'");
        viewtvSZType_ = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        AccountEditActivity target = this.target;
        // Afterwards target and all five listeners are cleared, and a repeated call throws instead
        // of touching null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        viewbtnSave.setOnClickListener(null);
        viewbtnSave = null;
        viewllType.setOnClickListener(null);
        viewllType = null;
        viewtvDate.setOnClickListener(null);
        viewtvDate = null;
        viewtvSZType_.setOnClickListener(null);
        viewtvSZType_ = null;
        viewtvType.setOnClickListener(null);
        viewtvType = null;
    }
}
