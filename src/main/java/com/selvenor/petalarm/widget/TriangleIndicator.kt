/*
 * Draws a filled triangle that spans its whole bounds and points up or down, in one colour. The
 * view always measures itself as a size-by-size square in pixels and ignores the parent's measure
 * specs. Changing the direction or colour only redraws, while changing size also requests a new
 * layout.
 */
package com.selvenor.petalarm.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import module.ext.dp2px

class TriangleIndicator @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        private val defaultColor = ColorManager.beijingse
        /**
         * 12dp is converted to pixels once, when the companion object is initialised.
         */
        private val defaultSize = dp2px(12f).toFloat()
    }

    enum class Direction {
        UP,
        DOWN
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = defaultColor
    }

    private val path = Path()

    var direction: Direction = Direction.UP
        set(value) {
            field = value
            invalidate()
        }

    var color: Int = defaultColor
        set(value) {
            field = value
            paint.color = value
            invalidate()
        }

    var size: Float = defaultSize
        set(value) {
            field = value
            // Size feeds onMeasure, so a new layout pass is needed before the redraw.
            requestLayout()
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val width = width.toFloat()
        val height = height.toFloat()

        path.reset()

        when (direction) {
            Direction.UP -> {
                // With direction UP on a 24x24 view, the points are (12,0), (0,24) and (24,24), so
                // the apex is top-centre and the base runs along the bottom edge.
                path.moveTo(width / 2, 0f)
                path.lineTo(0f, height)
                path.lineTo(width, height)
            }
            Direction.DOWN -> {
                path.moveTo(0f, 0f)
                path.lineTo(width, 0f)
                path.lineTo(width / 2, height)
            }
        }

        path.close()

        canvas.drawPath(path, paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Size is truncated to an int and held at 1 px or more: 12.7 becomes 12 and 0.5 becomes 1.
        val width = size.toInt().coerceAtLeast(1)
        val height = size.toInt().coerceAtLeast(1)

        setMeasuredDimension(width, height)
    }

}
