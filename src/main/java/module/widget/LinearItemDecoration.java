/*
 * Draws divider lines between RecyclerView items and reserves matching gaps for them, for
 * LinearLayoutManager and GridLayoutManager; other layout managers get neither. The builder-style
 * setters fill in widths, paddings and show flags. getItemOffsets and onDraw both read these
 * through overridable per-position hooks, so a subclass can vary width, padding or color, or skip
 * items. getItemOffsets makes the space and onDraw paints into it, so the two must agree on which
 * positions get a line. One Paint and one Rect are reused across every draw call.
 */
package module.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * 用做recyclerView的分割线 使用方式如下：
 * <pre>
 * recyclerView.addItemDecoration(new LinearItemDecoration(Color.parseColor("#ff0000")));
 * </pre>
 */
public class LinearItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Insets in px that shorten each line at its ends: left and right apply to horizontal lines,
     * top and bottom to vertical ones.
     */
    int mPaddingLeft = 0;
    int mPaddingRight = 0;
    int mPaddingTop = 0;
    int mPaddingBottom = 0;
    int mLineWidthH = 1;// 水平分割线的大小，px
    int mLineWidthV = 1;// 竖直分隔线的大小，px
    /**
     * Reused for every rectangle drawn, so onDraw allocates nothing per line.
     */
    Rect drawRect = new Rect();

    boolean showStart = false;//是否显示开头的分割线
    boolean showEnd = false;//是否显示最后面的分割线
    boolean showBorder = false; //是否显示边框，作用于 grid
    /**
     * Shared paint; the linear branch resets its color for each line from getColor.
     */
    Paint mPaint;

    public LinearItemDecoration() {
    	// Transparent lines still reserve their gaps, so items are spaced apart with the
    	// background showing through.
    	this(Color.TRANSPARENT);
    }

    public LinearItemDecoration(int color) {
        mPaint = new Paint();
        mPaint.setColor(color);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
    }

    public LinearItemDecoration paddingLeft(int sizeInPx) {
        mPaddingLeft = sizeInPx;
        return this;
    }

    public LinearItemDecoration paddingRight(int sizeInPx) {
        mPaddingRight = sizeInPx;
        return this;
    }

    public LinearItemDecoration paddingTop(int sizeInPx) {
        mPaddingTop = sizeInPx;
        return this;
    }

    public LinearItemDecoration paddingBottom(int sizeInPx) {
        mPaddingBottom = sizeInPx;
        return this;
    }


    public LinearItemDecoration paddingHorizontal(int sizeInPx) {
        mPaddingRight = sizeInPx;
        mPaddingLeft = sizeInPx;
        return this;
    }

    public LinearItemDecoration paddingVertical(int sizeInPx) {
        mPaddingBottom = sizeInPx;
        mPaddingTop = sizeInPx;
        return this;
    }

    public LinearItemDecoration lineWidth(int sizeInPx) {
        mLineWidthH = mLineWidthV = sizeInPx;
        return this;
    }

    public LinearItemDecoration lineWidthH(int px) {
        mLineWidthH = px;
        return this;
    }

    public LinearItemDecoration lineWidthV(int px) {
        mLineWidthV = px;
        return this;
    }

    public LinearItemDecoration showStart(boolean show) {
        showStart = show;
        return this;
    }

    public LinearItemDecoration showEnd(boolean show) {
        showEnd = show;
        return this;
    }

    public LinearItemDecoration showBorder(boolean show) {
        showBorder = show;
        return this;
    }


    /**
     * Paints into the gaps that getItemOffsets reserves. Footers of a RecyclerArrayAdapter are
     * counted so that they get no lines.
     */
    @Override public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getAdapter() == null) return;
        final int itemCount = parent.getAdapter().getItemCount();
        int footerCount = 0;
        if (parent.getAdapter() instanceof RecyclerArrayAdapter) {
            RecyclerArrayAdapter adapter = (RecyclerArrayAdapter) parent.getAdapter();
            footerCount += adapter.getFooterCount();
        }
        // Clipping to the padded area stops lines of partly scrolled-out items from being drawn
        // over the parent's padding; restoreToCount undoes the clip afterwards.
        int saveCount = c.save();
        c.clipRect(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getWidth() - parent.getPaddingRight(), parent.getHeight() - parent.getPaddingBottom());
        // GridLayoutManager is tested before LinearLayoutManager because it is a subclass of it.
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
            View child;
            int position, spanCount = manager.getSpanCount();
            int managerItemCount = manager.getItemCount();

            // Grid lines use the paint's current color and ignore isDraw; only the linear branch
            // consults getColor and isDraw.
            for (int i = 0, len = itemCount - footerCount; i < len; i++) {
                child = parent.getChildAt(i);
                if(child == null) continue;
                position = parent.getChildAdapterPosition(child);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Without a border, true unless the position is in the last row. This assumes each item takes one
                // span. With 10 items and 3 spans the limit is (10+2)/3*3-3 = 9, so positions 0 to
                // 8 get a line below and 9 does not.
                boolean hasBottom = showBorder || position < (managerItemCount + spanCount - 1) / spanCount * spanCount - spanCount;
                // True unless the item is at the last span index: the last column when vertical,
                // the bottom row when horizontal.
                boolean hasRight = showBorder || position % spanCount < spanCount - 1;
                // The vertical line width, used for the column gap and to stretch horizontal lines
                // across the junction with a vertical line.
                int spacePro = getLineWidthV(position, false);
                // With a border the first row and first column also get leading lines.
                boolean firstRow = isVertical(parent) ? position < spanCount : position % spanCount == 0;
                boolean firstColumn = isVertical(parent) ? position % spanCount == 0 : position < spanCount;
                int offsetLeft = showBorder && firstColumn ? spacePro : 0;

                // Draws the line under the child. The flag checked swaps with orientation: in a
                // horizontal grid, hasRight is the one meaning not in the bottom row.
                if ((isVertical(parent) && hasBottom) || (!isVertical(parent) && hasRight)) {
                    int offsetRight = 0;
                    // Stretching by spacePro fills the crossing point with the vertical line to
                    // the right, so corners show no hole.
                    if (isVertical(parent) ? hasRight : hasBottom) {
                        offsetRight = spacePro;
                    }

                    int left = child.getLeft() - offsetLeft + getPaddingLeft(position, false);
                    int right = child.getRight() + offsetRight - getPaddingRight(position, false);
                    // The line starts below the child's bottom margin, inside the decoration gap.
                    int top = child.getBottom() + layoutParams.bottomMargin;
                    int bottom = top + getLineWidthH(position, false);
                    drawRect.set(left, top, right, bottom);
                    c.drawRect(drawRect, mPaint);
                }

                // Draws the line to the child's right, again choosing the flag by orientation.
                if ((isVertical(parent) && hasRight) || (!isVertical(parent) && hasBottom)) {
                    int left = child.getRight() + layoutParams.rightMargin;
                    int right = left + spacePro;
                    int top = child.getTop() + getPaddingTop(position);
                    int bottom = child.getBottom() - getPaddingBottom(position);
                    drawRect.set(left, top, right, bottom);
                    c.drawRect(drawRect, mPaint);
                }

                // With a border the first row also gets a line above it, stretched left and right
                // like the line below.
                if (showBorder && firstRow) {
                    int bottom = child.getTop() - layoutParams.topMargin;
                    drawRect.set(child.getLeft() - offsetLeft + getPaddingLeft(position, false), bottom - getLineWidthH(position, false), child.getRight() + spacePro - getPaddingRight(position, false), bottom);
                    c.drawRect(drawRect, mPaint);
                }

                // The first column likewise gets a line just outside its left margin.
                if (showBorder && firstColumn) {
                    int right = child.getLeft() - layoutParams.leftMargin;
                    drawRect.set(right - spacePro, child.getTop() + getPaddingTop(position), right, child.getBottom() - getPaddingBottom(position));
                    c.drawRect(drawRect, mPaint);
                }
            }
        } else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            boolean isVertical = isVertical(parent);

            // i indexes attached children, so the bound applies to adapter positions: footers get
            // no line, and without showEnd neither does the last item, so no line is drawn outside
            // the gaps that getItemOffsets reserves.
            for (int i = 0, len = parent.getChildCount(); i < len; i++) {
                View child = parent.getChildAt(i);
                if(child == null) continue;
                int position = parent.getChildAdapterPosition(child);
                if (position >= itemCount - footerCount - (showEnd ? 0 : 1)) continue;
                // isDraw lets a subclass skip positions; getItemOffsets checks it too, so a
                // skipped item gets neither gap nor line.
                if (!isDraw(position)) continue;
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();

                //画下方的分割线
                int left =0,top =0,right =0,bottom=0;
                // Vertical lists get a horizontal line under the child; horizontal lists get a
                // vertical line to its right.
                if (isVertical) {
                    left = child.getLeft() + getPaddingLeft(position, false);
                    right = child.getRight() - getPaddingRight(position, false);
                    top = child.getBottom() + layoutParams.bottomMargin;
                    bottom = top + getLineWidthH(position, false);
                } else {
                    left = child.getRight() + layoutParams.rightMargin;
                    right = left + getLineWidthV(position, false);
                    top = child.getTop() + getPaddingTop(position);
                    bottom = child.getBottom() - getPaddingBottom(position);
                }

                drawRect.set(left,top,right,bottom);
                // Color is set for each line, so a subclass overriding getColor can vary it by
                // position.
                mPaint.setColor(getColor(position, false));
                c.drawRect(drawRect, mPaint);

                //画上方的分割线
                if (position == 0 && showStart) {
                    if (isVertical) {
                        left = child.getLeft() + getPaddingLeft(position, true);
                        right = child.getRight() - getPaddingRight(position, true);
                        top = child.getTop() - getLineWidthH(position, true);
                        bottom = top + getLineWidthH(position, true);

                    } else {
                        // In a horizontal list, top and bottom carry over from the trailing line,
                        // so the leading line has the same padded height.
                        left = child.getLeft() - getLineWidthV(position, true);
                        right = left + getLineWidthV(position, true);
                    }
                    drawRect.set(left,top,right,bottom);
                    mPaint.setColor(getColor(position, true));
                    c.drawRect(drawRect, mPaint);
                }
            }
        }
        c.restoreToCount(saveCount);

    }

    /**
     * Sets each item's gap. Grids split the column or row gap among the items; linear lists put
     * the whole gap after each item.
     */
    @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getAdapter() == null) return;
        int position = parent.getChildAdapterPosition(view);
        // spaceH is the vertical line width, which is the gap between columns; spanV below is the
        // horizontal line width.
        int spaceH = getLineWidthV(position, false);
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
            int spanCount = manager.getSpanCount();
            int itemCount = manager.getItemCount();
            int spanV = getLineWidthH(position, false);
            boolean hasBottom = showBorder || position < (itemCount + spanCount - 1) / spanCount * spanCount - spanCount;

            if (isVertical(parent)) {
                // With a border the first row gets a top gap for its leading line.
                if (showBorder && position < spanCount)
                    outRect.top = spanV;
                if (hasBottom)
                    outRect.bottom = spanV;
                int columnIndex = position % spanCount;
                if(showBorder){
                    // Splits the spacing so that every item loses the same width. With spaceH 3
                    // and 3 spans, columns 0, 1 and 2 get left 3, 2, 1 and right 1, 2, 3. Each
                    // item loses 4 px, and every gap between or outside the columns is 3.
                    outRect.left = spaceH * (spanCount - columnIndex) / spanCount;
                    outRect.right = spaceH * (columnIndex + 1) / spanCount;
                }else{
                    // With spaceH 3 and 3 spans this gives left 0, 1, 2 and right 2, 1, 0. Each
                    // item loses 2 px, inner gaps are 3 and the outer edges are 0.
                    outRect.left = spaceH * columnIndex / spanCount;
                    outRect.right = spaceH * (spanCount - columnIndex - 1) / spanCount;
                }

            } else {
                // In a horizontal grid the span index is the row, so the same split goes to top
                // and bottom, and the full gap goes to left and right.
                int rowIndex = position % spanCount;
                if(showBorder){
                    outRect.top = spanV * (spanCount - rowIndex) / spanCount;
                    outRect.bottom = spanV * (rowIndex + 1) / spanCount;
                }else {
                    outRect.top = spanV * rowIndex / spanCount;
                    outRect.bottom = spanV * (spanCount - rowIndex - 1) / spanCount;
                }
                if (showBorder && position < spanCount)
                    outRect.left = spaceH;
                // Here hasBottom means not in the last column, since rows and columns swap.
                if (hasBottom)
                    outRect.right = spaceH;
            }
        } else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            // Skipped items, and the last adapter position unless showEnd is set, keep a zero
            // offset.
            if (!isDraw(position)) return;
            if (position >= parent.getAdapter().getItemCount() - (showEnd ? 0 : 1)) return;
            if (isVertical(parent)) {
                // Position 0 also gets a leading gap when showStart is on.
                outRect.set(0, position == 0 && showStart
                        ? getLineWidthH(position, true) : 0, 0, getLineWidthH(position, false));
            } else {
                outRect.set(position == 0 && showStart ? getLineWidthV(position, true) : 0, 0, getLineWidthV(position, false), 0);
            }
        }
    }

    /**
     * Counts only data items by subtracting a RecyclerArrayAdapter's header and footer counts.
     */
    private int getItemCount(RecyclerView.Adapter adapter){
        int itemCount = adapter.getItemCount();
        if (adapter instanceof RecyclerArrayAdapter) {
            RecyclerArrayAdapter arrayAdapter = (RecyclerArrayAdapter) adapter;
            itemCount -= arrayAdapter.getHeaderCount();
            itemCount -= arrayAdapter.getFooterCount();
        }
        return itemCount;
    }

    /**
     * 判断该LayoutManager是横向还是纵向
     */
    private boolean isVertical(RecyclerView parent) {
        // Staggered grids are checked on their own because they are not a LinearLayoutManager; any
        // other manager counts as vertical.
        if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager)
            return ((StaggeredGridLayoutManager) parent.getLayoutManager()).getOrientation() == RecyclerView.VERTICAL;
        if (parent.getLayoutManager() instanceof LinearLayoutManager)
            return ((LinearLayoutManager) parent.getLayoutManager()).getOrientation() == RecyclerView.VERTICAL;
        return true;
    }

    /**
     * Per-position hooks for subclasses; isStart is true for the leading line before position 0.
     * The defaults return the configured fields.
     */
    protected int getLineWidthH(int position, boolean isStart) {
        return mLineWidthH;
    }

    protected int getLineWidthV(int position, boolean isStart) {
        return mLineWidthV;
    }

    public int getPaddingLeft(int position, boolean isStart) {
        return mPaddingLeft;
    }

    public int getPaddingRight(int position, boolean isStart) {
        return mPaddingRight;
    }

    public int getPaddingTop(int position) {
        return mPaddingTop;
    }

    public int getPaddingBottom(int position) {
        return mPaddingBottom;
    }

    public int getColor(int position, boolean isStart) {
         return mPaint.getColor();
    }

    /**
     * Returning false drops a position's line and gap in linear lists; grids ignore it.
     */
    public boolean isDraw(int position) {
        return true;
    }
}
