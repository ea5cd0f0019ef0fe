/*
 * Lets two fingers scale and drag this container by writing its own scale and translation
 * properties. When a second finger lands, onInterceptTouchEvent records the finger spacing and the
 * first pointer's raw screen position and claims the gesture. After that, onTouchEvent (or
 * onTouchEventStatic, which a caller can feed events to) turns each move into a new scale and
 * offset. Scale, spacing, offsets and the last raw position are fields kept across events. A
 * moveType of 2 marks an active two-finger gesture until any finger lifts.
 */
package com.selvenor.petalarm.widget.palette;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public class ZoomPaletteView extends ConstraintLayout {
    /**
     * translationX/Y accumulate the total offset applied so far, and moveX/moveY hold the last raw
     * position of the first pointer; scale is the current factor, starting at 1, and spacing is
     * the finger distance it was last measured against.
     */
    private float translationX, translationY, moveX, moveY, scale = 1f, spacing, degree, rotation, actionX, actionY;

    /**
     * Only 0 (idle) and 2 (two fingers down) are ever written here.
     */
    private int moveType;

    public ZoomPaletteView(Context context,@Nullable AttributeSet attrs,int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        // A clickable view returns true from View.onTouchEvent, so it keeps receiving the later
        // events of a gesture it takes.
        setClickable(true);
    }

    public ZoomPaletteView(Context context) {
        this(context,null);
    }

    public ZoomPaletteView(Context context,@Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            switch (ev.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_MOVE:

                    // Claiming a move while two fingers are down takes the event stream away from
                    // the children, and the framework then sends further events straight to
                    // onTouchEvent.
                    if(moveType == 2){
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_UP:
                    // Lifting any finger ends the gesture here too, so a later single-finger move
                    // is left to the children.
                    moveType = 0;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    moveType = 2;
                    // The intercepted event never reaches onTouchEvent, so the baseline is taken here.
                    spacing = getSpacing(ev);
                    moveX = ev.getRawX();
                    moveY = ev.getRawY();
                    return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Handles events the same way as onTouchEvent, except that move handling sits in a try, so an
     * exception from reading a pointer index is printed instead of thrown.
     */
    public boolean onTouchEventStatic(MotionEvent event){
        switch (event.getAction()&MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                //当屏幕上已经有触点（手指）,再有一个触点压下屏幕
                moveType = 2;
                // Baseline distance and raw position for later moves. Each scale ratio is taken
                // against this spacing, which moves forward after every applied step.
                spacing = getSpacing(event);
                degree = getDegree(event);
                moveX = event.getRawX();
                moveY = event.getRawY();
                actionX = event.getX(0) - event.getX(1);
                actionY = event.getY(0) - event.getY(1);
                break;
            case MotionEvent.ACTION_MOVE:
                if(moveType == 2){
                    try {
                        // The candidate factor is scale times current spacing over baseline
                        // spacing, and it is kept only when strictly between 0.75 and 3. Example:
                        // scale 1 and spacing 200, with the fingers now 300 apart, gives 1.5,
                        // which is applied, and spacing becomes 300. With scale 2.5 and spacing
                        // 100, a distance of 130 gives 3.25, which is rejected, so the baseline
                        // stays 100. A baseline of 0 gives an infinite or NaN ratio that fails the
                        // test.
                        if (scale * getSpacing(event) / spacing > 0.75 && scale * getSpacing(event) / spacing < 3) {
                            setScaleX(scale * getSpacing(event) / spacing);
                            setScaleY(scale * getSpacing(event) / spacing);
                            scale = scale * getSpacing(event) / spacing;
                            spacing = getSpacing(event);
                        }
                        // getRawX and getRawY report the first pointer, so the view follows that
                        // finger: moving it from raw x 500 to 520 adds 20 to translationX and
                        // moves the baseline to 520.
                        if (event.getPointerCount() > 1) {
                            translationX += (event.getRawX() - moveX);
                            translationY += (event.getRawY() - moveY);
                            setTranslationX(translationX);
                            setTranslationY(translationY);
                            moveX = event.getRawX();
                            moveY = event.getRawY();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                //当屏幕上有多个触点（两个或两个以上），一个触点离开屏幕
                moveType = 0;
                break;
            case MotionEvent.ACTION_UP:
                moveType = 0;
                break;
        }
        // Because the view is clickable, View's handling returns true, which keeps the rest of the
        // gesture coming to this view.
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()&MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                //当屏幕上已经有触点（手指）,再有一个触点压下屏幕
                moveType = 2;
                // Reached when no child took the first finger, since events then come here
                // directly without passing through onInterceptTouchEvent.
                spacing = getSpacing(event);
                degree = getDegree(event);
                moveX = event.getRawX();
                moveY = event.getRawY();
                actionX = event.getX(0) - event.getX(1);
                actionY = event.getY(0) - event.getY(1);
                break;
            case MotionEvent.ACTION_MOVE:
                if(moveType == 2){
                    // The scale rule and the moving baseline match onTouchEventStatic. Here
                    // getSpacing is unguarded, which relies on moveType being 2 only while at
                    // least two pointers are down.
                    if (scale * getSpacing(event) / spacing > 0.75 && scale * getSpacing(event) / spacing < 3) {
                        setScaleX(scale * getSpacing(event) / spacing);
                        setScaleY(scale * getSpacing(event) / spacing);
                        scale = scale * getSpacing(event) / spacing;
                        spacing = getSpacing(event);
                    }
                    // Only the delta since the last move is added, so the offset builds up across
                    // gestures instead of restarting from zero.
                    if (event.getPointerCount() > 1) {
                        translationX += (event.getRawX() - moveX);
                        translationY += (event.getRawY() - moveY);
                        setTranslationX(translationX);
                        setTranslationY(translationY);
                        moveX = event.getRawX();
                        moveY = event.getRawY();

                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                //当屏幕上有多个触点（两个或两个以上），一个触点离开屏幕
                moveType = 0;
                break;
            case MotionEvent.ACTION_UP:
                moveType = 0;
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Needs at least two pointers, because getX(1) fails with one. Pointers at (0,0) and (30,40)
     * give 50.
     */
    private float getSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 取得两个触点的角度
     */
    private float getDegree(MotionEvent event) {
        // atan2 of the vector from pointer 1 to pointer 0, converted so the result lies between
        // -180 and 180 degrees.
        double delta_x = event.getX(0) - event.getX(1);
        double delta_y = event.getY(0) - event.getY(1);
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }
}
