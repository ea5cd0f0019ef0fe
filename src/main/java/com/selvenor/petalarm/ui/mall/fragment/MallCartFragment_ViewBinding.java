/*
 * Hooks the cart screen's select-all checkbox, check button and delete button to the fragment's
 * onClick, on top of what the parent list-fragment binding sets up. The parent constructor runs
 * first with the same target and source. unbind clears this class's three listeners and then calls
 * the parent's unbind, so both layers are released in one call. All three views share one handler,
 * so onClick must branch on the clicked view's id.
 */
package com.selvenor.petalarm.ui.mall.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of MallCartFragment, as ButterKnife would generate it. */
public class MallCartFragment_ViewBinding extends module.base.BaseListFragment_ViewBinding {
    private MallCartFragment target;
    private View viewcbSelectAll;
    private View viewbtnCheck;
    private View viewbtnDelete;

    public MallCartFragment_ViewBinding(final MallCartFragment target, View source) {
        // The parent binds before this class adds its own views; both look up views in the same
        // source.
        super(target, source);
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.cbSelectAll, "method 'onClick'");
        viewcbSelectAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnCheck, "method 'onClick'");
        viewbtnCheck = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnDelete, "method 'onClick'");
        viewbtnDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        MallCartFragment target = this.target;
        // This check comes before super.unbind, so a repeated call fails here and never reaches
        // the parent.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        viewbtnDelete.setOnClickListener(null);
        viewbtnDelete = null;
        viewbtnCheck.setOnClickListener(null);
        viewbtnCheck = null;
        viewcbSelectAll.setOnClickListener(null);
        viewcbSelectAll = null;
        // Runs last, after this class has released its own views.
        super.unbind();
    }
}
