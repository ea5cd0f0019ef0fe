/*
 * Shows one reply under a comment. Each constructor inflates the reply item layout into this
 * LinearLayout and keeps references to the avatar, name, time, content and like views. setData
 * fills them from a CommentBean: avatar, nickname, formatted time, content and like state. When
 * the bean names a target user, the content is replaced by the reply prefix plus that user's
 * nickname, in a separate color, followed by the content. The getters expose the avatar, content
 * and like views so callers can attach listeners to them.
 */
package com.selvenor.petalarm.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.selvenor.petalarm.R;

import module.bean.CommentBean;
import module.util.ResUtil;
import module.util.TimeUtil;
import module.util.ViewUtil;
import module.util.image.ImageManager;

public class SubCommentView extends LinearLayout {

    private TextView tvName;
    private ImageView imageView;
    private TextView tvTime;
    private TextView tvContent;
    private TextView tvSubLike; //回复点赞
    private Context context;

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public TextView getTvSubLike() {
        return tvSubLike;
    }

    public SubCommentView(Context context) {
        super(context);
        init(context, null);
    }

    public SubCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SubCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Kept so setData can resolve drawables through ResUtil.
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.item_sub_comment, this, true);
        imageView = findViewById(com.torvivan.keepPet.R.id.ivAvatar);
        tvName = findViewById(com.torvivan.keepPet.R.id.tvName);
        tvContent = findViewById(R.id.tvContent);
        tvTime = findViewById(com.torvivan.keepPet.R.id.tvTime);
        tvSubLike = findViewById(R.id.tvSubLike);
    }

    public void setData(CommentBean bean) {
        //头像 昵称
        ImageManager.loadCircleImage(bean.getUser_info().getAvatar(),imageView);
        tvName.setText(bean.getUser_info().getNickname());
        //时间
        tvTime.setText(TimeUtil.long2String("yyyy-MM-dd HH:mm", Long.parseLong(bean.getCreated_at()) * 1000));
        //内容
        tvContent.setText(bean.getContent());
        // Gson delivers nested objects as LinkedTreeMap. If to_user_info is missing or not an
        // object, subUser is null and the plain content is kept.
        Object toUser = bean.getTo_user_info();
        LinkedTreeMap<String, String> subUser = toUser instanceof LinkedTreeMap ? (LinkedTreeMap<String, String>) toUser : null;
        String subNickname = subUser == null ? null : subUser.get("nickname");
        if (!TextUtils.isEmpty(subNickname)) {
            String str = "回复" + subNickname + bean.getContent();
            SpannableString spannableString = new SpannableString(str);
            // The span starts at index 2 because the reply prefix is two characters. For nickname
            // "abc" the colored range is 2 to 5, and the content after it keeps the default color.
            spannableString.setSpan(new ForegroundColorSpan(ColorManager.titleTishixingwenzi), 2, 2 + subNickname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvContent.setText(spannableString);
        }
        //点赞
        ViewUtil.setDrawableTop(tvSubLike, ResUtil.getDrawable(context, bean.isIs_praise() ? R.drawable.ic_post_like_checked : R.drawable.ic_post_like));
        // The count is concatenated into a string because setText(int) would treat the number as a
        // resource id.
        tvSubLike.setText("" + bean.getPraise());
    }
}
