/*
 * Routes taps on six views of a comment row (btnMore, tvComment, ivImage, tvContent, tvLike,
 * ivAvatar) to the CommentViewHolder's single onClick, which receives the tapped View and has to
 * tell the sources apart by it. The binding sets no fields on the holder; it only keeps each view
 * in its own field so that unbind can detach the listener. Construct it once the row layout is
 * inflated, and call unbind at most once.
 */
package com.selvenor.petalarm.ui.social.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of CommentViewHolder, as ButterKnife would generate it. */
public class CommentViewHolder_ViewBinding implements Unbinder {
    private CommentViewHolder target;
    private View viewbtnMore;
    private View viewtvComment;
    private View viewivImage;
    private View viewtvContent;
    private View viewtvLike;
    private View viewivAvatar;

    public CommentViewHolder_ViewBinding(final CommentViewHolder target, View source) {
        this.target = target;
        View view;
        // Each lookup throws IllegalStateException if the row lacks the id, so all six ids must be
        // present in every layout this holder is bound to.
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnMore, "method 'onClick'");
        viewbtnMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.tvComment, "method 'onClick'");
        viewtvComment = view;
        // Every listener is a separate DebouncingOnClickListener instance, but they share the
        // library's debounce state, so a tap on one view right after a tap on another, before the
        // main thread re-enables clicks, is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.ivImage, "method 'onClick'");
        viewivImage = view;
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
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.tvLike, "method 'onClick'");
        viewtvLike = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        // The ivAvatar id comes from the com.torvivan.keepPet R class while the others come from
        // com.selvenor.petalarm.R; in both cases the lookup succeeds only if the id matches a view
        // under source.
        view = Utils.findRequiredView(source, com.torvivan.keepPet.R.id.ivAvatar, "method 'onClick'");
        viewivAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        CommentViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Each anonymous listener keeps the holder through the captured target parameter, so
        // removing the listeners is what releases the holder from the views.
        viewbtnMore.setOnClickListener(null);
        viewbtnMore = null;
        viewivAvatar.setOnClickListener(null);
        viewivAvatar = null;
        viewivImage.setOnClickListener(null);
        viewivImage = null;
        viewtvComment.setOnClickListener(null);
        viewtvComment = null;
        viewtvContent.setOnClickListener(null);
        viewtvContent = null;
        viewtvLike.setOnClickListener(null);
        viewtvLike = null;
    }
}
