/*
 * Draws divider lines between grid cells on top of normal GridView drawing, using a 2-pixel stroke
 * in a ColorManager color. Spacing comes from the first child's size, so every cell is taken to be
 * that size.
 */
package com.selvenor.petalarm.widget.gridview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.GridView

import com.selvenor.petalarm.widget.ColorManager

class CustomGridView(context: Context, attrs: AttributeSet?) : GridView(context, attrs) {
    private val paint = Paint().apply {
        color = ColorManager.zhuse4
        strokeWidth = 2f
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // number of rows, rounded up
        var childCount = count + numColumns - 1
        // For example, 7 items in 3 columns gives (7 + 2) / 3 = 3 rows, so horizontal lines are
        // drawn at 1 and 2 cell heights.
        childCount = childCount / numColumns
        // Before any child exists both sizes fall back to 0, and every line lands on the top or
        // left edge.
        val width = getChildAt(0)?.width ?: 0
        val height = getChildAt(0)?.height ?: 0
        // Starting at 1 skips the outer edge, so only inner borders are drawn.
        for (i in 1 until childCount) {
            canvas.drawLine(
                0f,
                (height * i).toFloat(),
                getWidth().toFloat(),
                (height * i).toFloat(),
                paint
            )
        }
        for (i in 1 until numColumns) {
            canvas.drawLine(
                (width * i).toFloat(),
                0f,
                (width * i).toFloat(),
                getHeight().toFloat(),
                paint
            )
        }
    }
}
