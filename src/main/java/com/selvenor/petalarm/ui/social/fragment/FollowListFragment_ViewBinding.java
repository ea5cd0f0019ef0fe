package com.selvenor.petalarm.ui.social.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of FollowListFragment, as ButterKnife would generate it. */
public class FollowListFragment_ViewBinding extends module.base.BaseListFragment_ViewBinding {
    private FollowListFragment target;

    public FollowListFragment_ViewBinding(final FollowListFragment target, View source) {
        super(target, source);
        this.target = target;
        target.tvTitle = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.tvTitleFollow, "field 'tvTitle'", android.widget.TextView.class);
        View view;
    }

    @Override
    public void unbind() {
        FollowListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvTitle = null;
        super.unbind();
    }
}
