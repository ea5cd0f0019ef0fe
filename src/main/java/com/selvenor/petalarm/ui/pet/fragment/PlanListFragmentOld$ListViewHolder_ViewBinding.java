/*
 * Fills seven view fields of a plan list row holder from the row's view tree and nulls them again
 * on unbind. No listener is set here; btnMark is bound only as a field.
 */
package com.selvenor.petalarm.ui.pet.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of ListViewHolder, as ButterKnife would generate it. */
public class PlanListFragmentOld$ListViewHolder_ViewBinding implements Unbinder {
    private PlanListFragmentOld.ListViewHolder target;

    public PlanListFragmentOld$ListViewHolder_ViewBinding(final PlanListFragmentOld.ListViewHolder target, View source) {
        this.target = target;
        target.tvTime = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.tvTime, "field 'tvTime'", android.widget.TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.tvName, "field 'tvName'", android.widget.TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.tvDate, "field 'tvDate'", android.widget.TextView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.tvTip, "field 'tvTip'", android.widget.TextView.class);
        // Each lookup casts to the declared type; ivType must be an ImageView and the others
        // TextViews, or binding throws.
        target.ivType = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.ivType, "field 'ivType'", android.widget.ImageView.class);
        // btnMark is bound as a TextView, so the view in the layout with that id must be a
        // TextView or a subclass of it.
        target.btnMark = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.btnMark, "field 'btnMark'", android.widget.TextView.class);
        target.tvTimeLeftKey = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.tvTimeLeftKey, "field 'tvTimeLeftKey'", android.widget.TextView.class);
        View view;
    }

    @Override
    public void unbind() {
        PlanListFragmentOld.ListViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // After this the holder's seven fields are null. This binding object cannot be unbound
        // again, since a second unbind throws.
        this.target = null;
        target.tvTime = null;
        target.tvName = null;
        target.tvDate = null;
        target.tvTip = null;
        target.ivType = null;
        target.btnMark = null;
        target.tvTimeLeftKey = null;
    }
}
