package com.selvenor.petalarm.ui.paint;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of ListViewHolder, as ButterKnife would generate it. */
public class PaintOrderListActivity$ListViewHolder_ViewBinding implements Unbinder {
    private PaintOrderListActivity.ListViewHolder target;
    private View viewbtnOp;

    public PaintOrderListActivity$ListViewHolder_ViewBinding(final PaintOrderListActivity.ListViewHolder target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnOp, "method 'onClick'");
        viewbtnOp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        PaintOrderListActivity.ListViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        viewbtnOp.setOnClickListener(null);
        viewbtnOp = null;
    }
}
