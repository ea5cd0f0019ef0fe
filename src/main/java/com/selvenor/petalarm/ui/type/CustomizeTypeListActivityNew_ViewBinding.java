/*
 * Routes taps on the btnAdd view of a CustomizeTypeListActivityNew to the activity's onClick, and
 * clears that listener in unbind, which throws if called again.
 */
package com.selvenor.petalarm.ui.type;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of CustomizeTypeListActivityNew, as ButterKnife would generate it. */
public class CustomizeTypeListActivityNew_ViewBinding implements Unbinder {
    private CustomizeTypeListActivityNew target;
    private View viewbtnAdd;

    public CustomizeTypeListActivityNew_ViewBinding(final CustomizeTypeListActivityNew target, View source) {
        this.target = target;
        View view;
        // If source has no btnAdd, findRequiredView throws IllegalStateException whose message
        // names onClick, so the activity fails when it binds rather than on the first tap.
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnAdd, "method 'onClick'");
        viewbtnAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        CustomizeTypeListActivityNew target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        viewbtnAdd.setOnClickListener(null);
        viewbtnAdd = null;
    }
}
