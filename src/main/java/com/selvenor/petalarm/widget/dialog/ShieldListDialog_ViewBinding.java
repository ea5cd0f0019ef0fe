/*
 * Binds ShieldListDialog's two option rows and the text inside the people row. Clicks on both rows
 * go to the dialog's onClick, with the tapped row as the argument. Each row is looked up twice:
 * once, typed, into the dialog's fields, and once kept here, untyped, so that unbind can remove
 * its listener. tvShieldPeople gets only a field and no listener, and unbind throws if it is
 * called again.
 */
package com.selvenor.petalarm.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of ShieldListDialog, as ButterKnife would generate it. */
public class ShieldListDialog_ViewBinding implements Unbinder {
    private ShieldListDialog target;
    private View viewllShieldUnInterest;
    private View viewllShieldPeople;

    public ShieldListDialog_ViewBinding(final ShieldListDialog target, View source) {
        this.target = target;
        target.llShieldUnInterest = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.llShieldUnInterest, "field 'llShieldUnInterest'", android.widget.LinearLayout.class);
        target.llShieldPeople = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.llShieldPeople, "field 'llShieldPeople'", android.widget.LinearLayout.class);
        target.tvShieldPeople = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.tvShieldPeople, "field 'tvShieldPeople'", android.widget.TextView.class);
        View view;
        // The same view as llShieldUnInterest above; this lookup is only for the click handler.
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.llShieldUnInterest, "method 'onClick'");
        viewllShieldUnInterest = view;
        // Debounced: a tap that arrives before the listener re-enables itself on the main thread
        // is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.llShieldPeople, "method 'onClick'");
        viewllShieldPeople = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        ShieldListDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.llShieldUnInterest = null;
        target.llShieldPeople = null;
        target.tvShieldPeople = null;
        // Clearing the listeners releases the anonymous listeners, which capture target and so
        // hold the dialog.
        viewllShieldPeople.setOnClickListener(null);
        viewllShieldPeople = null;
        viewllShieldUnInterest.setOnClickListener(null);
        viewllShieldUnInterest = null;
    }
}
