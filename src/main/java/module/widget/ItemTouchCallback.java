/*
 * Lets list items be dragged in the directions the layout allows, never swiped, and only when a
 * drag is started from code, since long-press dragging is off. Subclasses supply onMove and can
 * switch dragging off through isDragEnabled.
 */
package module.widget;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemTouchCallback extends ItemTouchHelper.Callback {

    public static final int FLAG_VERTICAL = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
    public static final int FLAG_HORIZONTAL = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int suckFlag;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!isDragEnabled()) {
            suckFlag = 0;
        } else if (layoutManager instanceof GridLayoutManager) {
            suckFlag = FLAG_VERTICAL | FLAG_HORIZONTAL;
        } else if (layoutManager instanceof LinearLayoutManager) {
            int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
            if (orientation == RecyclerView.VERTICAL) {
                suckFlag = FLAG_VERTICAL;
            } else {
                suckFlag = FLAG_HORIZONTAL;
            }
        } else {
            suckFlag = FLAG_VERTICAL | FLAG_HORIZONTAL;
        }
        // Swipe flags are zero, so onSwiped is not reached through a swipe.
        return makeMovementFlags(suckFlag, 0);
    }

    /**
     * 允许拖动的item放到任意目标上。
     */
    @Override
    public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    /**
     * Returning false yields no movement flags at all, which blocks dragging for every item.
     */
    public boolean isDragEnabled() {
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }
}
