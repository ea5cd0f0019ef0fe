/*
 * Connects the activity's add icon to its onClick handler through ButterKnife and undoes that link
 * on unbind. The one-argument constructor searches the window's decor view, so the activity must
 * already have set its content; a missing icAdd view throws IllegalStateException during
 * construction.
 */
package com.selvenor.petalarm.ui.medical;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvenor.petalarm.R;

public final class MedicalMainActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind call sees null and throws.
     */
    private MedicalMainActivity target;

    private View icAddView;

    public MedicalMainActivity_ViewBinding(MedicalMainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MedicalMainActivity_ViewBinding(final MedicalMainActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.icAdd, "method 'onClick'");
        icAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p_0) {
                target.onClick(p_0);
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        icAddView.setOnClickListener(null);
        icAddView = null;
    }
}
