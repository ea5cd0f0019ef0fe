package com.selvenor.petalarm.ui.square;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of AddDialog, as ButterKnife would generate it. */
public class SquareActivity$AddDialog_ViewBinding implements Unbinder {
    private SquareActivity.AddDialog target;
    private View viewrlClose;
    private View viewbtnAddPost;
    private View viewbtnAddQA;

    public SquareActivity$AddDialog_ViewBinding(final SquareActivity.AddDialog target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.rlClose, "method 'onClick'");
        viewrlClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnAddPost, "method 'onClick'");
        viewbtnAddPost = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnAddQA, "method 'onClick'");
        viewbtnAddQA = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        SquareActivity.AddDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        viewbtnAddPost.setOnClickListener(null);
        viewbtnAddPost = null;
        viewbtnAddQA.setOnClickListener(null);
        viewbtnAddQA = null;
        viewrlClose.setOnClickListener(null);
        viewrlClose = null;
    }
}
