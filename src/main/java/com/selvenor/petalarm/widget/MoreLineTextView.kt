package com.selvenor.petalarm.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * TextView that shows a long text folded to a few lines with an ellipsis; a tap unfolds it to
 * full length and the next tap folds it again.
 */
class MoreLineTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var expanded = false

    init {
        ellipsize = android.text.TextUtils.TruncateAt.END
        maxLines = FOLDED_LINES
        setOnClickListener {
            expanded = !expanded
            maxLines = if (expanded) Int.MAX_VALUE else FOLDED_LINES
        }
    }

    companion object {
        private const val FOLDED_LINES = 3
    }
}
