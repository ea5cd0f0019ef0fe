/*
 * Binds CommentDialog's text input and send button from its layout and clears them on unbind. No
 * clicks are wired here, and a second unbind throws.
 */
package com.selvenor.petalarm.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of CommentDialog, as ButterKnife would generate it. */
public class CommentDialog_ViewBinding implements Unbinder {
    private CommentDialog target;

    public CommentDialog_ViewBinding(final CommentDialog target, View source) {
        this.target = target;
        target.edtContent = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.edtContent, "field 'edtContent'", android.widget.EditText.class);
        // The btnSend view must be a ThemeColorButton in the layout, or binding throws.
        target.btnSend = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.btnSend, "field 'btnSend'", com.selvenor.petalarm.widget.button.ThemeColorButton.class);
        View view;
    }

    @Override
    public void unbind() {
        CommentDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.edtContent = null;
        target.btnSend = null;
    }
}
