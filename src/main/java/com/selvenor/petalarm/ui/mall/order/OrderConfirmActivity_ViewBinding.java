/*
 * Wires the pay button, address block, remark block and discount row to the activity's single
 * onClick, which receives the tapped View. The constructor requires all four views and fails on
 * the first missing one. unbind runs once, removing the four listeners in binding order and
 * clearing each reference.
 */
package com.selvenor.petalarm.ui.mall.order;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of OrderConfirmActivity, as ButterKnife would generate it. */
public class OrderConfirmActivity_ViewBinding implements Unbinder {
    private OrderConfirmActivity target;
    /**
     * Each field keeps its view only so that unbind can remove the listener later.
     */
    private View viewbtnPay;
    private View viewclAddress;
    private View viewclRemark;
    private View viewllDiscount;

    public OrderConfirmActivity_ViewBinding(final OrderConfirmActivity target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, com.torvivan.keepPet.R.id.btnPay, "method 'onClick'");
        viewbtnPay = view;
        // Pay is debounced like the others: a second tap before the main thread re-enables clicks
        // is dropped, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.clAddress, "method 'onClick'");
        viewclAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.clRemark, "method 'onClick'");
        viewclRemark = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.torvivan.keepPet.R.id.llDiscount, "method 'onClick'");
        viewllDiscount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        OrderConfirmActivity target = this.target;
        // A repeated unbind throws before touching any view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Removing the listeners ends the views' hold on the activity they captured.
        viewbtnPay.setOnClickListener(null);
        viewbtnPay = null;
        viewclAddress.setOnClickListener(null);
        viewclAddress = null;
        viewclRemark.setOnClickListener(null);
        viewclRemark = null;
        viewllDiscount.setOnClickListener(null);
        viewllDiscount = null;
    }
}
