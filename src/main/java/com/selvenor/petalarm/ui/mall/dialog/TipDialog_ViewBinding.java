/*
 * Fills three of the dialog's view fields and also routes btnOk clicks to the dialog's onClick.
 * unbind nulls those fields on the dialog and removes the listener, and it throws on a second
 * call.
 */
package com.selvenor.petalarm.ui.mall.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of TipDialog, as ButterKnife would generate it. */
public class TipDialog_ViewBinding implements Unbinder {
    private TipDialog target;
    private View viewbtnOk;

    public TipDialog_ViewBinding(final TipDialog target, View source) {
        this.target = target;
        // findRequiredViewAsType throws IllegalStateException if the id is missing or the view is
        // not the requested class.
        target.tvTitle = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.tvTitle, "field 'tvTitle'", android.widget.TextView.class);
        target.rvList = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.rvList, "field 'rvList'", androidx.recyclerview.widget.RecyclerView.class);
        // btnOk is looked up twice: once typed for the field, and once as a plain View for the
        // click listener.
        target.btnOk = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.btnOk, "field 'btnOk'", android.widget.TextView.class);
        View view;
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnOk, "method 'onClick'");
        viewbtnOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        TipDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Uses the local copy because this.target is already null. After this, any dialog code
        // touching tvTitle, rvList or btnOk gets null.
        target.tvTitle = null;
        target.rvList = null;
        target.btnOk = null;
        viewbtnOk.setOnClickListener(null);
        viewbtnOk = null;
    }
}
