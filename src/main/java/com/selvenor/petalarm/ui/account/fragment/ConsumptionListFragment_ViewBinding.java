/*
 * Extends the base list fragment's binding. The super constructor binds the base views first. This
 * class then binds tv_year as the tvChoseYear field and as a click source routed to the fragment's
 * onClick, so the handler can rewrite the shown year through the field.
 */
package com.selvenor.petalarm.ui.account.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of ConsumptionListFragment, as ButterKnife would generate it. */
public class ConsumptionListFragment_ViewBinding extends module.base.BaseListFragment_ViewBinding {
    private ConsumptionListFragment target;
    private View viewtv_year;

    public ConsumptionListFragment_ViewBinding(final ConsumptionListFragment target, View source) {
        // Runs before this class's lookups, so the base fields are assigned before tvChoseYear.
        super(target, source);
        this.target = target;
        target.tvChoseYear = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.tv_year, "field 'tvChoseYear'", android.widget.TextView.class);
        View view;
        // The same tv_year view as the field above, looked up again to attach the debounced click
        // handler.
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.tv_year, "method 'onClick'");
        viewtv_year = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        ConsumptionListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvChoseYear = null;
        viewtv_year.setOnClickListener(null);
        viewtv_year = null;
        // Called last, after this class's field and listener are cleared. The subclass's state is
        // released first, then the base's.
        super.unbind();
    }
}
