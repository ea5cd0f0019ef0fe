/*
 * Builds rectangular GradientDrawable backgrounds with a solid color and rounded corners, and sets
 * each one on the given view in place of its current background.
 */
package com.selvenor.petalarm.widget

import android.graphics.drawable.GradientDrawable
import android.view.View
import module.ext.dp2px

class ViewBgUtils {
    companion object {
        fun setViewBackgroundWithColorAndRadius(
            view: View,
            color: Int,
            radius: Float
        ) {
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.RECTANGLE
            drawable.setColor(color)
            // Only this overload passes the radius through dp2px; the four-corner overload below
            // gives its radii to the drawable unchanged.
            drawable.cornerRadius = dp2px(radius).toFloat()
            view.background = drawable
        }

        fun setViewBackgroundWithColorAndRadius(
            view: View,
            color: Int,
            radiusLeftTop: Float,
            radiusRightTop: Float,
            radiusLeftBottom: Float,
            radiusRightBottom: Float
        ) {
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.RECTANGLE
            drawable.setColor(color)
            // GradientDrawable reads these as x,y pairs for top-left, top-right, bottom-right,
            // bottom-left, so each radius is repeated and bottom-right comes before bottom-left;
            // e.g. (8, 8, 0, 0) rounds only the top corners.
            drawable.cornerRadii = floatArrayOf(
                radiusLeftTop,
                radiusLeftTop,
                radiusRightTop,
                radiusRightTop,
                radiusRightBottom,
                radiusRightBottom,
                radiusLeftBottom,
                radiusLeftBottom
            )
            view.background = drawable
        }
    }
}
