package module.widget.listener;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Touch listener for a RecyclerView: a tap on its empty area (no item under the finger) calls
 * click(). Taps on items and all other touches go on to the list as usual.
 */
public abstract class EmptyItemClickListener implements View.OnTouchListener {

    private float downX;
    private float downY;

    public abstract void click();

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                boolean isTap = Math.abs(event.getX() - downX) < slop && Math.abs(event.getY() - downY) < slop
                        && event.getEventTime() - event.getDownTime() < ViewConfiguration.getLongPressTimeout();
                boolean onItem = v instanceof RecyclerView
                        && ((RecyclerView) v).findChildViewUnder(event.getX(), event.getY()) != null;
                if (isTap && !onItem) {
                    click();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }
}
