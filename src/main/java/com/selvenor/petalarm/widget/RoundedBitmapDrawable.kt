/*
 * Draws a bitmap scaled to fill the drawable's bounds and clipped to a rounded rectangle of
 * cornerRadius. Alpha and colour filters set on the drawable go to the shared paint used for
 * drawing.
 */
package com.selvenor.petalarm.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable

class RoundedBitmapDrawable(private val context: Context, private val bitmap: Bitmap, private val cornerRadius: Float) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { isFilterBitmap = true }
    private val shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
    private val path = Path()

    init {
        // 应用BitmapShader到paint
        paint.shader = shader
    }

    override fun draw(canvas: Canvas) {
        // The rounded path is rebuilt from the current bounds on every draw, so it follows size
        // changes. Save and restore keep the clip from affecting later drawing on the canvas.
        val bounds = RectF(bounds)
        path.reset()
        path.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW)
        val saveCount = canvas.save()
        canvas.clipPath(path)
        canvas.drawBitmap(bitmap, null, bounds, paint)
        canvas.restoreToCount(saveCount)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int {
        // Reported as translucent because the clipped corners leave pixels uncovered.
        return PixelFormat.TRANSLUCENT
    }
}
