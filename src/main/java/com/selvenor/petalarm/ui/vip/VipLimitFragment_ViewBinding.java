/*
 * Gives VipLimitFragment's one button a debouncing click listener that forwards to the fragment's
 * onClick, and removes it again on unbind. The button id must exist in the source view or the
 * constructor throws.
 */
package com.selvenor.petalarm.ui.vip;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of VipLimitFragment, as ButterKnife would generate it. */
public class VipLimitFragment_ViewBinding implements Unbinder {
    private VipLimitFragment target;
    private View viewbtnVip;

    public VipLimitFragment_ViewBinding(final VipLimitFragment target, View source) {
        this.target = target;
        View view;
        // The quoted text names the bound method in the exception thrown when the id is missing.
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnVip, "method 'onClick'");
        viewbtnVip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        VipLimitFragment target = this.target;
        // A second unbind throws here, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        viewbtnVip.setOnClickListener(null);
        viewbtnVip = null;
    }
}
