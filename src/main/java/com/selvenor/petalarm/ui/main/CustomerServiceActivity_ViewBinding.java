/*
 * Connects the btnMultiInput and btnSend views of the given root to the activity's one onClick,
 * which must tell them apart by the view it receives. unbind detaches both listeners and can be
 * called only once.
 */
package com.selvenor.petalarm.ui.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of CustomerServiceActivity, as ButterKnife would generate it. */
public class CustomerServiceActivity_ViewBinding implements Unbinder {
    private CustomerServiceActivity target;
    private View viewbtnMultiInput;
    private View viewbtnSend;

    public CustomerServiceActivity_ViewBinding(final CustomerServiceActivity target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws IllegalStateException, quoting "method 'onClick'", when the
        // layout has no view with this id, so construction fails instead of leaving a button
        // unwired.
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnMultiInput, "method 'onClick'");
        viewbtnMultiInput = view;
        // DebouncingOnClickListener shares one enabled flag across all its instances and turns it
        // back on at the next main-thread pass. A fast double tap, even across both buttons,
        // reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnSend, "method 'onClick'");
        viewbtnSend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        CustomerServiceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the listeners are cleared, so a repeated call fails at the check above.
        this.target = null;
        viewbtnMultiInput.setOnClickListener(null);
        viewbtnMultiInput = null;
        viewbtnSend.setOnClickListener(null);
        viewbtnSend = null;
    }
}
