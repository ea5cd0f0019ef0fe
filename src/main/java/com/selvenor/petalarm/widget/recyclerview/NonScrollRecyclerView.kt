/*
 * Makes a RecyclerView that never intercepts or consumes touch events, so it cannot be scrolled by
 * touch. Its children still receive touches, and events they leave unhandled pass up to the
 * parent.
 */
package com.selvenor.petalarm.widget.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

class NonScrollRecyclerView : RecyclerView {

    /*
    不拦截触摸事件：
    override onInterceptTouchEvent 和 onTouchEvent返回false
     */

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        return false
    }

    /**
     * Returning false consumes nothing, so an enclosing scrolling parent can handle the gesture
     * instead.
     */
    override fun onTouchEvent(e: MotionEvent?): Boolean {
        return false
    }
}
