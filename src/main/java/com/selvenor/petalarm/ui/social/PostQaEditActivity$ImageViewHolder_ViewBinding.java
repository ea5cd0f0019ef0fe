/*
 * Routes taps on the delete button inside an ImageViewHolder of PostQaEditActivity to the holder's
 * onClick, and removes that listener on unbind.
 */
package com.selvenor.petalarm.ui.social;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of ImageViewHolder, as ButterKnife would generate it. */
public class PostQaEditActivity$ImageViewHolder_ViewBinding implements Unbinder {
    private PostQaEditActivity.ImageViewHolder target;
    private View viewbtnDelete;

    public PostQaEditActivity$ImageViewHolder_ViewBinding(final PostQaEditActivity.ImageViewHolder target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnDelete, "method 'onClick'");
        viewbtnDelete = view;
        // The listener captures the holder itself, so while it stays on the button the holder
        // stays reachable through the view; unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        PostQaEditActivity.ImageViewHolder target = this.target;
        // Binding is one-shot: a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        viewbtnDelete.setOnClickListener(null);
        viewbtnDelete = null;
    }
}
