/*
 * Fills four view fields of a StockEditDialog from its layout. Clicks on the save button and on
 * the date row both go to the dialog's single onClick, which tells them apart by the view it
 * receives. unbind reverses both steps: it nulls the fields on the dialog and removes the two
 * click listeners, so the views no longer reach the dialog.
 */
package com.selvenor.petalarm.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of StockEditDialog, as ButterKnife would generate it. */
public class StockEditDialog_ViewBinding implements Unbinder {
    private StockEditDialog target;
    private View viewbtnSave;
    private View viewllChoseDate;

    public StockEditDialog_ViewBinding(final StockEditDialog target, View source) {
        this.target = target;
        // findRequiredViewAsType also casts the view, so the etWeight element in the layout must
        // be a ThemeColorEditText or binding throws.
        target.etWeight = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.etWeight, "field 'etWeight'", com.selvenor.petalarm.widget.editText.ThemeColorEditText.class);
        target.tvDate = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.tvDate, "field 'tvDate'", android.widget.TextView.class);
        target.tvDateTitle = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.tvDateTitle, "field 'tvDateTitle'", android.widget.TextView.class);
        target.tvNumTitle = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.tvNumTitle, "field 'tvNumTitle'", android.widget.TextView.class);
        View view;
        view = Utils.findRequiredView(source, com.torvivan.keepPet.R.id.btnSave, "method 'onClick'");
        viewbtnSave = view;
        // After one debounced click, further clicks are ignored until the main thread runs the
        // task that click posted, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.llChoseDate, "method 'onClick'");
        viewllChoseDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        StockEditDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.etWeight = null;
        target.tvDate = null;
        target.tvDateTitle = null;
        target.tvNumTitle = null;
        viewbtnSave.setOnClickListener(null);
        viewbtnSave = null;
        viewllChoseDate.setOnClickListener(null);
        viewllChoseDate = null;
    }
}
