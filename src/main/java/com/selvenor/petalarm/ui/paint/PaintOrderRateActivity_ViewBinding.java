package com.selvenor.petalarm.ui.paint;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of PaintOrderRateActivity, as ButterKnife would generate it. */
public class PaintOrderRateActivity_ViewBinding implements Unbinder {
    private PaintOrderRateActivity target;
    private View viewbtnDelete;

    public PaintOrderRateActivity_ViewBinding(final PaintOrderRateActivity target, View source) {
        this.target = target;
        View view;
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
        PaintOrderRateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        viewbtnDelete.setOnClickListener(null);
        viewbtnDelete = null;
    }
}
