/*
 * Forwards taps on a goods row's cart icon to the row holder's onClick through a debounced
 * listener. unbind removes the listener once and drops the stored view.
 */
package com.selvenor.petalarm.ui.mall.goods;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of GoodsViewHolder, as ButterKnife would generate it. */
public class GoodsListFragment$GoodsViewHolder_ViewBinding implements Unbinder {
    private GoodsListFragment.GoodsViewHolder target;
    private View viewivCart;

    public GoodsListFragment$GoodsViewHolder_ViewBinding(final GoodsListFragment.GoodsViewHolder target, View source) {
        this.target = target;
        View view;
        // Required: binding a row whose layout lacks ivCart throws immediately.
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.ivCart, "method 'onClick'");
        viewivCart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        GoodsListFragment.GoodsViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before clearing the listener makes any later unbind throw instead of
        // touching a released view.
        this.target = null;
        viewivCart.setOnClickListener(null);
        viewivCart = null;
    }
}
