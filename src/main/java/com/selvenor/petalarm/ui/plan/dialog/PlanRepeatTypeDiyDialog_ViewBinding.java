/*
 * Fills four view fields of a PlanRepeatTypeDiyDialog, a wheel picker among them, and routes taps
 * on the repeat-type row and the OK button to the dialog's onClick. Unbind nulls the fields and
 * removes both listeners, and it works only once.
 */
package com.selvenor.petalarm.ui.plan.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of PlanRepeatTypeDiyDialog, as ButterKnife would generate it. */
public class PlanRepeatTypeDiyDialog_ViewBinding implements Unbinder {
    private PlanRepeatTypeDiyDialog target;
    private View viewllRepeatType;
    private View viewbtnOk;

    public PlanRepeatTypeDiyDialog_ViewBinding(final PlanRepeatTypeDiyDialog target, View source) {
        this.target = target;
        target.tvRepeatType = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.tvRepeatType, "field 'tvRepeatType'", android.widget.TextView.class);
        target.tvFrequency = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.tvFrequency, "field 'tvFrequency'", android.widget.TextView.class);
        target.wvFrequency = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.wvFrequency, "field 'wvFrequency'", wheelpicker.widget.WheelView.class);
        // The btnOk view serves as the btnOK field and as a click target further down, so it is
        // fetched twice and unbind treats the two uses apart.
        target.btnOK = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.btnOk, "field 'btnOK'", com.selvenor.petalarm.widget.button.ThemeColorButton.class);
        View view;
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.llRepeatType, "method 'onClick'");
        viewllRepeatType = view;
        // Debounced, so a double tap on either view yields a single onClick; the listener reaches
        // the dialog through the captured constructor parameter.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnOk, "method 'onClick'");
        viewbtnOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        PlanRepeatTypeDiyDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvRepeatType = null;
        target.tvFrequency = null;
        target.wvFrequency = null;
        target.btnOK = null;
        viewllRepeatType.setOnClickListener(null);
        viewllRepeatType = null;
        // Removing the listener matters because clearing target alone would leave the view able to
        // call into the dialog.
        viewbtnOk.setOnClickListener(null);
        viewbtnOk = null;
    }
}
