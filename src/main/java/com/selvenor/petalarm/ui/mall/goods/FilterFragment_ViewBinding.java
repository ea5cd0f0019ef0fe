/*
 * Hooks the reset and confirm buttons to the fragment's single onClick, which receives the tapped
 * View and must tell the two apart. Both are required views. unbind detaches them once, after
 * which the binding holds no references.
 */
package com.selvenor.petalarm.ui.mall.goods;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of FilterFragment, as ButterKnife would generate it. */
public class FilterFragment_ViewBinding implements Unbinder {
    private FilterFragment target;
    private View viewbtnReset;
    private View viewbtnOk;

    /**
     * target is final because each anonymous listener below keeps it and calls it on every
     * accepted tap.
     */
    public FilterFragment_ViewBinding(final FilterFragment target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, com.torvivan.keepPet.R.id.btnReset, "method 'onClick'");
        viewbtnReset = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.torvivan.keepPet.R.id.btnOk, "method 'onClick'");
        viewbtnOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        FilterFragment target = this.target;
        // Any second call throws here, so teardown must call unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        viewbtnOk.setOnClickListener(null);
        viewbtnOk = null;
        viewbtnReset.setOnClickListener(null);
        viewbtnReset = null;
    }
}
