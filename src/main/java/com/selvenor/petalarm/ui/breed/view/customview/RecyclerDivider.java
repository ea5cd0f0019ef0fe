/*
 * getItemOffsets opens a gap after every item but the last, on the right in horizontal lists and
 * below in vertical ones. onDraw paints that same gap behind the items. Both call isHorizontal on
 * each pass, so a change of orientation is picked up on the next layout.
 */
package com.selvenor.petalarm.ui.breed.view.customview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider between the items of a linear list. The gap (dividerWidth px) is filled with
 * bgColor; the drawable is drawn in it, dividerHeight px long and marginTop px from the
 * item's start edge. Vertical lists get horizontal lines the same way.
 */
public class RecyclerDivider extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int dividerWidth;
    private final int dividerHeight;
    private final int marginTop;
    private final Drawable drawable;

    public RecyclerDivider(int bgColor, int dividerWidth, int dividerHeight, int marginTop, Drawable drawable) {
        paint.setColor(bgColor);
        paint.setStyle(Paint.Style.FILL);
        this.dividerWidth = dividerWidth;
        this.dividerHeight = dividerHeight;
        this.marginTop = marginTop;
        this.drawable = drawable;
    }

    /**
     * Only a LinearLayoutManager, or a subclass such as GridLayoutManager, set to horizontal
     * counts; a null or any other manager is treated as vertical.
     */
    private boolean isHorizontal(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        return lm instanceof LinearLayoutManager
                && ((LinearLayoutManager) lm).getOrientation() == LinearLayoutManager.HORIZONTAL;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The last item is found from state.getItemCount(): with 5 items, positions 0 to 3 get a
        // gap and position 4 none. NO_POSITION covers a view not yet, or no longer, bound to the
        // adapter.
        int position = parent.getChildAdapterPosition(view);
        // No divider after the last item.
        if (position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (isHorizontal(parent)) {
            outRect.set(0, 0, dividerWidth, 0);
        } else {
            outRect.set(0, 0, 0, dividerWidth);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        boolean horizontal = isHorizontal(parent);
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (horizontal) {
                // The gap begins past the child's right margin, where getItemOffsets put it: right
                // 100, margin 0 and dividerWidth 2 give the strip from 100 to 102.
                int left = child.getRight() + params.rightMargin;
                int right = left + dividerWidth;
                c.drawRect(left, child.getTop(), right, child.getBottom(), paint);
                if (drawable != null) {
                    // Across the gap, the drawable spans dividerHeight starting marginTop below
                    // the child's top: marginTop 10 and dividerHeight 40 on a child at top 0 give
                    // 10 to 50.
                    int top = child.getTop() + marginTop;
                    drawable.setBounds(left, top, right, top + dividerHeight);
                    drawable.draw(c);
                }
            } else {
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + dividerWidth;
                c.drawRect(child.getLeft(), top, child.getRight(), bottom, paint);
                if (drawable != null) {
                    // In vertical lists, marginTop and dividerHeight run along x from the child's
                    // left instead.
                    int left = child.getLeft() + marginTop;
                    drawable.setBounds(left, top, left + dividerHeight, bottom);
                    drawable.draw(c);
                }
            }
        }
    }
}
