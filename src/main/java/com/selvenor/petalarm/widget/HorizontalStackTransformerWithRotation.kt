package com.selvenor.petalarm.widget

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

/**
 * Shows the pages of a ViewPager as a stack of cards: the following pages lie behind the current
 * one, a little smaller, shifted right and tilted; the current page tilts away while it is swiped
 * off to the left.
 */
class HorizontalStackTransformerWithRotation(private val viewPager: ViewPager) : ViewPager.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        page.pivotX = page.width / 2f
        page.pivotY = page.height.toFloat()
        page.translationZ = -abs(position)
        if (position <= 0f) {
            page.translationX = 0f
            page.scaleX = 1f
            page.scaleY = 1f
            page.rotation = ROTATION * position
            page.alpha = (1f + position).coerceIn(0f, 1f)
        } else {
            val scale = (1f - SCALE_STEP * position).coerceAtLeast(0f)
            page.translationX = -page.width * position + viewPager.width * OFFSET_STEP * position
            page.scaleX = scale
            page.scaleY = scale
            page.rotation = ROTATION / 3f * position
            page.alpha = if (position < VISIBLE_PAGES) 1f else 0f
        }
    }

    companion object {
        private const val ROTATION = 12f
        private const val SCALE_STEP = 0.08f
        private const val OFFSET_STEP = 0.04f
        private const val VISIBLE_PAGES = 3
    }
}
