/*
 * Binds ShareDialogStudy's llWX and llQQ rows as LinearLayouts and clears them on unbind, without
 * wiring any clicks. Construction throws if either view is missing or has another type, and a
 * second unbind throws.
 */
package com.selvenor.petalarm.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of ShareDialogStudy, as ButterKnife would generate it. */
public class ShareDialogStudy_ViewBinding implements Unbinder {
    private ShareDialogStudy target;

    public ShareDialogStudy_ViewBinding(final ShareDialogStudy target, View source) {
        this.target = target;
        target.llWX = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.llWX, "field 'llWX'", android.widget.LinearLayout.class);
        target.llQQ = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.llQQ, "field 'llQQ'", android.widget.LinearLayout.class);
        View view;
    }

    @Override
    public void unbind() {
        ShareDialogStudy target = this.target;
        // target is nulled first, so a repeated unbind fails the check above.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.llWX = null;
        target.llQQ = null;
    }
}
