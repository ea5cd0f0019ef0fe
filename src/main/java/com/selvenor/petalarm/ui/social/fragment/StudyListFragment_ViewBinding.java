package com.selvenor.petalarm.ui.social.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of StudyListFragment, as ButterKnife would generate it. */
public class StudyListFragment_ViewBinding extends module.base.BaseListFragment_ViewBinding {
    private StudyListFragment target;

    public StudyListFragment_ViewBinding(final StudyListFragment target, View source) {
        super(target, source);
        this.target = target;
        target.tvTip = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.tvTip, "field 'tvTip'", android.widget.TextView.class);
        View view;
    }

    @Override
    public void unbind() {
        StudyListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvTip = null;
        super.unbind();
    }
}
