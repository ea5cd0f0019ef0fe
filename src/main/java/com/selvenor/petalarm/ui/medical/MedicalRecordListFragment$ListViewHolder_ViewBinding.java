/*
 * Binds the edit button of one medical record list row to that row holder's onClick via a
 * debouncing listener; unbind detaches it.
 */
package com.selvenor.petalarm.ui.medical;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of ListViewHolder, as ButterKnife would generate it. */
public class MedicalRecordListFragment$ListViewHolder_ViewBinding implements Unbinder {
    private MedicalRecordListFragment.ListViewHolder target;
    private View viewbtnEdit;

    public MedicalRecordListFragment$ListViewHolder_ViewBinding(final MedicalRecordListFragment.ListViewHolder target, View source) {
        this.target = target;
        View view;
        // Throws during binding, not at tap time, when the row layout has no btnEdit.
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
        MedicalRecordListFragment.ListViewHolder target = this.target;
        // The target is captured before the field is nulled, so the check passes only once;
        // calling unbind twice throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        viewbtnEdit.setOnClickListener(null);
        viewbtnEdit = null;
    }
}
