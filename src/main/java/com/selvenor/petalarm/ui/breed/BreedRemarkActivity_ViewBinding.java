/*
 * Connects BreedRemarkActivity's save and clear buttons to its onClick handler and removes that
 * wiring again on unbind. The one-argument constructor searches the activity's window decor view,
 * and unbind may be called only once.
 */
package com.selvenor.petalarm.ui.breed;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvivan.keepPet.R;

public final class BreedRemarkActivity_ViewBinding implements Unbinder {
    private BreedRemarkActivity target;

    private View btnSave, btnClear;

    public BreedRemarkActivity_ViewBinding(BreedRemarkActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BreedRemarkActivity_ViewBinding(final BreedRemarkActivity target, View source) {
        this.target = target;

        // findRequiredView throws if the id is absent from source, so both buttons must exist in
        // the layout.
        View view = Utils.findRequiredView(source, R.id.btnSave, "method 'onClick'");
        this.btnSave = view;
        // The debouncing listener drops clicks that arrive before its main-thread reset runs, so a
        // quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnClear, "method 'onClick'");
        this.btnClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

    }

    @Override
    public void unbind() {
        // A second unbind throws instead of passing silently.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        this.btnSave.setOnClickListener(null);
        this.btnSave = null;
        this.btnClear.setOnClickListener(null);
        this.btnClear = null;
    }
}
