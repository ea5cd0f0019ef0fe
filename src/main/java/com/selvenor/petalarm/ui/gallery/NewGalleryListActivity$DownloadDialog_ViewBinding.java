/*
 * Fills the dialog's tvMsg field, which DownloadTask rewrites with download progress, and routes
 * btnCancel taps to the dialog's onClick; unbind clears both so the views are no longer held.
 */
package com.selvenor.petalarm.ui.gallery;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of DownloadDialog, as ButterKnife would generate it. */
public class NewGalleryListActivity$DownloadDialog_ViewBinding implements Unbinder {
    private NewGalleryListActivity.DownloadDialog target;
    private View viewbtnCancel;

    public NewGalleryListActivity$DownloadDialog_ViewBinding(final NewGalleryListActivity.DownloadDialog target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when tvMsg is missing or is not a TextView, so a wrong
        // layout fails here rather than at the first progress update.
        target.tvMsg = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.tvMsg, "field 'tvMsg'", android.widget.TextView.class);
        View view;
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnCancel, "method 'onClick'");
        viewbtnCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        NewGalleryListActivity.DownloadDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // From here on tvMsg stays null until a new binding sets it.
        target.tvMsg = null;
        viewbtnCancel.setOnClickListener(null);
        viewbtnCancel = null;
    }
}
