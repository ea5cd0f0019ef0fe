/*
 * Makes the ivAvatar view of a MyCommentViewHolder forward taps to the holder's onClick and
 * removes that listener in unbind, which throws if called a second time.
 */
package com.selvenor.petalarm.ui.social.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of MyCommentViewHolder, as ButterKnife would generate it. */
public class MyCommentViewHolder_ViewBinding implements Unbinder {
    private MyCommentViewHolder target;
    private View viewivAvatar;

    public MyCommentViewHolder_ViewBinding(final MyCommentViewHolder target, View source) {
        this.target = target;
        View view;
        // The lookup runs against the given source view and fails with IllegalStateException,
        // naming onClick, when ivAvatar is absent from it.
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.ivAvatar, "method 'onClick'");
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
        MyCommentViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        viewivAvatar.setOnClickListener(null);
        viewivAvatar = null;
    }
}
