/*
 * Routes taps on five views of a post row (tvVisibility, tvFollow, tvShare, tvDistance and
 * linTopic) to the PostViewHolder's onClick. No holder fields are set; each view is kept here only
 * so unbind can clear its listener, and unbind can run once.
 */
package com.selvenor.petalarm.ui.social.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of PostViewHolder, as ButterKnife would generate it. */
public class PostViewHolder_ViewBinding implements Unbinder {
    private PostViewHolder target;
    private View viewtvVisibility;
    private View viewtvFollow;
    private View viewtvShare;
    private View viewtvDistance;
    private View viewlinTopic;

    public PostViewHolder_ViewBinding(final PostViewHolder target, View source) {
        this.target = target;
        View view;
        // All five listeners call the same onClick with the tapped view, so onClick has to tell
        // them apart by the View it receives.
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.tvVisibility, "method 'onClick'");
        viewtvVisibility = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.tvFollow, "method 'onClick'");
        viewtvFollow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.tvShare, "method 'onClick'");
        viewtvShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.tvDistance, "method 'onClick'");
        viewtvDistance = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        // setOnClickListener also marks linTopic clickable, so taps on it that its children do not
        // consume reach onClick.
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.linTopic, "method 'onClick'");
        viewlinTopic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        PostViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a repeated unbind fail on the guard above, even though the
        // view fields were already cleared.
        this.target = null;
        viewtvDistance.setOnClickListener(null);
        viewtvDistance = null;
        viewlinTopic.setOnClickListener(null);
        viewlinTopic = null;
        viewtvFollow.setOnClickListener(null);
        viewtvFollow = null;
        viewtvShare.setOnClickListener(null);
        viewtvShare = null;
        viewtvVisibility.setOnClickListener(null);
        viewtvVisibility = null;
    }
}
