package com.selvenor.petalarm.ui.social.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of ListViewHolder, as ButterKnife would generate it. */
public class MessageListFragment$ListViewHolder_ViewBinding implements Unbinder {
    private MessageListFragment.ListViewHolder target;
    private View viewivAvatar;

    public MessageListFragment$ListViewHolder_ViewBinding(final MessageListFragment.ListViewHolder target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, com.torvivan.keepPet.R.id.ivAvatar, "method 'onClick'");
        viewivAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        MessageListFragment.ListViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        viewivAvatar.setOnClickListener(null);
        viewivAvatar = null;
    }
}
