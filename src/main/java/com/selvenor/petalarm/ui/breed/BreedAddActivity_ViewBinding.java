/*
 * Routes clicks on BreedAddActivity's save button, llChosePet row and llChoseTime row to the
 * activity's single onClick, which receives the clicked view and tells them apart by id. The three
 * views are held here only so unbind can detach their listeners, whose closures keep the activity
 * reachable. No view fields of the activity are assigned.
 */
package com.selvenor.petalarm.ui.breed;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of BreedAddActivity, as ButterKnife would generate it. */
public class BreedAddActivity_ViewBinding implements Unbinder {
    private BreedAddActivity target;
    private View viewbtnSave;
    private View viewllChosePet;
    private View viewllChoseTime;

    public BreedAddActivity_ViewBinding(final BreedAddActivity target, View source) {
        this.target = target;
        View view;
        // Throws IllegalStateException naming method 'onClick' if btnSave is missing. The two
        // lookups below then never run.
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnSave, "method 'onClick'");
        viewbtnSave = view;
        // The shared debounce flag drops a second tap that arrives before the main thread's next
        // message, so a double tap on save reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.llChosePet, "method 'onClick'");
        viewllChosePet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.llChoseTime, "method 'onClick'");
        viewllChoseTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        BreedAddActivity target = this.target;
        // A repeated unbind throws here. The first call already cleared target and all three
        // listeners.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        viewbtnSave.setOnClickListener(null);
        viewbtnSave = null;
        viewllChosePet.setOnClickListener(null);
        viewllChosePet = null;
        viewllChoseTime.setOnClickListener(null);
        viewllChoseTime = null;
    }
}
