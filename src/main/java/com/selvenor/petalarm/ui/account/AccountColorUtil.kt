package com.selvenor.petalarm.ui.account

import android.graphics.Color

/**
 * The colours of the ranking pie slices and progress bars, in slice order; callers wrap around
 * with the index modulo the list size.
 */
object AccountColorUtil {
    private val colors = listOf(
        "#F3C744", "#99BD53", "#5BA8E6", "#F08A5D", "#B83B5E",
        "#6A2C70", "#3FC1C9", "#FC5185", "#8785A2", "#A8D8EA"
    ).map { Color.parseColor(it) }

    fun getColorList(): List<Int> = colors
}
