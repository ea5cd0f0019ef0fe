/*
 * Fills ShareDialog's app bar, toolbar, toolbar title, main container, image and list fields from
 * its layout, and clears them on unbind. It attaches no listeners. Every lookup throws at
 * construction if the id is missing or the view has the wrong type, so the layout must contain all
 * six views. unbind works once; a second call throws.
 */
package com.selvenor.petalarm.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of ShareDialog, as ButterKnife would generate it. */
public class ShareDialog_ViewBinding implements Unbinder {
    private ShareDialog target;

    public ShareDialog_ViewBinding(final ShareDialog target, View source) {
        this.target = target;
        // appBar must be a material AppBarLayout and toolbar an androidx Toolbar, not the platform
        // one, or the type check fails.
        target.appBar = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.appBar, "field 'appBar'", com.google.android.material.appbar.AppBarLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.toolbar, "field 'toolbar'", androidx.appcompat.widget.Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.toolbarTitle, "field 'toolbarTitle'", android.widget.TextView.class);
        target.llMain = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.llMain, "field 'llMain'", android.widget.LinearLayout.class);
        // llMain and ivImage are typed as the platform LinearLayout and ImageView, so subclasses
        // of those also pass.
        target.ivImage = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.ivImage, "field 'ivImage'", android.widget.ImageView.class);
        target.rvList = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.rvList, "field 'rvList'", androidx.recyclerview.widget.RecyclerView.class);
        View view;
    }

    @Override
    public void unbind() {
        ShareDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.appBar = null;
        target.toolbar = null;
        target.toolbarTitle = null;
        target.llMain = null;
        target.ivImage = null;
        target.rvList = null;
    }
}
