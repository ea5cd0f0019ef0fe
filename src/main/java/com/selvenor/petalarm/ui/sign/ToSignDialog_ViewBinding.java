/*
 * Routes taps on the close and sign buttons of a ToSignDialog to the dialog's onClick; no fields
 * are filled. Unbind removes both listeners and may run only once.
 */
package com.selvenor.petalarm.ui.sign;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of ToSignDialog, as ButterKnife would generate it. */
public class ToSignDialog_ViewBinding implements Unbinder {
    private ToSignDialog target;
    private View viewbtnClose;
    private View viewbtnToSign;

    public ToSignDialog_ViewBinding(final ToSignDialog target, View source) {
        this.target = target;
        View view;
        // Throws IllegalStateException when this id is missing from the layout, so binding fails
        // at once instead of leaving a dead button.
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnClose, "method 'onClick'");
        viewbtnClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnToSign, "method 'onClick'");
        viewbtnToSign = view;
        // Debounced: taps landing before clicks are re-enabled on the main thread are ignored, so
        // one quick double tap gives one onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        ToSignDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        viewbtnClose.setOnClickListener(null);
        viewbtnClose = null;
        viewbtnToSign.setOnClickListener(null);
        viewbtnToSign = null;
    }
}
