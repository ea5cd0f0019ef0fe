/*
 * Wires five views of the sex step to the fragment's one onClick: the two sex images, the state
 * row, and the yes and no rows. Each view is kept so unbind can remove its listener, and no fields
 * of the fragment are filled.
 */
package com.selvenor.petalarm.ui.guide;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of GuidePetSexFragment, as ButterKnife would generate it. */
public class GuidePetSexFragment_ViewBinding implements Unbinder {
    private GuidePetSexFragment target;
    private View viewiv_mm;
    private View viewiv_gg;
    private View viewrl_state;
    private View viewrl_yes;
    private View viewrl_no;

    public GuidePetSexFragment_ViewBinding(final GuidePetSexFragment target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws IllegalStateException naming the onClick binding if the id is
        // missing from source, so all five ids must exist in the fragment's layout.
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.iv_mm, "method 'onClick'");
        viewiv_mm = view;
        // Each anonymous listener captures target, which is why unbind detaches every listener
        // instead of only clearing references.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                // All five taps reach one onClick with the tapped view as p, and p is the only
                // thing that tells the five apart.
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.iv_gg, "method 'onClick'");
        viewiv_gg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.rl_state, "method 'onClick'");
        viewrl_state = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.rl_yes, "method 'onClick'");
        viewrl_yes = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.rl_no, "method 'onClick'");
        viewrl_no = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        GuidePetSexFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw above. The views are detached in a
        // different order than they were bound, which does not matter because each is independent.
        this.target = null;
        viewiv_gg.setOnClickListener(null);
        viewiv_gg = null;
        viewiv_mm.setOnClickListener(null);
        viewiv_mm = null;
        viewrl_no.setOnClickListener(null);
        viewrl_no = null;
        viewrl_state.setOnClickListener(null);
        viewrl_state = null;
        viewrl_yes.setOnClickListener(null);
        viewrl_yes = null;
    }
}
