package com.selvenor.petalarm.ui.social;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of ListViewHolder, as ButterKnife would generate it. */
public class SubCommentListActivity$ListViewHolder_ViewBinding implements Unbinder {
    private SubCommentListActivity.ListViewHolder target;
    private View viewbtnMore;
    private View viewivAvatar;

    public SubCommentListActivity$ListViewHolder_ViewBinding(final SubCommentListActivity.ListViewHolder target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnMore, "method 'onClick'");
        viewbtnMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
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
        SubCommentListActivity.ListViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        viewbtnMore.setOnClickListener(null);
        viewbtnMore = null;
        viewivAvatar.setOnClickListener(null);
        viewivAvatar = null;
    }
}
