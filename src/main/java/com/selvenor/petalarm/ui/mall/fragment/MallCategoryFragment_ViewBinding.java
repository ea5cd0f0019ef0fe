/*
 * Wires the search field and the message button to the fragment's shared onClick. Each view is
 * looked up as required and given a debounced listener that forwards the clicked View. unbind,
 * allowed once, removes both listeners in reverse order of binding and clears every stored
 * reference.
 */
package com.selvenor.petalarm.ui.mall.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of MallCategoryFragment, as ButterKnife would generate it. */
public class MallCategoryFragment_ViewBinding implements Unbinder {
    private MallCategoryFragment target;
    private View viewtvSearch;
    private View viewbtnMsg;

    public MallCategoryFragment_ViewBinding(final MallCategoryFragment target, View source) {
        this.target = target;
        View view;
        // tvSearch gets a click listener like a button. The debouncing listener lets one tap
        // through until the main thread runs the re-enable step it posts, so a fast double tap
        // reaches onClick once.
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.tvSearch, "method 'onClick'");
        viewtvSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnMsg, "method 'onClick'");
        viewbtnMsg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        MallCategoryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        viewbtnMsg.setOnClickListener(null);
        viewbtnMsg = null;
        viewtvSearch.setOnClickListener(null);
        viewtvSearch = null;
    }
}
