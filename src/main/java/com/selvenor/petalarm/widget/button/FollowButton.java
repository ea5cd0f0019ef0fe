/*
 * A follow toggle built from the shared layout_btn_follow layout, made of a text label, an icon
 * and a themed background container. init loads the label strings from resources and then paints
 * the unfollowed look. Callers change the look in one of two ways. setFollowed stores the flag and
 * repaints the text and background. updateState(int) picks one of three text, background and icon
 * combinations and leaves the stored flag alone.
 */
package com.selvenor.petalarm.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvenor.petalarm.R;
import com.selvenor.petalarm.widget.ColorManager;
import com.selvenor.petalarm.widget.linearLayout.ThemeColorLinearLayout;

public class FollowButton extends LinearLayout {
    private TextView textView;
    private ThemeColorLinearLayout llFollow;
    private ImageView ivFollow;
    private String TEXT_FOLLOW = "关注";
    private String TEXT_FOLLOWED = "已关注";
    private String TEXT_FOLLOWED_EACH_OTHER = "相互关注";
    private boolean isFollowed = false;


    public FollowButton(Context context) {
        super(context);
        init(context,null);
    }

    public FollowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public FollowButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_btn_follow, this, true);
        textView=findViewById(com.torvivan.keepPet.R.id.tvFollow);
        llFollow=findViewById(R.id.llFollow);
        ivFollow=findViewById(R.id.ivFollow);
        TEXT_FOLLOW=context.getString(R.string.string_follow);
        TEXT_FOLLOWED=context.getString(R.string.string_has_follow);
        TEXT_FOLLOWED_EACH_OTHER=context.getString(R.string.string_follow_each_other);
        // This runs while isFollowed is still false, so a newly built button shows the follow text
        // on the zhuse background.
        updateState();
    }


    /**
     * Only the text and background change here; the icon keeps whatever the layout or the last
     * updateState(int) call set.
     */
    private void updateState() {
        if (isFollowed){
            textView.setText(TEXT_FOLLOWED);
            llFollow.setBackgroundColor(ColorManager.zhuse2);
        }else {
            textView.setText(TEXT_FOLLOW);
            llFollow.setBackgroundColor(ColorManager.zhuse);
        }
    }
    /**
     * Relation codes are 0 for not followed and 1 for followed. Any other value, including
     * negatives such as -1, gets the mutual-follow look. isFollowed is not updated here, so
     * isFollowed() can disagree with what is shown.
     */
    public void updateState(int relation) {
        if (relation==0){
            textView.setText(TEXT_FOLLOW);
            llFollow.setBackgroundColor(ColorManager.zhuse);
            ivFollow.setImageResource(R.drawable.ic_follow);
        } else if (relation==1){
            textView.setText(TEXT_FOLLOWED);
            llFollow.setBackgroundColor(ColorManager.zhuse2);
            ivFollow.setImageResource(R.drawable.ic_followed);
        }else {
            textView.setText(TEXT_FOLLOWED_EACH_OTHER);
            llFollow.setBackgroundColor(ColorManager.zhuse2);
            ivFollow.setImageResource(R.drawable.ic_followed_earch_other);
        }

    }

    public boolean isFollowed() {
        return isFollowed;
    }

    public void setFollowed(boolean followed) {
        this.isFollowed = followed;
        updateState();
    }

}
