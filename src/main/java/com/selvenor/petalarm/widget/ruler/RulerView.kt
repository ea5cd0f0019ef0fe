/*
 * Keeps a pixel position, offset, and turns it into a tick index by dividing by gap, so the value
 * under the centre mark is min + lastIndex*step. Drags move offset directly, and a fast release
 * hands it to an OverScroller fling. When motion stops, snap animates to the nearest tick.
 * computeScroll drives both animations, and the settling flag tells their ends apart. Until
 * setValue is called, the range is 0 to 100 in steps of 0.1.
 */
package com.selvenor.petalarm.widget.ruler

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.widget.OverScroller
import com.selvenor.petalarm.widget.ColorManager
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Horizontal ruler: drag or fling it under the fixed centre mark to pick a value between min and
 * max in steps of step. A long tick with its value is drawn every 10 steps, a middle one every 5.
 * The listener gets the value under the mark whenever it changes by dragging.
 */
class RulerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var minValue = 0f
    private var maxValue = 100f
    private var step = 0.1f
    private var stepCount = 1000

    /** Distance in px from the minimum to the value under the centre mark. */
    private var offset = 0f
    /**
     * Index of the tick nearest offset; getValue reads it, and the listener fires only when it
     * changes.
     */
    private var lastIndex = 0
    private var lastX = 0f
    /**
     * Set while a snap animation runs, so computeScroll pins offset when it ends instead of
     * snapping again.
     */
    private var settling = false

    private val gap = dp(8f)
    private val scroller = OverScroller(context)
    private var velocityTracker: VelocityTracker? = null
    private val minFling = ViewConfiguration.get(context).scaledMinimumFlingVelocity
    private val maxFling = ViewConfiguration.get(context).scaledMaximumFlingVelocity

    private val tickPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ColorManager.titleTishixingwenzi
        strokeWidth = dp(1f)
    }
    private val markPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ColorManager.zhuse
        strokeWidth = dp(3f)
        strokeCap = Paint.Cap.ROUND
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ColorManager.titleZhuse2
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, resources.displayMetrics)
        textAlign = Paint.Align.CENTER
    }

    private var listener: ((Float) -> Unit)? = null

    fun setOnValueChangeListener(listener: (Float) -> Unit) {
        this.listener = listener
    }

    fun setValue(value: Float, min: Float, max: Float, step: Float) {
        minValue = min
        maxValue = max
        this.step = step
        // Example: min 0, max 100 and step 0.1 give 1000 steps, and value 25.3 gives index 253;
        // values outside the range clamp to 0 or 1000.
        stepCount = ((max - min) / step).roundToInt()
        lastIndex = ((value - min) / step).roundToInt().coerceIn(0, stepCount)
        // Stops a running fling or snap so it cannot move the new position; the listener is not
        // called here.
        scroller.forceFinished(true)
        offset = lastIndex * gap
        invalidate()
    }

    fun getValue(): Float = valueAt(lastIndex)

    private fun valueAt(index: Int): Float {
        // Decimal places of step: 0.1 gives 1 and 5 gives 0, while 10 becomes 1E+1 with scale -1,
        // which is raised to 0.
        val scale = BigDecimal(step.toString()).stripTrailingZeros().scale().coerceAtLeast(0)
        // Float math leaves 253 * 0.1f near but not exactly 25.3, and rounding to step's decimal
        // places gives 25.3.
        return BigDecimal((minValue + index * step).toDouble()).setScale(scale, RoundingMode.HALF_UP).toFloat()
    }

    private fun label(index: Int): String =
        BigDecimal(valueAt(index).toString()).stripTrailingZeros().toPlainString()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val h = resolveSize(dp(64f).toInt(), heightMeasureSpec)
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), h)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centerX = width / 2f
        val top = paddingTop.toFloat()
        canvas.drawLine(0f, top, width.toFloat(), top, tickPaint)
        // Draws only ticks within half a width of the centre: width 1080, gap 24 px and offset
        // 6072 give ticks 230 to 276.
        val first = ((offset - centerX) / gap).toInt().coerceAtLeast(0)
        val last = ((offset + centerX) / gap).toInt().plus(1).coerceAtMost(stepCount)
        val longTick = dp(28f)
        for (i in first..last) {
            val x = centerX + i * gap - offset
            val h = when {
                // Long ticks count from the minimum, so with min 3 and step 1 the labels read 3,
                // 13, 23.
                i % 10 == 0 -> longTick
                i % 5 == 0 -> dp(20f)
                else -> dp(12f)
            }
            canvas.drawLine(x, top, x, top + h, tickPaint)
            if (i % 10 == 0) {
                canvas.drawText(label(i), x, top + longTick + textPaint.textSize + dp(4f), textPaint)
            }
        }
        canvas.drawLine(centerX, top, centerX, top + dp(34f), markPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain()
        velocityTracker!!.addMovement(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                scroller.forceFinished(true)
                settling = false
                lastX = event.x
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                // Moving the finger left raises offset and the value: lastX 500 and x 470 add 30
                // px.
                scrollTo(offset + lastX - event.x)
                lastX = event.x
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val tracker = velocityTracker!!
                tracker.computeCurrentVelocity(1000, maxFling.toFloat())
                val vx = tracker.xVelocity.toInt()
                if (event.actionMasked == MotionEvent.ACTION_UP && abs(vx) > minFling) {
                    // vx is negated because a leftward swipe, with negative vx, must raise offset;
                    // the fling is bounded by the first and last tick.
                    scroller.fling(offset.toInt(), 0, -vx, 0, 0, (stepCount * gap).toInt(), 0, 0)
                    postInvalidateOnAnimation()
                } else {
                    snap()
                }
                tracker.recycle()
                velocityTracker = null
            }
        }
        return true
    }

    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Flings and snaps both pass through scrollTo, so the listener also fires as they
            // cross ticks.
            scrollTo(scroller.currX.toFloat())
            if (!scroller.isFinished) {
                postInvalidateOnAnimation()
            } else if (settling) {
                settling = false
                // startScroll moves in whole pixels, so the finished snap is pinned to the exact
                // tick position.
                offset = lastIndex * gap
                invalidate()
            } else {
                // A finished fling may stop between ticks, so a snap follows.
                snap()
            }
        }
    }

    private fun scrollTo(newOffset: Float) {
        offset = newOffset.coerceIn(0f, stepCount * gap)
        val index = (offset / gap).roundToInt()
        if (index != lastIndex) {
            lastIndex = index
            listener?.invoke(valueAt(index))
        }
        invalidate()
    }

    /** Settles on the nearest tick. */
    private fun snap() {
        val target = lastIndex * gap
        // Gaps under 1 px are set directly; otherwise a 150 ms scroll runs, for example from
        // offset 6080 to the tick at 6072 when gap is 24.
        if (abs(target - offset) >= 1f) {
            settling = true
            scroller.startScroll(offset.toInt(), 0, (target - offset).roundToInt(), 0, 150)
            postInvalidateOnAnimation()
        } else {
            offset = target
            invalidate()
        }
    }

    private fun dp(v: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, resources.displayMetrics)
}
