package com.selvenor.petalarm.ui.social;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of HeaderView, as ButterKnife would generate it. */
public class SubCommentListActivity$HeaderView_ViewBinding implements Unbinder {
    private SubCommentListActivity.HeaderView target;
    private View viewbtnMore;
    private View viewbtnComment;
    private View viewbtnLike;
    private View viewivAvatar;
    private View viewivImage;

    public SubCommentListActivity$HeaderView_ViewBinding(final SubCommentListActivity.HeaderView target, View source) {
        this.target = target;
        target.ivAvatar = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.ivAvatar, "field 'ivAvatar'", android.widget.ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.tvName, "field 'tvName'", android.widget.TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.tvTime, "field 'tvTime'", android.widget.TextView.class);
        target.cvImage = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.cvImage, "field 'cvImage'", androidx.cardview.widget.CardView.class);
        target.ivImage = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.ivImage, "field 'ivImage'", android.widget.ImageView.class);
        target.ivVideoPlay = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.ivVideoPlay, "field 'ivVideoPlay'", android.widget.ImageView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.tvContent, "field 'tvContent'", android.widget.TextView.class);
        target.tvComment = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.tvComment, "field 'tvComment'", android.widget.TextView.class);
        target.tvLike = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.tvLike, "field 'tvLike'", android.widget.TextView.class);
        View view;
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnMore, "method 'onClick'");
        viewbtnMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnComment, "method 'onClick'");
        viewbtnComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnLike, "method 'onClick'");
        viewbtnLike = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.torvivan.keepPet.R.id.ivAvatar, "method 'onClick'");
        viewivAvatar = view;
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
    }

    @Override
    public void unbind() {
        SubCommentListActivity.HeaderView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ivAvatar = null;
        target.tvName = null;
        target.tvTime = null;
        target.cvImage = null;
        target.ivImage = null;
        target.ivVideoPlay = null;
        target.tvContent = null;
        target.tvComment = null;
        target.tvLike = null;
        viewbtnComment.setOnClickListener(null);
        viewbtnComment = null;
        viewbtnLike.setOnClickListener(null);
        viewbtnLike = null;
        viewbtnMore.setOnClickListener(null);
        viewbtnMore = null;
        viewivAvatar.setOnClickListener(null);
        viewivAvatar = null;
        viewivImage.setOnClickListener(null);
        viewivImage = null;
    }
}
