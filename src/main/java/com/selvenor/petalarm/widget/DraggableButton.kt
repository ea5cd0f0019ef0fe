/*
 * Lets an image view be moved with a finger by changing its translation, and keeps it inside its
 * parent's bounds, while a touch that never passes the touch slop still ends in a click.
 * ACTION_DOWN records the raw pointer position and the current translation. ACTION_MOVE switches
 * to dragging once either axis moves more than the slop, then applies the offset to the saved
 * translation. ACTION_UP clicks only if no drag began, and each ACTION_DOWN resets the dragging
 * flag for the new gesture.
 */
package com.selvenor.petalarm.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.abs

/**
 * Floating image button that can be dragged anywhere inside its parent. A touch that does not move
 * beyond the touch slop is a click.
 */
class DraggableButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Device-scaled distance in pixels a finger may move before the touch counts as a drag.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    /**
     * Translation at ACTION_DOWN; each move adds the total offset since the down event to these,
     * instead of adding per-event deltas.
     */
    private var startTx = 0f
    private var startTy = 0f
    private var dragging = false

    init {
        isClickable = true
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Raw screen coordinates are used because the view itself moves during the drag,
                // which would shift view-local coordinates under the finger.
                downX = event.rawX
                downY = event.rawY
                startTx = translationX
                startTy = translationY
                dragging = false
                isPressed = true
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - downX
                val dy = event.rawY - downY
                if (!dragging && (abs(dx) > touchSlop || abs(dy) > touchSlop)) {
                    dragging = true
                    isPressed = false
                    // Keeps a scrolling parent from taking over the gesture once it has become a
                    // drag.
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
                if (dragging) {
                    val p = parent as? View
                    var tx = startTx + dx
                    var ty = startTy + dy
                    if (p != null) {
                        // Keeps the view inside the parent: with left = 100, right = 200 and
                        // parent width 1080, tx is held in -100..880, so the left edge stays
                        // between 0 and 980.
                        tx = tx.coerceIn(-left.toFloat(), (p.width - right).toFloat())
                        ty = ty.coerceIn(-top.toFloat(), (p.height - bottom).toFloat())
                    }
                    translationX = tx
                    translationY = ty
                }
            }
            MotionEvent.ACTION_UP -> {
                isPressed = false
                // A drag never counts as a click; performClick runs the click listener.
                if (!dragging) performClick()
            }
            MotionEvent.ACTION_CANCEL -> isPressed = false
        }
        // Returning true for every action keeps this view receiving the rest of the gesture.
        return true
    }

    override fun performClick(): Boolean = super.performClick()
}
