package com.selvenor.petalarm.ui.mall.msg;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of ListViewHolder, as ButterKnife would generate it. */
public class CourierMsgListActivity$ListViewHolder_ViewBinding implements Unbinder {
    private CourierMsgListActivity.ListViewHolder target;
    private View viewclItem;

    public CourierMsgListActivity$ListViewHolder_ViewBinding(final CourierMsgListActivity.ListViewHolder target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.clItem, "method 'onClick'");
        viewclItem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        CourierMsgListActivity.ListViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        viewclItem.setOnClickListener(null);
        viewclItem = null;
    }
}
