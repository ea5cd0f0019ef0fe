/*
 * ButterKnife binder for the title row holder: the constructor finds the required text view in the
 * row's view and assigns it to the holder's tvTitle, and unbind clears it again.
 */
package com.selvenor.petalarm.ui.social.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvenor.petalarm.R;

public final class FollowListFragment$TitleViewHolder_ViewBinding implements Unbinder {
    private FollowListFragment.TitleViewHolder target;

    public FollowListFragment$TitleViewHolder_ViewBinding(FollowListFragment.TitleViewHolder target, View source) {
        this.target = target;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitleFollow, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        FollowListFragment.TitleViewHolder target = this.target;
        // A second unbind call throws, because the first one drops the target reference.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitle = null;
    }
}
