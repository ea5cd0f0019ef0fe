/*
 * Draws a dashed line of fixed-length segments through the middle of the view, running across its
 * width or down its height. The setters change the colour, dash length, gap or orientation and
 * call invalidate() so that onDraw repaints with the new values. The colour is written straight
 * into the one Paint that onDraw reuses for every segment.
 */
package com.selvenor.petalarm.ui.account.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class DashedLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr) {

    companion object {
        const val ORIENTATION_HORIZONTAL: Int = 0
        const val ORIENTATION_VERTICAL: Int = 1
    }

    /**
     * Any value other than ORIENTATION_HORIZONTAL draws vertically.
     */
    private var orientation: Int = ORIENTATION_HORIZONTAL
    private var dashColor: Int = Color.BLACK
    private var dashWidth: Float = 10f // 虚线段的长度
    private var dashGap: Float = 10f // 虚线段之间的间隔

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2f
    }

    init {
        this.paint.color = dashColor
    }

    fun setDashColor(color: Int) {
        dashColor = color
        paint.color = color
        invalidate()
    }

    fun setDashWidth(width: Float) {
        dashWidth = width
        invalidate()
    }

    fun setDashGap(gap: Float) {
        dashGap = gap
        invalidate()
    }

    fun setOrientation(orientation: Int) {
        this.orientation = orientation
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // end is the view's length in pixels along the drawing axis. Dashes start at 0, and the
        // last one may run past end.
        val end = if (orientation == ORIENTATION_HORIZONTAL) width else height

        var start = 0f
        while (start < end) {
            if (orientation == ORIENTATION_HORIZONTAL) {
                canvas.drawLine(
                    start,
                    height / 2f,
                    start + dashWidth,
                    height / 2f,
                    paint
                )
            } else {
                canvas.drawLine(
                    width / 2f,
                    start,
                    width / 2f,
                    start + dashWidth,
                    paint
                )
            }
            // Each step moves on by one dash plus one gap, so with width 10 and gap 5 dashes start
            // at 0, 15, 30 and so on. dashWidth + dashGap must be positive, or start never reaches
            // end.
            start += dashWidth + dashGap
        }
    }
}
