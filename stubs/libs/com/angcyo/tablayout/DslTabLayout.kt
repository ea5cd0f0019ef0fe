// Stand-in for the unserved library DslTabLayout (package com.angcyo.tablayout): only the members this app calls.
package com.angcyo.tablayout

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * A horizontal tab strip whose tabs are its child views, each given an equal share of the width.
 * Tapping a tab selects it; the selected child is marked selected and an indicator is drawn under
 * it. The first tab is selected when tabs are added, without calling the listeners.
 */
open class DslTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val tabIndicator = DslTabIndicator(this)

    /** Index of the selected tab, -1 while there are no tabs. */
    var currentItemIndex = -1
        private set

    private val tabConfig = DslTabLayoutConfig()

    init {
        orientation = HORIZONTAL
        setWillNotDraw(false)
    }

    fun configTabLayoutConfig(config: DslTabLayoutConfig.() -> Unit) {
        tabConfig.config()
    }

    /** Selects tab [index]; with [notify] the listeners hear about it. */
    @JvmOverloads
    fun setCurrentItem(index: Int, notify: Boolean = true, fromUser: Boolean = false) {
        if (index !in 0 until childCount) return
        val fromIndex = currentItemIndex
        val reselect = fromIndex == index
        currentItemIndex = index
        updateSelected()
        if (notify) {
            tabConfig.onSelectViewChange(getChildAt(fromIndex), listOf(getChildAt(index)), reselect, fromUser)
            tabConfig.onSelectIndexChange(fromIndex, listOf(index), reselect, fromUser)
        }
    }

    private fun updateSelected() {
        for (i in 0 until childCount) {
            getChildAt(i).isSelected = i == currentItemIndex
        }
        invalidate()
    }

    override fun generateDefaultLayoutParams(): LayoutParams =
        LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        child.setOnClickListener { setCurrentItem(indexOfChild(it), true, true) }
        if (currentItemIndex < 0) currentItemIndex = 0
        updateSelected()
    }

    override fun onViewRemoved(child: View) {
        super.onViewRemoved(child)
        if (currentItemIndex >= childCount) currentItemIndex = childCount - 1
        updateSelected()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        getChildAt(currentItemIndex)?.let { tabIndicator.draw(canvas, it) }
    }
}

class DslTabLayoutConfig {

    /** (previously selected view, selected views, reselect, fromUser) */
    var onSelectViewChange: (View?, List<View>, Boolean, Boolean) -> Unit = { _, _, _, _ -> }
        @JvmName("assignOnSelectViewChange") set

    /** (previously selected index, selected indexes, reselect, fromUser) */
    var onSelectIndexChange: (Int, List<Int>, Boolean, Boolean) -> Unit = { _, _, _, _ -> }
        @JvmName("assignOnSelectIndexChange") set

    fun setOnSelectViewChange(action: (View?, List<View>, Boolean, Boolean) -> Unit) {
        onSelectViewChange = action
    }

    fun setOnSelectIndexChange(action: (Int, List<Int>, Boolean, Boolean) -> Unit) {
        onSelectIndexChange = action
    }
}

/**
 * The mark under the selected tab: [indicatorDrawable] if set, else a coloured bar.
 * A width of 0 spans the tab.
 */
class DslTabIndicator(private val tabLayout: DslTabLayout) {

    private val density = tabLayout.resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFF3C744.toInt() }

    var indicatorWidth = 0
        set(value) { field = value; tabLayout.invalidate() }
    var indicatorHeight = (3 * density).toInt()
        set(value) { field = value; tabLayout.invalidate() }
    var indicatorDrawable: Drawable? = null
        set(value) { field = value; tabLayout.invalidate() }

    fun draw(canvas: Canvas, tab: View) {
        val width = if (indicatorWidth > 0) indicatorWidth else tab.width
        val left = tab.left + (tab.width - width) / 2
        val bottom = tabLayout.height - tabLayout.paddingBottom
        val top = bottom - indicatorHeight
        val drawable = indicatorDrawable
        if (drawable != null) {
            drawable.setBounds(left, top, left + width, bottom)
            drawable.draw(canvas)
        } else {
            canvas.drawRect(left.toFloat(), top.toFloat(), (left + width).toFloat(), bottom.toFloat(), paint)
        }
    }
}
