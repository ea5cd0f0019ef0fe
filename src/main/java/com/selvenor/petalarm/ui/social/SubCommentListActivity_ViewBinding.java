/*
 * Attaches the activity's onClick to the cvInput view of a SubCommentListActivity and detaches it
 * in unbind, holding the activity and the view in fields between the two calls.
 */
package com.selvenor.petalarm.ui.social;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of SubCommentListActivity, as ButterKnife would generate it. */
public class SubCommentListActivity_ViewBinding implements Unbinder {
    private SubCommentListActivity target;
    private View viewcvInput;

    public SubCommentListActivity_ViewBinding(final SubCommentListActivity target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.cvInput, "method 'onClick'");
        viewcvInput = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        SubCommentListActivity target = this.target;
        // A second unbind finds the field already null and throws here instead of touching the
        // cleared view field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Setting the listener to null drops the anonymous listener, which holds its own reference
        // to the activity through the captured constructor parameter.
        viewcvInput.setOnClickListener(null);
        viewcvInput = null;
    }
}
