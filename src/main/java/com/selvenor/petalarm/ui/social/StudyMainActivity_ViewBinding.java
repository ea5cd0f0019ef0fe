/*
 * Connects the btnMyCollect view of a StudyMainActivity to the activity's onClick, which receives
 * the tapped View. unbind disconnects it and may be called only once.
 */
package com.selvenor.petalarm.ui.social;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of StudyMainActivity, as ButterKnife would generate it. */
public class StudyMainActivity_ViewBinding implements Unbinder {
    private StudyMainActivity target;
    private View viewbtnMyCollect;

    public StudyMainActivity_ViewBinding(final StudyMainActivity target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnMyCollect, "method 'onClick'");
        viewbtnMyCollect = view;
        // DebouncingOnClickListener forwards a click to doClick only when no other debounced click
        // is still pending on the main thread, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        StudyMainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        viewbtnMyCollect.setOnClickListener(null);
        viewbtnMyCollect = null;
    }
}
