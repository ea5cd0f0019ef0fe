/*
 * Connects a ChoosePetGalleryDialog to its layout in the same way as the pet chooser. rvList,
 * vHeader and llBill are stored on the dialog, and llBill, vHeader, vFooter and vFooter2 each
 * forward taps to target.onClick with the tapped view. Here all ids come from
 * com.selvenor.petalarm.R. unbind clears the fields and listeners and throws if the bindings are
 * already cleared.
 */
package com.selvenor.petalarm.ui.common;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of ChoosePetGalleryDialog, as ButterKnife would generate it. */
public class ChoosePetGalleryDialog_ViewBinding implements Unbinder {
    private ChoosePetGalleryDialog target;
    /**
     * The views that hold listeners, kept so unbind can detach each one; vHeader and llBill are
     * the same views as the fields of those names.
     */
    private View viewllBill;
    private View viewvHeader;
    private View viewvFooter;
    private View viewvFooter2;

    public ChoosePetGalleryDialog_ViewBinding(final ChoosePetGalleryDialog target, View source) {
        this.target = target;
        // A missing id or a view of another class throws IllegalStateException carrying the quoted
        // description, so the dialog fails at bind time.
        target.rvList = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.rvList, "field 'rvList'", androidx.recyclerview.widget.RecyclerView.class);
        target.vHeader = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.vHeader, "field 'vHeader'", android.view.View.class);
        target.llBill = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.llBill, "field 'llBill'", android.widget.LinearLayout.class);
        View view;
        // Because target is a final parameter, each anonymous listener below captures the dialog
        // itself, not this binding.
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.llBill, "method 'onClick'");
        viewllBill = view;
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
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.vFooter, "method 'onClick'");
        viewvFooter = view;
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
    }

    @Override
    public void unbind() {
        ChoosePetGalleryDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // After this line the binding no longer refers to the dialog; the local copy is used for
        // the remaining field clears.
        this.target = null;
        target.rvList = null;
        target.vHeader = null;
        target.llBill = null;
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
