/*
 * An ItemTouchHelper callback that allows left and right swipes on list items but does not allow
 * drag reordering. During a leftward swipe it limits how far the item can travel and draws two
 * colored rounded buttons, with a white divider between them, in the space the item uncovers. A
 * completed swipe only logs its direction. All other drawing is passed to the default
 * ItemTouchHelper behavior.
 */
package com.selvenor.petalarm.widget.touchhelper;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class SwipeToDeleteCallback extends ItemTouchHelper.Callback {
    private final RecyclerArrayAdapter mAdapter;
    private final float limitDistance;//最大滑动距离
    /**
     * Converts 50 dp to pixels using the system display density. For example, at density 3.0 the
     * value is 150 px.
     */
    private final float buttonWidth = 50 * Resources.getSystem().getDisplayMetrics().density; // 按钮宽度（50dp转换为px）

    public SwipeToDeleteCallback(float limitDistance, RecyclerArrayAdapter adapter) {
        this.limitDistance = limitDistance;
        this.mAdapter = adapter;
    }

    /**
     * The drag flags are 0, so items cannot be dragged; only horizontal swipes are allowed.
     */
    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(0, ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT);
    }

    /**
     * Returning false rejects every move, which matches the empty drag flags.
     */
    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        if (direction == ItemTouchHelper.RIGHT) {
            // 右滑
            Log.d("你大爷的", "============================right");
        } else if (direction == ItemTouchHelper.LEFT) {
            // 左滑
            Log.d("你大爷的", "============================left");
        }
    }

    /**
     * Runs on every frame of a swipe. It first clamps the offset, then draws the buttons, and then
     * lets the superclass translate the item.
     */
    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Leftward offsets are limited to two button widths, while rightward offsets are left
            // as they are. With buttonWidth 150 px, a dX of -500 becomes -300.
            dX = Math.max(dX, -(buttonWidth) * 2);
            Log.d("你大爷的", "============================clampedDx: " + dX);

            // Buttons are drawn only while the item is moved left. Example: with right edge 1080
            // and dX -300, the red button spans 780 to 930 and the blue button spans 930 to 1080.
            if (dX < 0) {
                // 画左侧的按钮
                Paint leftPaint = new Paint();
                leftPaint.setColor(Color.RED);
                // Both buttons take the item's full height and use a 20 px corner radius.
                c.drawRoundRect(new RectF(viewHolder.itemView.getRight() + dX, viewHolder.itemView.getTop(), viewHolder.itemView.getRight() + dX + buttonWidth, viewHolder.itemView.getBottom()), 20f, 20f, leftPaint);

                // 画中间的按钮
                Paint middlePaint = new Paint();
                middlePaint.setColor(Color.BLUE);
                c.drawRoundRect(new RectF(viewHolder.itemView.getRight() + dX + buttonWidth, viewHolder.itemView.getTop(), viewHolder.itemView.getRight() + dX + buttonWidth * 2, viewHolder.itemView.getBottom()), 20f, 20f, middlePaint);

                // 画分割线
                Paint linePaint = new Paint();
                linePaint.setColor(Color.WHITE);
                linePaint.setStrokeWidth(3f); // 设置线宽，可以根据需要进行调整
                // The divider is a vertical line at the shared edge of the two buttons, at right +
                // dX + buttonWidth.
                c.drawLine(viewHolder.itemView.getRight() + dX + buttonWidth, viewHolder.itemView.getTop(), viewHolder.itemView.getRight() + dX + buttonWidth, viewHolder.itemView.getBottom(), linePaint);
            }

            // 对item的滑动做限制
            if (dX >= 0) {
                // The superclass receives the clamped dX, so the item never moves more than two
                // button widths to the left and the buttons stay uncovered.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            } else {
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        } else {
            // Drag and idle states fall back to the default drawing with the offset unchanged.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }
}
