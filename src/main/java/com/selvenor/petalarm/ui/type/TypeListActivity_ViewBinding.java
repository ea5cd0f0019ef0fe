/*
 * Wires five buttons in TypeListActivity's layout (back, edit, cancel, ok and merge) to the
 * activity's single onClick method, which receives the clicked view. The constructor finds each
 * view in the source layout, keeps it in a field and gives it a debouncing listener. unbind later
 * uses those fields to detach the listeners and drop the target, so binding happens once and
 * unbinding once, in that order.
 */
package com.selvenor.petalarm.ui.type;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of TypeListActivity, as ButterKnife would generate it. */
public class TypeListActivity_ViewBinding implements Unbinder {
    private TypeListActivity target;
    /**
     * Each view field exists only so unbind can remove that view's listener; the constructor sets
     * them and unbind nulls them.
     */
    private View viewbtnBack;
    private View viewbtnEdit;
    private View viewbtnCancel;
    private View viewbtnOk;
    private View viewbtnMerge;

    public TypeListActivity_ViewBinding(final TypeListActivity target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws if the layout has no view with this id, and the quoted text
        // names the bound method in that error message.
        view = Utils.findRequiredView(source, com.torvivan.keepPet.R.id.btnBack, "method 'onClick'");
        viewbtnBack = view;
        // DebouncingOnClickListener drops a repeat click that arrives before its posted re-enable
        // has run, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.torvivan.keepPet.R.id.btnEdit, "method 'onClick'");
        viewbtnEdit = view;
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
        view = Utils.findRequiredView(source, com.torvivan.keepPet.R.id.btnOk, "method 'onClick'");
        viewbtnOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.torvivan.keepPet.R.id.btnMerge, "method 'onClick'");
        viewbtnMerge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        TypeListActivity target = this.target;
        // A second unbind finds target null and throws here, before it can touch the view fields,
        // which the first call has already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        viewbtnBack.setOnClickListener(null);
        viewbtnBack = null;
        viewbtnCancel.setOnClickListener(null);
        viewbtnCancel = null;
        viewbtnEdit.setOnClickListener(null);
        viewbtnEdit = null;
        viewbtnMerge.setOnClickListener(null);
        viewbtnMerge = null;
        viewbtnOk.setOnClickListener(null);
        viewbtnOk = null;
    }
}
