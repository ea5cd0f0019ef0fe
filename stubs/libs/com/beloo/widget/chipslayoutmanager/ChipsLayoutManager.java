// Stand-in for the unserved library ChipsLayoutManager (package com.beloo.widget.chipslayoutmanager): only the members this app calls.
package com.beloo.widget.chipslayoutmanager;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Flow layout: items are placed left to right at their measured size and wrap onto a new row when
 * the next one would not fit; each row is as tall as its tallest item. Scrolls vertically. All
 * items are laid out (chip lists are short), so the list can also wrap its content.
 */
public class ChipsLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Ignores the context, and the Builder takes no settings, unlike the library, whose builder
     * sets options such as child gravity and the maximum views per row before build().
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        public ChipsLayoutManager build() {
            return new ChipsLayoutManager();
        }
    }

    private final ArrayList<Rect> frames = new ArrayList<>();
    private int scrollOffset;
    private int contentHeight;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        frames.clear();
        int itemCount = getItemCount();
        if (itemCount == 0) {
            contentHeight = 0;
            scrollOffset = 0;
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left, y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < itemCount; i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int fullW = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
            int fullH = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
            if (x > left && x + fullW > right) {
                x = left;
                y += rowHeight;
                rowHeight = 0;
            }
            frames.add(new Rect(x, y, x + fullW, y + fullH));
            x += fullW;
            rowHeight = Math.max(rowHeight, fullH);
        }
        contentHeight = y + rowHeight + getPaddingBottom();
        scrollOffset = Math.max(0, Math.min(scrollOffset, contentHeight - getHeight()));
        for (int i = 0; i < getChildCount(); i++) {
            Rect f = frames.get(i);
            layoutDecoratedWithMargins(getChildAt(i), f.left, f.top - scrollOffset, f.right, f.bottom - scrollOffset);
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int max = Math.max(0, contentHeight - getHeight());
        int target = Math.max(0, Math.min(scrollOffset + dy, max));
        int consumed = target - scrollOffset;
        scrollOffset = target;
        offsetChildrenVertical(-consumed);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        if (position >= 0 && position < frames.size()) {
            scrollOffset = frames.get(position).top - getPaddingTop();
            requestLayout();
        }
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return scrollOffset;
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return contentHeight;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return getHeight();
    }
}
