/*
 * Wires three views of the record edit screen to the activity's single onClick: the time field,
 * the save button and the pet chooser. onClick must tell them apart by the clicked view.
 * Construction binds them in order and throws IllegalStateException at the first required view not
 * found under the source. unbind clears the target and detaches every listener, and may run only
 * once.
 */
package com.selvenor.petalarm.ui.medical;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvivan.keepPet.R;

public final class MedicalRecordEditActivity_ViewBinding implements Unbinder {
    private MedicalRecordEditActivity target;

    private View tvTimeView;
    private View btnSaveView;
    private View tvChosePetView;

    public MedicalRecordEditActivity_ViewBinding(MedicalRecordEditActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each listener captures the final target parameter, not the field, so it keeps the activity
     * reachable until unbind removes it.
     */
    public MedicalRecordEditActivity_ViewBinding(final MedicalRecordEditActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tvTime, "method 'onClick'");
        tvTimeView = view;
        // The debouncing wrapper drops rapid repeat taps, so a quick double tap on save reaches
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p_0) {
                target.onClick(p_0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSave, "method 'onClick'");
        btnSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p_0) {
                target.onClick(p_0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvChosePet, "method 'onClick'");
        tvChosePetView = view;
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

        tvTimeView.setOnClickListener(null);
        tvTimeView = null;
        btnSaveView.setOnClickListener(null);
        btnSaveView = null;
        tvChosePetView.setOnClickListener(null);
        tvChosePetView = null;
    }
}
