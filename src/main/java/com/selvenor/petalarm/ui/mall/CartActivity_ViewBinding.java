/*
 * Wires three cart views, cbSelectAll, btnCheck and btnDelete, to the activity's single onClick
 * through debounced listeners. onClick therefore has to branch on the view it receives. unbind
 * clears the three listeners and view fields, and throws if it is called a second time.
 */
package com.selvenor.petalarm.ui.mall;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of CartActivity, as ButterKnife would generate it. */
public class CartActivity_ViewBinding implements Unbinder {
    private CartActivity target;
    /**
     * These three fields exist only so unbind can detach each view's listener.
     */
    private View viewcbSelectAll;
    private View viewbtnCheck;
    private View viewbtnDelete;

    public CartActivity_ViewBinding(final CartActivity target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws IllegalStateException if the layout lacks this id. Construction
        // then stops before the other two views are wired.
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.cbSelectAll, "method 'onClick'");
        viewcbSelectAll = view;
        // DebouncingOnClickListener instances share one enabled flag. A quick tap on select-all
        // followed by delete reaches onClick once, until the flag is reset on the next main-thread
        // pass.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnCheck, "method 'onClick'");
        viewbtnCheck = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnDelete, "method 'onClick'");
        viewbtnDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        CartActivity target = this.target;
        // target is nulled first, so a repeated unbind fails at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Listeners are cleared in a different order than they were set. Each view is handled
        // independently, so the result is the same.
        viewbtnCheck.setOnClickListener(null);
        viewbtnCheck = null;
        viewbtnDelete.setOnClickListener(null);
        viewbtnDelete = null;
        viewcbSelectAll.setOnClickListener(null);
        viewcbSelectAll = null;
    }
}
