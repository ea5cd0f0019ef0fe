// Stand-in for the unserved library EasyRecyclerView (package com.jude.easyrecyclerview.decoration): only the members this app calls.
package com.jude.easyrecyclerview.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap of the given pixels between neighbouring items: below each row of a vertical list, right
 * of each item of a horizontal list, between the columns and rows of a grid, and right of each
 * item under any other layout manager (e.g. a flow of chips).
 */
public class SpaceDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) return;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            int spanCount = grid.getSpanCount();
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            if (lookup.getSpanSize(position) >= spanCount) return;
            int column = lookup.getSpanIndex(position, spanCount);
            // Each item gives up an equal share, so all columns keep the same width.
            outRect.left = column * space / spanCount;
            outRect.right = space - (column + 1) * space / spanCount;
            if (lookup.getSpanGroupIndex(position, spanCount) > 0) outRect.top = space;
        } else if (manager instanceof LinearLayoutManager) {
            if (position == 0) return;
            if (((LinearLayoutManager) manager).getOrientation() == RecyclerView.VERTICAL) outRect.top = space;
            else outRect.left = space;
        } else {
            outRect.right = space;
        }
    }
}
