/*
 * Routes taps on ivAdd, rlNotLogin, tvNotUseUp and tvUseUp of a StockMainActivity to the
 * activity's single onClick, and detaches them in unbind. The views are found once in the
 * constructor and kept in fields until unbind, which may be called only once.
 */
package com.selvenor.petalarm.ui.stock;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of StockMainActivity, as ButterKnife would generate it. */
public class StockMainActivity_ViewBinding implements Unbinder {
    private StockMainActivity target;
    private View viewivAdd;
    private View viewrlNotLogin;
    private View viewtvNotUseUp;
    private View viewtvUseUp;

    public StockMainActivity_ViewBinding(final StockMainActivity target, View source) {
        this.target = target;
        View view;
        // Each lookup fails with IllegalStateException on a missing id, so all four views must
        // exist under source even if some are hidden at the time.
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.ivAdd, "method 'onClick'");
        viewivAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.rlNotLogin, "method 'onClick'");
        viewrlNotLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        // tvNotUseUp and tvUseUp get separate listeners but share onClick, which receives the
        // tapped view and must branch on it.
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.tvNotUseUp, "method 'onClick'");
        viewtvNotUseUp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.tvUseUp, "method 'onClick'");
        viewtvUseUp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        StockMainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Removing each listener releases the activity, which the anonymous listeners reach
        // through the captured target parameter.
        viewivAdd.setOnClickListener(null);
        viewivAdd = null;
        viewrlNotLogin.setOnClickListener(null);
        viewrlNotLogin = null;
        viewtvNotUseUp.setOnClickListener(null);
        viewtvNotUseUp = null;
        viewtvUseUp.setOnClickListener(null);
        viewtvUseUp = null;
    }
}
