package com.selvenor.petalarm.ui.social;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of ListViewHolder, as ButterKnife would generate it. */
public class MyFollowListActivity$ListViewHolder_ViewBinding implements Unbinder {
    private MyFollowListActivity.ListViewHolder target;
    private View viewbtnFollow;

    public MyFollowListActivity$ListViewHolder_ViewBinding(final MyFollowListActivity.ListViewHolder target, View source) {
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
        MyFollowListActivity.ListViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        viewbtnFollow.setOnClickListener(null);
        viewbtnFollow = null;
    }
}
