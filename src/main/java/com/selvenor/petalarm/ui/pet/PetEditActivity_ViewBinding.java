/*
 * Links nine interactive parts of the pet edit form to the activity's shared onClick handler: the
 * avatar row, type, variety, birthday, arrival day, sterilized, save, sex and status. The
 * constructor looks up each view under the source in a fixed order. It installs on each a
 * debouncing listener that forwards the tapped view, so the handler must branch on view id. unbind
 * may be called only once; it marks the binding cleared and then detaches all nine listeners.
 */
package com.selvenor.petalarm.ui.pet;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvivan.keepPet.R;

public final class PetEditActivity_ViewBinding implements Unbinder {
    private PetEditActivity target;

    /**
     * Each view field is kept only so unbind can remove its listener; the activity does not read
     * them.
     */
    private View rlAvatarView;
    private View llTypeView;
    private View llVarietyView;
    private View llBirthdayView;
    private View llArrivalDayView;
    private View llSterilizedView;
    private View btnSaveView;
    private View llSexView;
    private View llStatusView;

    /**
     * Searches the decor view of the activity's window, so call this after the layout has been
     * set; otherwise the first lookup, rl_avatar, throws IllegalStateException.
     */
    public PetEditActivity_ViewBinding(PetEditActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups run one after another. If a later view such as llStatus is missing, the earlier
     * eight views already forward clicks to the activity when the exception leaves the
     * constructor, and no binding object is returned to unbind them.
     */
    public PetEditActivity_ViewBinding(final PetEditActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.rl_avatar, "method 'onClick'");
        rlAvatarView = view;
        // The listener holds the final target parameter, so this view keeps the activity
        // referenced until unbind sets the listener to null.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p_0) {
                target.onClick(p_0);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.llType, "method 'onClick'");
        llTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p_0) {
                target.onClick(p_0);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.llVariety, "method 'onClick'");
        llVarietyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p_0) {
                target.onClick(p_0);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.llBirthday, "method 'onClick'");
        llBirthdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p_0) {
                target.onClick(p_0);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.llArrivalDay, "method 'onClick'");
        llArrivalDayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p_0) {
                target.onClick(p_0);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.llSterilized, "method 'onClick'");
        llSterilizedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p_0) {
                target.onClick(p_0);
            }
        });
        // Save goes through the same onClick as the field rows, and the debounce keeps a fast
        // double tap from reaching it twice.
        view = Utils.findRequiredView(source, R.id.btnSave, "method 'onClick'");
        btnSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p_0) {
                target.onClick(p_0);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.llSex, "method 'onClick'");
        llSexView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p_0) {
                target.onClick(p_0);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.llStatus, "method 'onClick'");
        llStatusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p_0) {
                target.onClick(p_0);
            }
        });
    }

    @Override
    public void unbind() {
        // Throws on a second call because target is already null, so the fields below are never
        // cleared twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        rlAvatarView.setOnClickListener(null);
        rlAvatarView = null;
        llTypeView.setOnClickListener(null);
        llTypeView = null;
        llVarietyView.setOnClickListener(null);
        llVarietyView = null;
        llBirthdayView.setOnClickListener(null);
        llBirthdayView = null;
        llArrivalDayView.setOnClickListener(null);
        llArrivalDayView = null;
        llSterilizedView.setOnClickListener(null);
        llSterilizedView = null;
        btnSaveView.setOnClickListener(null);
        btnSaveView = null;
        llSexView.setOnClickListener(null);
        llSexView = null;
        llStatusView.setOnClickListener(null);
        llStatusView = null;
    }
}
