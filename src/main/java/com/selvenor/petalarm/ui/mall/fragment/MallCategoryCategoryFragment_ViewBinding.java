/*
 * Routes taps on the all-brands and all-subcategories buttons to one onClick on the fragment. Both
 * views are required, and binding fails at construction if either id is missing from source.
 * unbind may run once: it nulls target, then removes both listeners so the views stop holding the
 * fragment through them.
 */
package com.selvenor.petalarm.ui.mall.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of MallCategoryCategoryFragment, as ButterKnife would generate it. */
public class MallCategoryCategoryFragment_ViewBinding implements Unbinder {
    /**
     * Kept only so that unbind can refuse a second call and release the fragment.
     */
    private MallCategoryCategoryFragment target;
    private View viewbtnAllBrand;
    private View viewbtnAllSubCategory;

    public MallCategoryCategoryFragment_ViewBinding(final MallCategoryCategoryFragment target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, com.torvivan.keepPet.R.id.btnAllBrand, "method 'onClick'");
        viewbtnAllBrand = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.torvivan.keepPet.R.id.btnAllSubCategory, "method 'onClick'");
        viewbtnAllSubCategory = view;
        // Uses the same handler as the previous button; the fragment tells them apart by the View
        // passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        MallCategoryCategoryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        viewbtnAllBrand.setOnClickListener(null);
        viewbtnAllBrand = null;
        viewbtnAllSubCategory.setOnClickListener(null);
        viewbtnAllSubCategory = null;
    }
}
