/*
 * Draws a horizontal progress bar as two rounded rectangles: a full-size background track and, on
 * top of it, a fill whose width is the progress percentage of the view width. The setters store a
 * new colour, radius or progress value, update the matching Paint where there is one, and call
 * invalidate() so that onDraw repaints.
 */
package com.selvenor.petalarm.ui.account.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class RoundedProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr) {
    private var progress: Float = 0f
    private var progressBarColor: Int = Color.BLUE
    private var backgroundColor: Int = Color.GRAY
    private var cornerRadius: Float = 16f

    private val backgroundPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }

    private val progressPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }

    init {
        backgroundPaint.color = backgroundColor
        progressPaint.color = progressBarColor
    }

    fun setProgressBarColor(color: Int) {
        progressBarColor = color
        progressPaint.color = color
        invalidate()
    }

    /**
     * This overrides View.setBackgroundColor without calling super, so the colour goes only to the
     * track paint and not to the view's own background.
     */
    override fun setBackgroundColor(color: Int) {
        backgroundColor = color
        backgroundPaint.color = color
        invalidate()
    }

    fun setCornerRadius(radius: Float) {
        cornerRadius = radius
        invalidate()
    }

    // 进度限制在 0~100 之间
    fun setProgress(progress: Float) {
        this.progress = progress.coerceIn(0f, 100f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val backgroundRect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, backgroundPaint)

        // At 0 no fill is drawn and only the track shows.
        if (progress > 0) {
            // For progress 25 on a view 200 pixels wide, the fill is 50 pixels wide and is rounded
            // with the same radius as the track.
            val progressWidth = width * (progress / 100)
            val progressRect = RectF(0f, 0f, progressWidth, height.toFloat())
            canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, progressPaint)
        }

    }
}
