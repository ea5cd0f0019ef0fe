/*
 * Adds long-press reordering to a ListView. A down event records the touch point and row, then
 * schedules startDrag after the long-press timeout. Moving past the touch slop before the timeout
 * cancels it, so ordinary scrolling still works. Once dragging, every move over another row calls
 * the adapter's move and makes that row the held one. Up or cancel ends the drag through stopDrag,
 * which is also what setCanDrag(false) uses to drop any drag in progress.
 */
package module.widget.drag_list_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView whose rows can be reordered: while dragging is allowed (setCanDrag), a long press picks
 * up a row and moving the finger over other rows moves it there. Needs a DragListViewAdapter.
 */
public class DragListView extends ListView {

    private boolean canDrag = false;
    /**
     * True only from the moment startDrag fires until up, cancel or setCanDrag(false).
     */
    private boolean dragging = false;
    /**
     * Tracks where the held item currently sits; it is updated after each move so the next move
     * starts from the new place.
     */
    private int dragPosition = INVALID_POSITION;
    private float downX;
    private float downY;
    private final int touchSlop;

    private final Runnable startDrag = new Runnable() {
        @Override
        public void run() {
            // Rechecked because dragging may have been switched off during the delay, and a press
            // below the last row yields INVALID_POSITION.
            if (canDrag && dragPosition != INVALID_POSITION) {
                dragging = true;
                // Stops the parent containers from taking over the gesture, for example by
                // scrolling, while a row is held.
                getParent().requestDisallowInterceptTouchEvent(true);
                performHapticFeedback(android.view.HapticFeedbackConstants.LONG_PRESS);
            }
        }
    };

    public DragListView(Context context) {
        this(context, null);
    }

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
        if (!canDrag) {
            stopDrag();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once dragging, the list claims all events so its child rows stop receiving them.
        return dragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canDrag) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragPosition = pointToPosition((int) downX, (int) downY);
                postDelayed(startDrag, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                    ListAdapter adapter = getAdapter();
                    // Example: holding row 2 and entering row 3 calls move(2, 3) and sets
                    // dragPosition to 3. Moving again within row 3 does nothing until another row
                    // is reached.
                    if (position != INVALID_POSITION && position != dragPosition
                            && adapter instanceof DragListViewAdapter) {
                        ((DragListViewAdapter<?>) adapter).move(dragPosition, position);
                        dragPosition = position;
                    }
                    // Consumes the move so the list does not scroll while a row is carried.
                    return true;
                }
                // The finger left the slop before the timeout, so the gesture is treated as a
                // scroll and the pickup is cancelled.
                if (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop) {
                    removeCallbacks(startDrag);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Read before stopDrag clears it. Consuming the up after a drop keeps the list
                // from treating it as an item click.
                boolean wasDragging = dragging;
                stopDrag();
                if (wasDragging) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void stopDrag() {
        removeCallbacks(startDrag);
        dragging = false;
        dragPosition = INVALID_POSITION;
    }
}
