/*
 * Binds ShareDialogNew's llQQ and llWX rows from the layout and nulls them on unbind. This binding
 * sets no click listeners, and unbind throws if it runs twice.
 */
package com.selvenor.petalarm.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of ShareDialogNew, as ButterKnife would generate it. */
public class ShareDialogNew_ViewBinding implements Unbinder {
    private ShareDialogNew target;

    public ShareDialogNew_ViewBinding(final ShareDialogNew target, View source) {
        this.target = target;
        // Both rows must be LinearLayouts with these ids, or construction throws.
        target.llQQ = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.llQQ, "field 'llQQ'", android.widget.LinearLayout.class);
        target.llWX = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.llWX, "field 'llWX'", android.widget.LinearLayout.class);
        View view;
    }

    @Override
    public void unbind() {
        ShareDialogNew target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.llQQ = null;
        target.llWX = null;
    }
}
