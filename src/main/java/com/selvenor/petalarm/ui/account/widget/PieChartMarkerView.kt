package com.selvenor.petalarm.ui.account.widget

import android.content.Context
import android.widget.TextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.selvenor.petalarm.R

/**
 * The marker of the ranking pie: the tapped slice's type name and amount, under the header's
 * type text (total output or total income).
 */
class PieChartMarkerView(context: Context?, layoutResource: Int) : MarkerView(context, layoutResource) {
    private val tvType: TextView = findViewById(R.id.tvMarkerType)
    private val tvContent: TextView = findViewById(R.id.tvMarkerContent)

    fun setType(type: String) {
        tvType.text = type
    }

    override fun refreshContent(e: Entry, highlight: Highlight?) {
        super.refreshContent(e, highlight)
        val label = (e as? PieEntry)?.label ?: ""
        tvContent.text = "$label ￥${e.y}"
    }

    override fun getOffset(): MPPointF {
        return MPPointF(-(width / 2f), -height.toFloat())
    }
}
