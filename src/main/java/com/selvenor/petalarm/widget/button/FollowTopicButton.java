/*
 * A follow/unfollow toggle for topics that reuses the layout_btn_follow layout, hides its icon and
 * sets the label to 14sp. init loads the two label strings from resources and paints the
 * unfollowed state. setFollowed stores the flag and repaints the text and background.
 */
package com.selvenor.petalarm.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvenor.petalarm.R;
import com.selvenor.petalarm.widget.ColorManager;
import com.selvenor.petalarm.widget.linearLayout.ThemeColorLinearLayout;

public class FollowTopicButton extends LinearLayout {
    private TextView textView;
    private ThemeColorLinearLayout llFollow;
    private ImageView ivFollow;
    /**
     * These are static, so each instance's init rewrites them for every instance, using whichever
     * Context was passed in last.
     */
    private static String TEXT_FOLLOW = "点击关注";
    private static String TEXT_FOLLOWED = "取消关注";
    private boolean isFollowed = false;


    public FollowTopicButton(Context context) {
        super(context);
        init(context,null);
    }

    public FollowTopicButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public FollowTopicButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_btn_follow, this, true);
        textView=findViewById(com.torvivan.keepPet.R.id.tvFollow);
        llFollow=findViewById(R.id.llFollow);
        ivFollow=findViewById(R.id.ivFollow);
        // GONE rather than INVISIBLE, so the icon takes no space and the text sits alone in the
        // container.
        ivFollow.setVisibility(GONE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,  (float)14);
        TEXT_FOLLOW=context.getString(R.string.string_click_follow);
        TEXT_FOLLOWED=context.getString(R.string.string_has_follow);
        updateState();
    }


    /**
     * Followed shows the has_follow string on zhuse2; unfollowed shows the click_follow string on
     * zhuse.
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

    public boolean isFollowed() {
        return isFollowed;
    }

    public void setFollowed(boolean followed) {
        this.isFollowed = followed;
        updateState();
    }
}
