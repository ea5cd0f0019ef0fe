/*
 * Routes taps on tvErrorView in a VideoPlayerActivity to its onClick, with no fields bound. unbind
 * removes that listener and clears both references; the null check on target makes a second call
 * throw IllegalStateException.
 */
package com.selvenor.petalarm.ui.common;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of VideoPlayerActivity, as ButterKnife would generate it. */
public class VideoPlayerActivity_ViewBinding implements Unbinder {
    private VideoPlayerActivity target;
    private View viewtvErrorView;

    public VideoPlayerActivity_ViewBinding(final VideoPlayerActivity target, View source) {
        this.target = target;
        View view;
        // The id comes from com.torvivan.keepPet.R; findRequiredView throws if the source view has
        // no view with that id.
        view = Utils.findRequiredView(source, com.torvivan.keepPet.R.id.tvErrorView, "method 'onClick'");
        viewtvErrorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        VideoPlayerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        viewtvErrorView.setOnClickListener(null);
        viewtvErrorView = null;
    }
}
