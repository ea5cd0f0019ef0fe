/*
 * Routes taps on three views of a PostQaEditActivity, llPublic, llChosePet and tvTopic, to the
 * activity's onClick. No activity fields are filled. The binding keeps the three views so unbind
 * can detach their listeners.
 */
package com.selvenor.petalarm.ui.social;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of PostQaEditActivity, as ButterKnife would generate it. */
public class PostQaEditActivity_ViewBinding implements Unbinder {
    private PostQaEditActivity target;
    private View viewllPublic;
    private View viewllChosePet;
    private View viewtvTopic;

    public PostQaEditActivity_ViewBinding(final PostQaEditActivity target, View source) {
        this.target = target;
        View view;
        // Throws IllegalStateException when the layout lacks this id, so all three views must
        // exist for the activity to bind.
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.llPublic, "method 'onClick'");
        viewllPublic = view;
        // Debounced like the rest: taps before the main thread re-enables clicks are dropped, and
        // the single onClick gets the tapped view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.llChosePet, "method 'onClick'");
        viewllChosePet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.tvTopic, "method 'onClick'");
        viewtvTopic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        PostQaEditActivity target = this.target;
        // Only the first unbind gets past this check; it then nulls target so the next one fails.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        viewllChosePet.setOnClickListener(null);
        viewllChosePet = null;
        viewllPublic.setOnClickListener(null);
        viewllPublic = null;
        viewtvTopic.setOnClickListener(null);
        viewtvTopic = null;
    }
}
