/*
 * Fills the title bar views and the list of a PlanRepeatTypeDialog from its layout; no listeners
 * are set here, so unbind only nulls those five fields.
 */
package com.selvenor.petalarm.ui.plan.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/** Binds the @BindView fields of PlanRepeatTypeDialog, as ButterKnife would generate it. */
public class PlanRepeatTypeDialog_ViewBinding implements Unbinder {
    private PlanRepeatTypeDialog target;

    public PlanRepeatTypeDialog_ViewBinding(final PlanRepeatTypeDialog target, View source) {
        this.target = target;
        // Each lookup throws IllegalStateException when the id is absent or the view has another
        // class, so the dialog cannot be bound with a partial layout.
        target.tvTitle = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.tvTitle, "field 'tvTitle'", android.widget.TextView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.tvCancel, "field 'tvCancel'", android.widget.TextView.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.tvConfirm, "field 'tvConfirm'", android.widget.TextView.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.rlTitle, "field 'rlTitle'", android.widget.RelativeLayout.class);
        target.rvList = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.rvList, "field 'rvList'", androidx.recyclerview.widget.RecyclerView.class);
    }

    @Override
    public void unbind() {
        PlanRepeatTypeDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a second unbind fails at the check above instead of nulling the fields
        // again.
        this.target = null;
        target.tvTitle = null;
        target.tvCancel = null;
        target.tvConfirm = null;
        target.rlTitle = null;
        target.rvList = null;
    }
}
