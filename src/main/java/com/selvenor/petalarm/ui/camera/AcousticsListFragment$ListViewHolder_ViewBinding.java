/*
 * Finds iv_player and iv_add in the holder's view and sends their clicks to the holder's single
 * onClick, which tells them apart by the view passed in. unbind removes both listeners.
 */
package com.selvenor.petalarm.ui.camera;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of ListViewHolder, as ButterKnife would generate it. */
public class AcousticsListFragment$ListViewHolder_ViewBinding implements Unbinder {
    private AcousticsListFragment.ListViewHolder target;
    private View viewiv_player;
    private View viewiv_add;

    public AcousticsListFragment$ListViewHolder_ViewBinding(final AcousticsListFragment.ListViewHolder target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws if the id is missing, naming onClick in the message.
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.iv_player, "method 'onClick'");
        viewiv_player = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has run its
        // posted reset, so a fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.iv_add, "method 'onClick'");
        viewiv_add = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        AcousticsListFragment.ListViewHolder target = this.target;
        // A second unbind throws. The listeners are removed so the views no longer hold a
        // reference to the holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        viewiv_add.setOnClickListener(null);
        viewiv_add = null;
        viewiv_player.setOnClickListener(null);
        viewiv_player = null;
    }
}
