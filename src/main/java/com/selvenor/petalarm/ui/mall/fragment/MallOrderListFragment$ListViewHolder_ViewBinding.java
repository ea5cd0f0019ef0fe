package com.selvenor.petalarm.ui.mall.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of ListViewHolder, as ButterKnife would generate it. */
public class MallOrderListFragment$ListViewHolder_ViewBinding implements Unbinder {
    private MallOrderListFragment.ListViewHolder target;
    private View viewbtnDelete;
    private View viewbtnCancel;
    private View viewbtnRefund;
    private View viewbtnViewMsg;
    private View viewbtnPay;
    private View viewbtnTake;
    private View viewbtnReorder;
    private View viewbtnRate;

    public MallOrderListFragment$ListViewHolder_ViewBinding(final MallOrderListFragment.ListViewHolder target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, com.torvivan.keepPet.R.id.btnDelete, "method 'onClick'");
        viewbtnDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.torvivan.keepPet.R.id.btnCancel, "method 'onClick'");
        viewbtnCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.torvivan.keepPet.R.id.btnRefund, "method 'onClick'");
        viewbtnRefund = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.torvivan.keepPet.R.id.btnViewMsg, "method 'onClick'");
        viewbtnViewMsg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.torvivan.keepPet.R.id.btnPay, "method 'onClick'");
        viewbtnPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.torvivan.keepPet.R.id.btnTake, "method 'onClick'");
        viewbtnTake = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.torvivan.keepPet.R.id.btnReorder, "method 'onClick'");
        viewbtnReorder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.torvivan.keepPet.R.id.btnRate, "method 'onClick'");
        viewbtnRate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        MallOrderListFragment.ListViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        viewbtnCancel.setOnClickListener(null);
        viewbtnCancel = null;
        viewbtnDelete.setOnClickListener(null);
        viewbtnDelete = null;
        viewbtnPay.setOnClickListener(null);
        viewbtnPay = null;
        viewbtnRate.setOnClickListener(null);
        viewbtnRate = null;
        viewbtnRefund.setOnClickListener(null);
        viewbtnRefund = null;
        viewbtnReorder.setOnClickListener(null);
        viewbtnReorder = null;
        viewbtnTake.setOnClickListener(null);
        viewbtnTake = null;
        viewbtnViewMsg.setOnClickListener(null);
        viewbtnViewMsg = null;
    }
}
