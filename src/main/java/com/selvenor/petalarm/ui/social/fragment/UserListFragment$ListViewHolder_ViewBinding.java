package com.selvenor.petalarm.ui.social.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of ListViewHolder, as ButterKnife would generate it. */
public class UserListFragment$ListViewHolder_ViewBinding implements Unbinder {
    private UserListFragment.ListViewHolder target;
    private View viewbtnFollow;

    public UserListFragment$ListViewHolder_ViewBinding(final UserListFragment.ListViewHolder target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, com.torvivan.keepPet.R.id.btnFollow, "method 'onClick'");
        viewbtnFollow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        UserListFragment.ListViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        viewbtnFollow.setOnClickListener(null);
        viewbtnFollow = null;
    }
}
