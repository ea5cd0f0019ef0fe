/*
 * Routes taps on WalkListActivity's delete button and check-all view to the activity's onClick,
 * each via a debouncing listener that passes on the tapped view. Both views must be found in the
 * source layout or construction throws. unbind clears each listener and the target, and it may run
 * only once.
 */
package com.selvenor.petalarm.ui.walk;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of WalkListActivity, as ButterKnife would generate it. */
public class WalkListActivity_ViewBinding implements Unbinder {
    private WalkListActivity target;
    private View viewbtnDelete;
    private View viewcbCheckAll;

    public WalkListActivity_ViewBinding(final WalkListActivity target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, com.torvivan.keepPet.R.id.btnDelete, "method 'onClick'");
        viewbtnDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        // The check-all view gets the same click listener as the button, so onClick handles its
        // taps like any other.
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.cbCheckAll, "method 'onClick'");
        viewcbCheckAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        WalkListActivity target = this.target;
        // Throws if unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        viewbtnDelete.setOnClickListener(null);
        viewbtnDelete = null;
        viewcbCheckAll.setOnClickListener(null);
        viewcbCheckAll = null;
    }
}
