/*
 * Sets SelectTagListDialog's list, close icon and save text from the layout, and nulls them on
 * unbind. No click listeners are attached here, and a second unbind throws.
 */
package com.selvenor.petalarm.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of SelectTagListDialog, as ButterKnife would generate it. */
public class SelectTagListDialog_ViewBinding implements Unbinder {
    private SelectTagListDialog target;

    public SelectTagListDialog_ViewBinding(final SelectTagListDialog target, View source) {
        this.target = target;
        target.rvList = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.rvList, "field 'rvList'", androidx.recyclerview.widget.RecyclerView.class);
        // tvClose is typed as ImageView, so the layout view with id tvClose must be an ImageView
        // or a subclass, or binding throws.
        target.tvClose = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.tvClose, "field 'tvClose'", android.widget.ImageView.class);
        target.tvSave = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.tvSave, "field 'tvSave'", android.widget.TextView.class);
        View view;
    }

    @Override
    public void unbind() {
        SelectTagListDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rvList = null;
        target.tvClose = null;
        target.tvSave = null;
    }
}
