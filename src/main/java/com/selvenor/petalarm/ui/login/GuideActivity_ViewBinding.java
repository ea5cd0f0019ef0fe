/*
 * Binds the enter button's taps to the activity's onClick, either from an explicit root or from
 * the window's decor view, and detaches the listener on unbind.
 */
package com.selvenor.petalarm.ui.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @OnClick method of GuideActivity, as ButterKnife would generate it. */
public class GuideActivity_ViewBinding implements Unbinder {
    private GuideActivity target;
    private View viewbtnEnter;

    public GuideActivity_ViewBinding(GuideActivity target) {
        // The decor view spans the whole window, so btnEnter is found anywhere in the activity's
        // content; the content view has to be set first or the lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    public GuideActivity_ViewBinding(final GuideActivity target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnEnter, "method 'onClick'");
        viewbtnEnter = view;
        // The debouncing listener drops quick repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        GuideActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        viewbtnEnter.setOnClickListener(null);
        viewbtnEnter = null;
    }
}
