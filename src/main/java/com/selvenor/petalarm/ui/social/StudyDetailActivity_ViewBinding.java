/*
 * Routes taps on the tvInput view of a StudyDetailActivity to its onClick method and removes that
 * route in unbind. The binding keeps the activity and the view in fields between the two calls,
 * and unbind clears both.
 */
package com.selvenor.petalarm.ui.social;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of StudyDetailActivity, as ButterKnife would generate it. */
public class StudyDetailActivity_ViewBinding implements Unbinder {
    private StudyDetailActivity target;
    private View viewtvInput;

    public StudyDetailActivity_ViewBinding(final StudyDetailActivity target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws IllegalStateException, naming the bound method in its message,
        // when source holds no view with this id.
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.tvInput, "method 'onClick'");
        viewtvInput = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        StudyDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        viewtvInput.setOnClickListener(null);
        viewtvInput = null;
    }
}
