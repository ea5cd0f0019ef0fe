/*
 * Routes taps on six views of a StockEditActivity, the five ll views (llExpireTime, llExpireUnit,
 * llOpenTime, llPetType, llType) and btnSave, to the activity's onClick, and removes all six
 * listeners in unbind. The binding sets no activity fields; the views are kept here only for
 * unbind, which may run once, after the constructor has found every id under source.
 */
package com.selvenor.petalarm.ui.stock;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of StockEditActivity, as ButterKnife would generate it. */
public class StockEditActivity_ViewBinding implements Unbinder {
    private StockEditActivity target;
    private View viewllExpireTime;
    private View viewbtnSave;
    private View viewllExpireUnit;
    private View viewllOpenTime;
    private View viewllPetType;
    private View viewllType;

    public StockEditActivity_ViewBinding(final StockEditActivity target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws IllegalStateException naming onClick if source has no
        // llExpireTime, so the screen cannot bind without all six views.
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.llExpireTime, "method 'onClick'");
        viewllExpireTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        // btnSave's id comes from the com.torvivan.keepPet R class and the rest from
        // com.selvenor.petalarm.R; either way the id must match a view under source.
        view = Utils.findRequiredView(source, com.torvivan.keepPet.R.id.btnSave, "method 'onClick'");
        viewbtnSave = view;
        // The debouncing listener drops a second tap that arrives before the library re-enables
        // clicks on the main thread, so two quick taps on btnSave call onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.llExpireUnit, "method 'onClick'");
        viewllExpireUnit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.llOpenTime, "method 'onClick'");
        viewllOpenTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.llPetType, "method 'onClick'");
        viewllPetType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.llType, "method 'onClick'");
        viewllType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        StockEditActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Listeners are cleared in alphabetical order of the fields rather than binding order;
        // each removal also drops that listener's captured reference to the activity.
        viewbtnSave.setOnClickListener(null);
        viewbtnSave = null;
        viewllExpireTime.setOnClickListener(null);
        viewllExpireTime = null;
        viewllExpireUnit.setOnClickListener(null);
        viewllExpireUnit = null;
        viewllOpenTime.setOnClickListener(null);
        viewllOpenTime = null;
        viewllPetType.setOnClickListener(null);
        viewllPetType = null;
        viewllType.setOnClickListener(null);
        viewllType = null;
    }
}
