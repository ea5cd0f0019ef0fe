package com.selvenor.petalarm.ui.mall.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of MallCartFragment, as ButterKnife would generate it. */
public class MallCartFragment_ViewBinding extends module.base.BaseListFragment_ViewBinding {
    private MallCartFragment target;
    private View viewivAvatar;
    private View viewbtnMinus;
    private View viewbtnPlus;
    private View viewcbSelectAll;
    private View viewbtnCheck;
    private View viewbtnDelete;

    public MallCartFragment_ViewBinding(final MallCartFragment target, View source) {
        super(target, source);
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.ivAvatar, "method 'onClick'");
        viewivAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnMinus, "method 'onClick'");
        viewbtnMinus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnPlus, "method 'onClick'");
        viewbtnPlus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        viewbtnCheck.setOnClickListener(null);
        viewbtnCheck = null;
        viewbtnDelete.setOnClickListener(null);
        viewbtnDelete = null;
        viewbtnMinus.setOnClickListener(null);
        viewbtnMinus = null;
        viewbtnPlus.setOnClickListener(null);
        viewbtnPlus = null;
        viewcbSelectAll.setOnClickListener(null);
        viewcbSelectAll = null;
        viewivAvatar.setOnClickListener(null);
        viewivAvatar = null;
        super.unbind();
    }
}
