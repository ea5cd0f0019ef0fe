/*
 * Fills nine view fields of a PlanEditDialog from its layout and routes taps on six views to the
 * dialog's single onClick, which receives the tapped view. The constructor does all field lookups
 * first and then sets the listeners. It keeps each clickable view in its own field so unbind can
 * detach exactly those listeners. Unbind clears the dialog's fields and the listeners, after which
 * this object cannot be unbound again.
 */
package com.selvenor.petalarm.ui.plan.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of PlanEditDialog, as ButterKnife would generate it. */
public class PlanEditDialog_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by the first unbind; a null here marks the binding as
     * already cleared.
     */
    private PlanEditDialog target;
    private View viewllChoseType;
    private View viewllDate;
    private View viewllTime;
    private View viewbtnSave;
    private View viewllChosePet;
    private View viewllAgain;

    public PlanEditDialog_ViewBinding(final PlanEditDialog target, View source) {
        this.target = target;
        // findRequiredViewAsType throws IllegalStateException, quoting the field description, when
        // the id is missing from the layout or the view is not the requested class, so a layout
        // mismatch fails while the dialog is being bound.
        target.ivType = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.ivType, "field 'ivType'", android.widget.ImageView.class);
        target.tvType = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.tvType, "field 'tvType'", android.widget.TextView.class);
        target.tvChosePet = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.tvChosePet, "field 'tvChosePet'", android.widget.TextView.class);
        target.tvTsy = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.tvTsy, "field 'tvTsy'", android.widget.TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.tvDate, "field 'tvDate'", android.widget.TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.tvTime, "field 'tvTime'", android.widget.TextView.class);
        target.etRemark = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.etRemark, "field 'etRemark'", android.widget.EditText.class);
        target.tvRepeatType = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.tvRepeatType, "field 'tvRepeatType'", android.widget.TextView.class);
        // The btnSave view is bound twice: here as the tvSave field, typed as ThemeColorButton,
        // and again further down for clicks; unbind handles the two uses separately.
        target.tvSave = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.btnSave, "field 'tvSave'", com.selvenor.petalarm.widget.button.ThemeColorButton.class);
        View view;
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.llChoseType, "method 'onClick'");
        viewllChoseType = view;
        // ButterKnife's debouncing listener ignores a tap that arrives before the main thread
        // re-enables clicks after the previous one, and that gate is shared by all such listeners,
        // so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                // Calls through the constructor parameter captured by this anonymous class, not
                // through the field, so nulling the field in unbind would not silence it; only
                // removing the listener does.
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.llDate, "method 'onClick'");
        viewllDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.llTime, "method 'onClick'");
        viewllTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.torvivan.keepPet.R.id.btnSave, "method 'onClick'");
        viewbtnSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.torvivan.keepPet.R.id.llChosePet, "method 'onClick'");
        viewllChosePet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.llAgain, "method 'onClick'");
        viewllAgain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        PlanEditDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ivType = null;
        target.tvType = null;
        target.tvChosePet = null;
        target.tvTsy = null;
        target.tvDate = null;
        target.tvTime = null;
        target.etRemark = null;
        target.tvRepeatType = null;
        target.tvSave = null;
        // Each listener is removed from its view before the reference is dropped, because the
        // listener holds the dialog and the view may outlive this binding.
        viewbtnSave.setOnClickListener(null);
        viewbtnSave = null;
        viewllAgain.setOnClickListener(null);
        viewllAgain = null;
        viewllChosePet.setOnClickListener(null);
        viewllChosePet = null;
        viewllChoseType.setOnClickListener(null);
        viewllChoseType = null;
        viewllDate.setOnClickListener(null);
        viewllDate = null;
        viewllTime.setOnClickListener(null);
        viewllTime = null;
    }
}
