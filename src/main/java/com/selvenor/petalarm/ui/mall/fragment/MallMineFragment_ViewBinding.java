/*
 * Connects the address view of the fragment to its onClick through one debounced listener, and
 * removes that listener again in unbind.
 */
package com.selvenor.petalarm.ui.mall.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of MallMineFragment, as ButterKnife would generate it. */
public class MallMineFragment_ViewBinding implements Unbinder {
    private MallMineFragment target;
    private View viewtvAddress;

    public MallMineFragment_ViewBinding(final MallMineFragment target, View source) {
        this.target = target;
        View view;
        // Throws at bind time if the layout lacks tvAddress; the description string names the
        // method that needed the view.
        view = Utils.findRequiredView(source, com.torvivan.keepPet.R.id.tvAddress, "method 'onClick'");
        viewtvAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        MallMineFragment target = this.target;
        // target doubles as the bound flag: null means unbind already ran, and calling again
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        viewtvAddress.setOnClickListener(null);
        viewtvAddress = null;
    }
}
