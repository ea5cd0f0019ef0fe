/*
 * Connects a ChoosePetDialog to its views. llBill, rvList and vHeader become fields. Four views
 * (vFooter, vFooter2, vHeader and llBill) send taps to the dialog's single onClick, which must
 * tell them apart by id. vHeader and llBill are looked up twice, once as fields and once for the
 * listener, and both lookups return the same view. unbind undoes both parts and works only once.
 */
package com.selvenor.petalarm.ui.common;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of ChoosePetDialog, as ButterKnife would generate it. */
public class ChoosePetDialog_ViewBinding implements Unbinder {
    private ChoosePetDialog target;
    /**
     * Kept only so unbind can take the listeners off again; the anonymous listeners capture
     * target, so leaving them attached would keep the dialog reachable from its views.
     */
    private View viewvFooter;
    private View viewvFooter2;
    private View viewvHeader;
    private View viewllBill;

    public ChoosePetDialog_ViewBinding(final ChoosePetDialog target, View source) {
        this.target = target;
        target.llBill = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.llBill, "field 'llBill'", android.widget.LinearLayout.class);
        target.rvList = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.rvList, "field 'rvList'", androidx.recyclerview.widget.RecyclerView.class);
        target.vHeader = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.vHeader, "field 'vHeader'", android.view.View.class);
        View view;
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.vFooter, "method 'onClick'");
        viewvFooter = view;
        // Taps pass through DebouncingOnClickListener, so a second tap that arrives while one is
        // still being handled is dropped before it reaches onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.vFooter2, "method 'onClick'");
        viewvFooter2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.vHeader, "method 'onClick'");
        viewvHeader = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.llBill, "method 'onClick'");
        viewllBill = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        ChoosePetDialog target = this.target;
        // The null check makes a repeated unbind throw IllegalStateException, and target is
        // cleared before anything else.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.llBill = null;
        target.rvList = null;
        target.vHeader = null;
        // Listeners are removed in a different order from the one used to wire them; the order
        // does not matter, because each line touches a separate view.
        viewllBill.setOnClickListener(null);
        viewllBill = null;
        viewvFooter.setOnClickListener(null);
        viewvFooter = null;
        viewvFooter2.setOnClickListener(null);
        viewvFooter2 = null;
        viewvHeader.setOnClickListener(null);
        viewvHeader = null;
    }
}
