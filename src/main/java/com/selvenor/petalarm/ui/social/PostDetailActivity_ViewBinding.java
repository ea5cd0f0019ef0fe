/*
 * Routes taps on the input text, the avatar and the like text of a PostDetailActivity to the
 * activity's single onClick. No activity fields are filled here. The binding keeps the three views
 * so unbind can remove their listeners.
 */
package com.selvenor.petalarm.ui.social;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of PostDetailActivity, as ButterKnife would generate it. */
public class PostDetailActivity_ViewBinding implements Unbinder {
    private PostDetailActivity target;
    private View viewtvInput;
    private View viewivAvatar;
    private View viewtvPostLike;

    public PostDetailActivity_ViewBinding(final PostDetailActivity target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws IllegalStateException naming onClick when the layout has no view
        // with this id.
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.tvInput, "method 'onClick'");
        viewtvInput = view;
        // Debounced: a second tap before clicks are re-enabled on the main thread is dropped, so
        // one like tap is not delivered twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.ivAvatar, "method 'onClick'");
        viewivAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.tvPostLike, "method 'onClick'");
        viewtvPostLike = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        PostDetailActivity target = this.target;
        // target is cleared by the first unbind, so a second one fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        viewivAvatar.setOnClickListener(null);
        viewivAvatar = null;
        viewtvInput.setOnClickListener(null);
        viewtvInput = null;
        viewtvPostLike.setOnClickListener(null);
        viewtvPostLike = null;
    }
}
