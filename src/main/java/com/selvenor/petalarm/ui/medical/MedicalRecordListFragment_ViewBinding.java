package com.selvenor.petalarm.ui.medical;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of MedicalRecordListFragment, as ButterKnife would generate it. */
public class MedicalRecordListFragment_ViewBinding extends module.base.BaseListFragment_ViewBinding {
    private MedicalRecordListFragment target;
    private View viewbtnEdit;

    public MedicalRecordListFragment_ViewBinding(final MedicalRecordListFragment target, View source) {
        super(target, source);
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnEdit, "method 'onClick'");
        viewbtnEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        MedicalRecordListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        viewbtnEdit.setOnClickListener(null);
        viewbtnEdit = null;
        super.unbind();
    }
}
