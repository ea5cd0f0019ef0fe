/*
 * Finds the delete and recover views in the given root and routes taps on both to the target's
 * single onClick. It keeps both views so unbind can detach their listeners, and unbind may run
 * only once.
 */
package com.selvenor.petalarm.ui.gallery;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of GalleryRecycleActivity, as ButterKnife would generate it. */
public class GalleryRecycleActivity_ViewBinding implements Unbinder {
    private GalleryRecycleActivity target;
    private View viewtv_delete;
    private View viewtv_recover;

    public GalleryRecycleActivity_ViewBinding(final GalleryRecycleActivity target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws IllegalStateException naming the onClick binding when the id is
        // absent from source, so a layout without tv_delete fails at bind time.
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.tv_delete, "method 'onClick'");
        viewtv_delete = view;
        // The debouncing listener drops a tap that arrives before the previous tap's posted
        // re-enable has run.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.tv_recover, "method 'onClick'");
        viewtv_recover = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        GalleryRecycleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        viewtv_delete.setOnClickListener(null);
        viewtv_delete = null;
        viewtv_recover.setOnClickListener(null);
        viewtv_recover = null;
    }
}
