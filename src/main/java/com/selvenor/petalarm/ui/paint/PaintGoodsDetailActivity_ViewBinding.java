/*
 * Routes taps on the goods image and on the order and buy buttons to the activity's onClick,
 * passing the tapped view so the activity can branch on its id. The three lookups run in sequence,
 * so if btnBuy is absent the first two listeners are already installed when the constructor
 * throws. unbind runs only once.
 */
package com.selvenor.petalarm.ui.paint;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvenor.petalarm.R;

public final class PaintGoodsDetailActivity_ViewBinding implements Unbinder {
    private PaintGoodsDetailActivity target;

    private View ivImageView;
    private View btnOrderView;
    private View btnBuyView;

    /**
     * Uses the window's decor view as the search root, which holds these views only after the
     * activity has set its content.
     */
    public PaintGoodsDetailActivity_ViewBinding(PaintGoodsDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PaintGoodsDetailActivity_ViewBinding(final PaintGoodsDetailActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ivImage, "method 'onClick'");
        ivImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p_0) {
                target.onClick(p_0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnOrder, "method 'onClick'");
        btnOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p_0) {
                target.onClick(p_0);
            }
        });
        view = Utils.findRequiredView(source, com.torvivan.keepPet.R.id.btnBuy, "method 'onClick'");
        btnBuyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p_0) {
                target.onClick(p_0);
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing target before the views means a repeated call fails fast instead of touching
        // fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        ivImageView.setOnClickListener(null);
        ivImageView = null;
        btnOrderView.setOnClickListener(null);
        btnOrderView = null;
        btnBuyView.setOnClickListener(null);
        btnBuyView = null;
    }
}
