/*
 * Routes taps on btnMore, ivAvatar, tvContent and tvSubLike in a sub-comment row to the
 * SubCommentViewHolder's onClick, and detaches all four in unbind. The constructor needs all four
 * ids under source, and unbind must be called at most once.
 */
package com.selvenor.petalarm.ui.social.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of SubCommentViewHolder, as ButterKnife would generate it. */
public class SubCommentViewHolder_ViewBinding implements Unbinder {
    private SubCommentViewHolder target;
    private View viewbtnMore;
    private View viewivAvatar;
    private View viewtvContent;
    private View viewtvSubLike;

    public SubCommentViewHolder_ViewBinding(final SubCommentViewHolder target, View source) {
        this.target = target;
        View view;
        // A missing id makes findRequiredView throw IllegalStateException, so the holder cannot be
        // bound to a layout that lacks any of the four views.
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnMore, "method 'onClick'");
        viewbtnMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.ivAvatar, "method 'onClick'");
        viewivAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.tvContent, "method 'onClick'");
        viewtvContent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        // Repeated taps within one main-thread cycle are collapsed by DebouncingOnClickListener,
        // so a fast double tap on tvSubLike calls onClick once.
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.tvSubLike, "method 'onClick'");
        viewtvSubLike = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        SubCommentViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Detaching the listeners drops the references each anonymous listener holds to the
        // holder.
        viewbtnMore.setOnClickListener(null);
        viewbtnMore = null;
        viewivAvatar.setOnClickListener(null);
        viewivAvatar = null;
        viewtvContent.setOnClickListener(null);
        viewtvContent = null;
        viewtvSubLike.setOnClickListener(null);
        viewtvSubLike = null;
    }
}
