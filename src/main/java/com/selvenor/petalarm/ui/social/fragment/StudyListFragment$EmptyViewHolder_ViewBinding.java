package com.selvenor.petalarm.ui.social.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of EmptyViewHolder, as ButterKnife would generate it. */
public class StudyListFragment$EmptyViewHolder_ViewBinding implements Unbinder {
    private StudyListFragment.EmptyViewHolder target;

    public StudyListFragment$EmptyViewHolder_ViewBinding(final StudyListFragment.EmptyViewHolder target, View source) {
        this.target = target;
        View view;
        target.tvTip = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.tvTip, "field 'tvTip'", android.widget.TextView.class);
    }

    @Override
    public void unbind() {
        StudyListFragment.EmptyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvTip = null;
    }
}
