/*
 * Binds a SubCommentListDialog to its layout. mainLayout and rvList become fields on the dialog.
 * The back button, the more button and the cvInput view get no field and only forward their clicks
 * to the dialog's onClick. Each listener keeps the dialog reachable from its view, which is why
 * unbind clears all three listeners as well as the two fields.
 */
package com.selvenor.petalarm.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of SubCommentListDialog, as ButterKnife would generate it. */
public class SubCommentListDialog_ViewBinding implements Unbinder {
    private SubCommentListDialog target;
    private View viewivBtnBack;
    private View viewivBtnMore;
    private View viewcvInput;

    public SubCommentListDialog_ViewBinding(final SubCommentListDialog target, View source) {
        this.target = target;
        target.mainLayout = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.mainLayout, "field 'mainLayout'", android.widget.LinearLayout.class);
        // rvList must be an EasyRecyclerView; any other view type under this id makes binding
        // throw.
        target.rvList = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.rvList, "field 'rvList'", com.jude.easyrecyclerview.EasyRecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.ivBtnBack, "method 'onClick'");
        viewivBtnBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.ivBtnMore, "method 'onClick'");
        viewivBtnMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.cvInput, "method 'onClick'");
        viewcvInput = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        SubCommentListDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mainLayout = null;
        target.rvList = null;
        // Listeners are removed in a different order than they were set, which has no effect
        // because each view is handled on its own.
        viewcvInput.setOnClickListener(null);
        viewcvInput = null;
        viewivBtnBack.setOnClickListener(null);
        viewivBtnBack = null;
        viewivBtnMore.setOnClickListener(null);
        viewivBtnMore = null;
    }
}
