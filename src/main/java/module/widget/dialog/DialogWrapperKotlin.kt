package module.widget.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AppCompatDialog
import com.torvivan.keepPet.R
import module.util.DimenUtil

/**
 * Builder-style wrapper of a Dialog, base of the app's dialogs. width/height: 0 wraps the content,
 * 0 < x < 1 is that share of the screen, 1 fills it, larger values (or an Int) are pixels, negative
 * values are LayoutParams constants. Settings made after show() apply to the showing dialog.
 * It keeps its Context private: subclasses declare their own `context`.
 */
open class DialogWrapperKotlin @JvmOverloads constructor(
    private val dialogContext: Context,
    themeResId: Int = R.style.dialog_custom
) {

    /** Where a dropped-down (BOTTOM_*) or raised (TOP_*) dialog sits against its anchor. */
    enum class Direction { TOP_LEFT, TOP_CENTER, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_CENTER, BOTTOM_RIGHT }

    /** The wrapped dialog. */
    val raw: Dialog = AppCompatDialog(dialogContext, themeResId).apply {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    private var contentView: View? = null
    private var widthValue = 0f
    private var heightValue = 0f
    private var widthPx: Int? = null

    val isShowing: Boolean
        get() = raw.isShowing

    fun contentView(view: View): DialogWrapperKotlin {
        contentView = view
        raw.setContentView(view)
        return this
    }

    fun width(width: Float): DialogWrapperKotlin {
        widthValue = width
        widthPx = null
        applyLayout()
        return this
    }

    /** Width in pixels; 0 or less as for width(Float). */
    fun width(width: Int): DialogWrapperKotlin {
        if (width <= 0) return width(width.toFloat())
        widthPx = width
        applyLayout()
        return this
    }

    fun height(height: Float): DialogWrapperKotlin {
        heightValue = height
        applyLayout()
        return this
    }

    /** Height in pixels. */
    fun height(height: Int): DialogWrapperKotlin = height(height.toFloat())

    fun gravity(gravity: Int): DialogWrapperKotlin {
        raw.window?.setGravity(gravity)
        return this
    }

    /** A window animation style; 0 for none. */
    fun animations(style: Int): DialogWrapperKotlin {
        raw.window?.setWindowAnimations(style)
        return this
    }

    fun dimAmount(amount: Float): DialogWrapperKotlin {
        raw.window?.setDimAmount(amount)
        return this
    }

    fun cancelable(cancelable: Boolean): DialogWrapperKotlin {
        raw.setCancelable(cancelable)
        return this
    }

    fun canceledOnTouchOutside(cancel: Boolean): DialogWrapperKotlin {
        raw.setCanceledOnTouchOutside(cancel)
        return this
    }

    fun onShowListener(listener: DialogInterface.OnShowListener): DialogWrapperKotlin {
        raw.setOnShowListener(listener)
        return this
    }

    fun onDismissListener(listener: DialogInterface.OnDismissListener): DialogWrapperKotlin {
        raw.setOnDismissListener(listener)
        return this
    }

    open fun show(): DialogWrapperKotlin {
        applyLayout()
        raw.show()
        return this
    }

    fun dismiss() {
        if (raw.isShowing) raw.dismiss()
    }

    /**
     * Shows the dialog with its top-left corner at (x, y) of the window area below the status bar.
     */
    fun showAtLocation(x: Int, y: Int): DialogWrapperKotlin {
        raw.window?.let {
            it.setGravity(Gravity.TOP or Gravity.START)
            val params = it.attributes
            params.x = x
            params.y = y
            it.attributes = params
        }
        return show()
    }

    /**
     * Shows the dialog below anchor, gap dp apart, aligned by direction (BOTTOM_*).
     */
    fun showAsDropDown(anchor: View, direction: Direction, gap: Float): DialogWrapperKotlin {
        return showBy(anchor, direction, gap, true)
    }

    /**
     * Shows the dialog above anchor, gap dp apart, aligned by direction (TOP_*).
     */
    fun showAsUpTop(anchor: View, direction: Direction, gap: Float): DialogWrapperKotlin {
        return showBy(anchor, direction, gap, false)
    }

    private fun showBy(anchor: View, direction: Direction, gap: Float, below: Boolean): DialogWrapperKotlin {
        val metrics = dialogContext.resources.displayMetrics
        val gapPx = DimenUtil.dp2px(dialogContext, gap)
        var w = widthPx ?: size(widthValue, metrics.widthPixels)
        var h = size(heightValue, metrics.heightPixels)
        contentView?.let {
            it.measure(
                if (w > 0) View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY)
                else View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            if (w <= 0) w = it.measuredWidth
            if (h <= 0) h = it.measuredHeight
        }
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        val x = when (direction) {
            Direction.TOP_LEFT, Direction.BOTTOM_LEFT -> location[0]
            Direction.TOP_CENTER, Direction.BOTTOM_CENTER -> location[0] + (anchor.width - w) / 2
            Direction.TOP_RIGHT, Direction.BOTTOM_RIGHT -> location[0] + anchor.width - w
        }
        val top = location[1] - DimenUtil.getStatusBarHeight(dialogContext)
        val y = if (below) top + anchor.height + gapPx else top - h - gapPx
        return showAtLocation(x, y)
    }

    private fun applyLayout() {
        val window = raw.window ?: return
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.decorView.setPadding(0, 0, 0, 0)
        val metrics = dialogContext.resources.displayMetrics
        val params = window.attributes
        params.width = widthPx ?: size(widthValue, metrics.widthPixels)
        params.height = size(heightValue, metrics.heightPixels)
        window.attributes = params
    }

    private fun size(value: Float, screen: Int): Int = when {
        value < 0f -> value.toInt()
        value == 0f -> ViewGroup.LayoutParams.WRAP_CONTENT
        value == 1f -> ViewGroup.LayoutParams.MATCH_PARENT
        value < 1f -> (screen * value).toInt()
        else -> value.toInt()
    }
}
