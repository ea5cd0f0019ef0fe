package com.selvenor.petalarm.ui.account.widget

import android.content.Context
import android.widget.TextView
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.selvenor.petalarm.R

/**
 * The marker of the yearly trend: the month under the tapped point (the x axis label) and the
 * amount of the line it belongs to (its data set label, income or output).
 */
class LineChartMarkView(context: Context, layoutResource: Int, private val lineChart: LineChart?) :
    MarkerView(context, layoutResource) {
    private val tvMonth: TextView = findViewById(R.id.tvMarkerMonth)
    private val tvValue: TextView = findViewById(R.id.tvMarkerValue)

    init {
        chartView = lineChart
    }

    override fun refreshContent(e: Entry, highlight: Highlight?) {
        super.refreshContent(e, highlight)
        tvMonth.text = lineChart?.xAxis?.valueFormatter?.getFormattedValue(e.x) ?: ""
        val setLabel = highlight?.let { lineChart?.data?.getDataSetByIndex(it.dataSetIndex)?.label } ?: ""
        tvValue.text = "$setLabel ￥${e.y}"
    }

    override fun getOffset(): MPPointF {
        return MPPointF(-(width / 2f), -height.toFloat())
    }
}
