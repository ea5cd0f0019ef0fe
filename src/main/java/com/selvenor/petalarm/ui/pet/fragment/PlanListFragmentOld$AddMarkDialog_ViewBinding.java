/*
 * Binds the remark input and time label of the add-mark dialog into its fields. Taps on the close
 * button, the time label and the save button all go to the dialog's single onClick. unbind nulls
 * the fields, detaches all three listeners and releases the views, and it may be called once.
 */
package com.selvenor.petalarm.ui.pet.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of AddMarkDialog, as ButterKnife would generate it. */
public class PlanListFragmentOld$AddMarkDialog_ViewBinding implements Unbinder {
    private PlanListFragmentOld.AddMarkDialog target;
    private View viewbtnClose;
    private View viewtvTime;
    private View viewbtnSave;

    public PlanListFragmentOld$AddMarkDialog_ViewBinding(final PlanListFragmentOld.AddMarkDialog target, View source) {
        this.target = target;
        // findRequiredViewAsType also checks the class, so a layout that uses another widget type
        // under this id fails here.
        target.etRemark = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.etRemark, "field 'etRemark'", android.widget.EditText.class);
        target.tvTime = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.tvTime, "field 'tvTime'", android.widget.TextView.class);
        View view;
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnClose, "method 'onClick'");
        viewbtnClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        // tvTime is looked up a second time: the same view is both a bound field and a click
        // target.
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.tvTime, "method 'onClick'");
        viewtvTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnSave, "method 'onClick'");
        viewbtnSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        PlanListFragmentOld.AddMarkDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // After this the dialog's etRemark and tvTime are null, so any code in it that touches
        // them must not run after unbind.
        target.etRemark = null;
        target.tvTime = null;
        viewbtnClose.setOnClickListener(null);
        viewbtnClose = null;
        viewbtnSave.setOnClickListener(null);
        viewbtnSave = null;
        viewtvTime.setOnClickListener(null);
        viewtvTime = null;
    }
}
