/*
 * Connects AccountBillActivity to its inflated layout. The constructor fills the activity's two
 * image and text pairs, which BillOldDialog and BillFromDialog later redraw with the chosen
 * ledger. It sends clicks on both images and on the save button to the activity's one onClick,
 * which receives the clicked view and has to tell the three apart by id. The clicked views are
 * kept in fields only so unbind can detach their listeners. Unbind may run once, and afterwards
 * the activity's bound fields are null.
 */
package com.selvenor.petalarm.ui.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of AccountBillActivity, as ButterKnife would generate it. */
public class AccountBillActivity_ViewBinding implements Unbinder {
    private AccountBillActivity target;
    /**
     * Kept so unbind can remove the listener. The anonymous listener captures target, so until it
     * is removed the view keeps the activity reachable even after this.target is cleared.
     */
    private View viewivBillOld;
    private View viewivBillFrom;
    private View viewbtnSave;

    public AccountBillActivity_ViewBinding(final AccountBillActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws IllegalStateException naming the quoted field if source
        // lacks the id or the view is not an ImageView, so a layout mismatch fails at bind time
        // instead of leaving a null field.
        target.ivBillOld = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.ivBillOld, "field 'ivBillOld'", android.widget.ImageView.class);
        target.tvBillOld = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.tvBillOld, "field 'tvBillOld'", android.widget.TextView.class);
        target.ivBillFrom = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.ivBillFrom, "field 'ivBillFrom'", android.widget.ImageView.class);
        target.tvBillFrom = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.tvBillFrom, "field 'tvBillFrom'", android.widget.TextView.class);
        View view;
        // The same ivBillOld view as the field above, looked up again by id to attach the click
        // handler.
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.ivBillOld, "method 'onClick'");
        viewivBillOld = view;
        // DebouncingOnClickListener shares one enabled flag across all its instances. A second tap
        // on any debounced view before the main thread's next message is dropped, so a double tap
        // cannot save twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.ivBillFrom, "method 'onClick'");
        viewivBillFrom = view;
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
        AccountBillActivity target = this.target;
        // A second call fails here before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ivBillOld = null;
        target.tvBillOld = null;
        target.ivBillFrom = null;
        target.tvBillFrom = null;
        // Listeners are removed in a different order than they were set. The order has no effect,
        // because each view is cleared on its own.
        viewbtnSave.setOnClickListener(null);
        viewbtnSave = null;
        viewivBillFrom.setOnClickListener(null);
        viewivBillFrom = null;
        viewivBillOld.setOnClickListener(null);
        viewivBillOld = null;
    }
}
