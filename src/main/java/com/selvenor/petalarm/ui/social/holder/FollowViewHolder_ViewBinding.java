/*
 * Routes taps on four views of a follow row to the FollowViewHolder's onClick and detaches them in
 * unbind, which may run once. The views are looked up by int ids written as literals, and each
 * field is named after the id it holds.
 */
package com.selvenor.petalarm.ui.social.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of FollowViewHolder, as ButterKnife would generate it. */
public class FollowViewHolder_ViewBinding implements Unbinder {
    private FollowViewHolder target;
    private View view2131298184;
    private View view2131297976;
    private View view2131297113;
    private View view2131296508;

    public FollowViewHolder_ViewBinding(final FollowViewHolder target, View source) {
        this.target = target;
        View view;
        // If no view under source has id 2131298184, findRequiredView throws IllegalStateException
        // whose message names the onClick method.
        view = Utils.findRequiredView(source, 2131298184, "method 'onClick'");
        view2131298184 = view;
        // onClick receives the tapped view itself, so it can tell the four sources apart only by
        // their ids or identity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, 2131297976, "method 'onClick'");
        view2131297976 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, 2131297113, "method 'onClick'");
        view2131297113 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, 2131296508, "method 'onClick'");
        view2131296508 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        FollowViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Listeners are detached in ascending id order, the reverse of how they were attached,
        // though each removal stands alone.
        view2131296508.setOnClickListener(null);
        view2131296508 = null;
        view2131297113.setOnClickListener(null);
        view2131297113 = null;
        view2131297976.setOnClickListener(null);
        view2131297976 = null;
        view2131298184.setOnClickListener(null);
        view2131298184 = null;
    }
}
