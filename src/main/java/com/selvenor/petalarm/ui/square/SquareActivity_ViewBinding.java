/*
 * Routes taps on the llSquare, llPersonal and llAdd views of a SquareActivity to the activity's
 * onClick, and removes those three listeners in unbind. The activity is held in a field only to
 * guard unbind, which throws once it has run.
 */
package com.selvenor.petalarm.ui.square;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of SquareActivity, as ButterKnife would generate it. */
public class SquareActivity_ViewBinding implements Unbinder {
    private SquareActivity target;
    private View viewllSquare;
    private View viewllPersonal;
    private View viewllAdd;

    public SquareActivity_ViewBinding(final SquareActivity target, View source) {
        this.target = target;
        View view;
        // Each view is both given a listener and stored in a field, because unbind needs the same
        // view instances to clear them.
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.llSquare, "method 'onClick'");
        viewllSquare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.llPersonal, "method 'onClick'");
        viewllPersonal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.llAdd, "method 'onClick'");
        viewllAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        SquareActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Listeners are cleared in alphabetical field order; the order has no effect, since each
        // removal is independent.
        viewllAdd.setOnClickListener(null);
        viewllAdd = null;
        viewllPersonal.setOnClickListener(null);
        viewllPersonal = null;
        viewllSquare.setOnClickListener(null);
        viewllSquare = null;
    }
}
