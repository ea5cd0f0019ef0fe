/*
 * Shows or hides two externally supplied text views according to how far a list item has been
 * swiped. At the start and at the end of a swipe both views are hidden. While the item moves, both
 * views are visible only when the horizontal offset passes a fixed fraction of the item's width.
 */
package com.selvenor.petalarm.widget.touchhelper;

import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemSwipeListener;

public class CustomOnItemSwipeListener implements OnItemSwipeListener {

    /**
     * The two views this listener toggles; they always change visibility together.
     */
    private TextView button1;
    private TextView button2;

    /**
     * Scales the 30% width factor, so the effective trigger is 15% of the item width.
     */
    private static final float SWIPE_THRESHOLD = 0.5f; // 滑动阈值，决定按钮显示的条件

    public CustomOnItemSwipeListener(TextView button1, TextView button2) {
        this.button1 = button1;
        this.button2 = button2;
    }

    /**
     * Resets both buttons, so each swipe starts with them hidden.
     */
    @Override
    public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos) {
        // 隐藏按钮
        button1.setVisibility(View.GONE);
        button2.setVisibility(View.GONE);
    }

    /**
     * Example: for a 1000 px wide item the limit is 1000 × 0.3 × 0.5 = 150. A dX of -200 shows the
     * buttons, and a dX of 120 hides them. Math.abs lets a swipe in either direction count.
     */
    @Override
    public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {
        // 计算已经滑动的宽度
        double swipeWidth = viewHolder.itemView.getWidth() * 0.3 * SWIPE_THRESHOLD;

        // 如果滑动宽度超过设定阈值，则显示按钮
        if (Math.abs(dX) > swipeWidth) {
            button1.setVisibility(View.VISIBLE);
            button2.setVisibility(View.VISIBLE);
        } else {
            button1.setVisibility(View.GONE);
            button2.setVisibility(View.GONE);
        }
    }

    /**
     * Once the item is fully swiped away, the buttons are hidden again.
     */
    @Override
    public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos) {
        // 滑动结束后隐藏按钮
        button1.setVisibility(View.GONE);
        button2.setVisibility(View.GONE);
    }

    /**
     * Does nothing, so the buttons keep whatever visibility the last callback set.
     */
    @Override
    public void clearView(RecyclerView.ViewHolder viewHolder, int pos) {
    }
}
