/*
 * Binds four tappable areas of the abnormal record editor to one onClick on the activity: the type
 * row, the save button, the date row and the pet chooser row. Every listener forwards the tapped
 * view unchanged, so the activity decides the action from the view's id. unbind reverses the
 * setup: it marks the binding cleared, then detaches each listener and drops each view reference
 * so no listener keeps the activity reachable.
 */
package com.selvenor.petalarm.ui.pet;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvenor.petalarm.R;

public final class AbnormalEditActivity_ViewBinding implements Unbinder {
    private AbnormalEditActivity target;

    private View llTypeView;
    private View btnSaveView;
    private View llDateView;
    private View llChosePetView;

    public AbnormalEditActivity_ViewBinding(AbnormalEditActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The description strings passed to findRequiredView appear only in the exception text when a
     * view id is not found under source.
     */
    public AbnormalEditActivity_ViewBinding(final AbnormalEditActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.llType, "method 'onClick'");
        llTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p_0) {
                target.onClick(p_0);
            }
        });
        view = Utils.findRequiredView(source, com.torvivan.keepPet.R.id.btnSave, "method 'onClick'");
        btnSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p_0) {
                target.onClick(p_0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_date, "method 'onClick'");
        llDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p_0) {
                target.onClick(p_0);
            }
        });
        view = Utils.findRequiredView(source, com.torvivan.keepPet.R.id.llChosePet, "method 'onClick'");
        llChosePetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p_0) {
                target.onClick(p_0);
            }
        });
    }

    @Override
    public void unbind() {
        // Calling unbind twice throws, since the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        llTypeView.setOnClickListener(null);
        llTypeView = null;
        btnSaveView.setOnClickListener(null);
        btnSaveView = null;
        llDateView.setOnClickListener(null);
        llDateView = null;
        llChosePetView.setOnClickListener(null);
        llChosePetView = null;
    }
}
