/*
 * Connects a SquareAddDialog to its inflated view. The constructor finds the btnAddPost and
 * btnAddQA views and sends their clicks to target.onClick. unbind removes those listeners and
 * drops every reference. Call the constructor once, after the dialog's layout exists, and call
 * unbind at most once after that.
 */
package com.selvenor.petalarm.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of SquareAddDialog, as ButterKnife would generate it. */
public class SquareAddDialog_ViewBinding implements Unbinder {
    private SquareAddDialog target;
    private View viewbtnAddPost;
    private View viewbtnAddQA;

    public SquareAddDialog_ViewBinding(final SquareAddDialog target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws IllegalStateException, quoting the given description, when
        // source has no view with this id, so a layout without the button fails at bind time.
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
        SquareAddDialog target = this.target;
        // A second unbind throws here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        viewbtnAddPost.setOnClickListener(null);
        viewbtnAddPost = null;
        viewbtnAddQA.setOnClickListener(null);
        viewbtnAddQA = null;
    }
}
