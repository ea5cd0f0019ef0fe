/*
 * Connects three views in one cart row (ivAvatar, btnMinus, btnPlus) to the row holder's single
 * onClick, which tells them apart by the View it receives. The constructor looks up each view in
 * source and installs a debounced listener on it. unbind later detaches those listeners and drops
 * every reference. The holder is kept in target so that unbind can detect a second call.
 */
package com.selvenor.petalarm.ui.mall.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of ListViewHolder, as ButterKnife would generate it. */
public class MallCartFragment$ListViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards marks this binding as spent.
     */
    private MallCartFragment.ListViewHolder target;
    private View viewivAvatar;
    private View viewbtnMinus;
    private View viewbtnPlus;

    public MallCartFragment$ListViewHolder_ViewBinding(final MallCartFragment.ListViewHolder target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws if the row layout has no view with this id, so a missing avatar
        // fails at bind time rather than on the first tap.
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.ivAvatar, "method 'onClick'");
        viewivAvatar = view;
        // The anonymous listener captures target. The debouncing base drops taps that arrive
        // before the previous one has been re-enabled on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnMinus, "method 'onClick'");
        viewbtnMinus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnPlus, "method 'onClick'");
        viewbtnPlus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        MallCartFragment.ListViewHolder target = this.target;
        // A second unbind throws here, before any listener is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Clearing each listener breaks the reference from the view to the holder captured by that
        // listener.
        viewbtnPlus.setOnClickListener(null);
        viewbtnPlus = null;
        viewbtnMinus.setOnClickListener(null);
        viewbtnMinus = null;
        viewivAvatar.setOnClickListener(null);
        viewivAvatar = null;
    }
}
