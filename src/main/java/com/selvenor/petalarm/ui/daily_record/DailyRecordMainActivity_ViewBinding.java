/*
 * Sends taps on five views of a DailyRecordMainActivity (icAdd, ivEdit, ivSlide, btnAllSelect and
 * tvCancel) to its single onClick, which receives the tapped view and must branch on its id. No
 * fields of the activity are set. unbind detaches all five listeners and drops the references, and
 * a second unbind throws IllegalStateException.
 */
package com.selvenor.petalarm.ui.daily_record;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of DailyRecordMainActivity, as ButterKnife would generate it. */
public class DailyRecordMainActivity_ViewBinding implements Unbinder {
    private DailyRecordMainActivity target;
    /**
     * Held only for unbind; without them the listeners, each of which captures the activity, could
     * not be removed.
     */
    private View viewicAdd;
    private View viewivEdit;
    private View viewivSlide;
    private View viewbtnAllSelect;
    private View viewtvCancel;

    public DailyRecordMainActivity_ViewBinding(final DailyRecordMainActivity target, View source) {
        this.target = target;
        View view;
        // A missing id stops the constructor with IllegalStateException, so every one of the five
        // ids must exist in the source view.
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.icAdd, "method 'onClick'");
        viewicAdd = view;
        // DebouncingOnClickListener lets a tap through to doClick only when no other debounced tap
        // is being handled, so repeated quick taps on icAdd call onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.ivEdit, "method 'onClick'");
        viewivEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.ivSlide, "method 'onClick'");
        viewivSlide = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnAllSelect, "method 'onClick'");
        viewbtnAllSelect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.tvCancel, "method 'onClick'");
        viewtvCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        DailyRecordMainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first turns any later unbind into the IllegalStateException thrown just
        // above.
        this.target = null;
        viewbtnAllSelect.setOnClickListener(null);
        viewbtnAllSelect = null;
        viewicAdd.setOnClickListener(null);
        viewicAdd = null;
        viewivEdit.setOnClickListener(null);
        viewivEdit = null;
        viewivSlide.setOnClickListener(null);
        viewivSlide = null;
        viewtvCancel.setOnClickListener(null);
        viewtvCancel = null;
    }
}
