/*
 * Connects four clickable views in a PlanEditActivity layout to the activity's onClick method, and
 * later detaches them. The one-argument constructor searches the activity's window decor view. The
 * two-argument constructor looks up each view, stores it, and installs a debouncing listener that
 * forwards to onClick. unbind may run only once: it clears the target, removes each listener and
 * drops the stored views.
 */
package com.selvenor.petalarm.ui.pet.plan;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvenor.petalarm.R;

public final class PlanEditActivity_ViewBinding implements Unbinder {
    private PlanEditActivity target;
    private View view7f0903b5;
    private View view7f0903bd;
    private View view7f0903ce;
    private View view7f0900f7;

    public PlanEditActivity_ViewBinding(PlanEditActivity planEditActivity) {
        this(planEditActivity, planEditActivity.getWindow().getDecorView());
    }

    public PlanEditActivity_ViewBinding(final PlanEditActivity planEditActivity, View view) {
        this.target = planEditActivity;
        // findRequiredView throws if the id is absent, so a layout missing any of these views
        // fails at construction rather than on the first click.
        View findRequiredView = Utils.findRequiredView(view, R.id.llType, "method 'onClick'");
        this.view7f0903ce = findRequiredView;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap reaches onClick
        // once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                planEditActivity.onClick(view);
            }
        });
        findRequiredView = Utils.findRequiredView(view, R.id.llSound, "method 'onClick'");
        this.view7f0903bd = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                planEditActivity.onClick(view);
            }
        });
        findRequiredView = Utils.findRequiredView(view, R.id.llRepeatType, "method 'onClick'");
        this.view7f0903b5 = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                planEditActivity.onClick(view);
            }
        });

        // The save button id is taken from a different resource class than the other three views.
        View viewTest = Utils.findRequiredView(view, com.torvivan.keepPet.R.id.btnSave, "method 'onClick'");
        this.view7f0900f7 = viewTest;
        viewTest.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                planEditActivity.onClick(view);
            }
        });

    }


    public void unbind() {

        PlanEditActivity p = this.target;
        // A null target means unbind already ran, so a second call throws instead of touching the
        // cleared fields.
        if (p == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;


        // Removing each listener stops the view from keeping the activity reachable through the
        // captured reference in the anonymous listener.
        this.view7f0903ce.setOnClickListener(null);
        this.view7f0903ce = null;
        this.view7f0903bd.setOnClickListener(null);
        this.view7f0903bd = null;
        this.view7f0903b5.setOnClickListener(null);
        this.view7f0903b5 = null;

        this.view7f0900f7.setOnClickListener(null);
        this.view7f0900f7 = null;
    }
}
