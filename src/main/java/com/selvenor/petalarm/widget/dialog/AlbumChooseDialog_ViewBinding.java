/*
 * Fills AlbumChooseDialog's title, list, title bar and cancel/confirm fields from its inflated
 * layout. This binding attaches no click listeners. unbind nulls the five fields and throws if it
 * is called again.
 */
package com.selvenor.petalarm.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of AlbumChooseDialog, as ButterKnife would generate it. */
public class AlbumChooseDialog_ViewBinding implements Unbinder {
    private AlbumChooseDialog target;

    public AlbumChooseDialog_ViewBinding(final AlbumChooseDialog target, View source) {
        this.target = target;
        // Each lookup throws when the id is missing from source or the view has another type, so a
        // layout change that drops one of these views fails at bind time, not on later use.
        target.tvTitle = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.tvTitle, "field 'tvTitle'", android.widget.TextView.class);
        target.rvList = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.rvList, "field 'rvList'", androidx.recyclerview.widget.RecyclerView.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.rlTitle, "field 'rlTitle'", android.widget.RelativeLayout.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.tvCancel, "field 'tvCancel'", android.widget.TextView.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.tvConfirm, "field 'tvConfirm'", android.widget.TextView.class);
        View view;
    }

    @Override
    public void unbind() {
        AlbumChooseDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeat call fails the check above.
        this.target = null;
        target.tvTitle = null;
        target.rvList = null;
        target.rlTitle = null;
        target.tvCancel = null;
        target.tvConfirm = null;
    }
}
