package com.selvenor.petalarm.ui.social.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of FollowViewHolder, as ButterKnife would generate it. */
public class FollowViewHolder_ViewBinding implements Unbinder {
    private FollowViewHolder target;
    private View viewtvVisibility;
    private View viewtvFollow;
    private View viewlinTopic;
    private View viewbtnShare;

    public FollowViewHolder_ViewBinding(final FollowViewHolder target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.tvVisibility, "method 'onClick'");
        viewtvVisibility = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.tvFollow, "method 'onClick'");
        viewtvFollow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.linTopic, "method 'onClick'");
        viewlinTopic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnShare, "method 'onClick'");
        viewbtnShare = view;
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
        viewtvVisibility.setOnClickListener(null);
        viewtvVisibility = null;
        viewtvFollow.setOnClickListener(null);
        viewtvFollow = null;
        viewlinTopic.setOnClickListener(null);
        viewlinTopic = null;
        viewbtnShare.setOnClickListener(null);
        viewbtnShare = null;
    }
}
