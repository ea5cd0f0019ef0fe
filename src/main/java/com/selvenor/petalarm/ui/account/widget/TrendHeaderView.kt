/*
 * Builds a list header that plots two monthly lines, income and expense, on an MPAndroidChart
 * LineChart, plus a year label that opens a picker. Callers feed it through setMonths and
 * setDateSets, then call updateData, which reapplies the chart styling with the current month
 * labels and installs a new LineData over the shared dataSets list. onCreateView finds the views
 * and draws once, and onBindView wires the year picker, whose choice is shown in the label and
 * passed to an OnYearSelectListener. Chart calls are safe calls, so before onCreateView they do
 * nothing.
 */
package com.selvenor.petalarm.ui.account.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.daily_record.calendar.DateUtil

import module.bean.KVBean
import module.widget.dialog.DialogUtil

import wheelpicker.picker.OptionPicker

class TrendHeaderView(private val context: Context, private val inflater: LayoutInflater) :
    RecyclerArrayAdapter.ItemView {

    /**
     * Rebuilt by setDateSets and read by updateData through dataSet, so a change only shows after
     * updateData runs.
     */
    private val dataSets: MutableList<LineDataSet> = ArrayList()

    /**
     * Month labels for the X axis, where entry i labels X value i.
     */
    private var months: List<String> = emptyList()

    private var chart: LineChart? = null
    private var tvMonthBill: TextView? = null
    private var tvYear: TextView? = null

    /**
     * Callback for the year chosen in the picker, which receives the picked item string.
     */
    interface OnYearSelectListener {
        fun onYearSelectListener(year: String?)
    }

    private var yearSelectedListener: OnYearSelectListener? = null

    fun setYearSelectListener(listener: OnYearSelectListener) {
        yearSelectedListener = listener
    }

    override fun onCreateView(parent: ViewGroup): View {
        val headerView =
            inflater.inflate(R.layout.layout_account_trend_header_view, parent, false)!!
        chart = headerView.findViewById(R.id.chart1)
        tvYear = headerView.findViewById(R.id.tvYear)
        tvMonthBill = headerView.findViewById(com.torvivan.keepPet.R.id.tvMonthBill)
        // Starts the label at the current year, which is also the picker's default selection.
        tvYear?.text = DateUtil.getYear().toString()
        // Draws with whatever months and data sets were set before the view existed, and empty
        // lists give an empty chart.
        updateData()
        return headerView
    }

    override fun onBindView(headerView: View) {
        // Offers the current year and the ten before it, eleven entries in all, each keyed by the
        // bare year with a 年-suffixed label; if the current year is Y, the keys run from Y-10
        // through Y.
        val years: MutableList<KVBean> = ArrayList()
        for (j in DateUtil.getYear() - 10..DateUtil.getYear()) {
            years.add(KVBean(j.toString(), "${j}年"))
        }
        // The picker opens on the last key, which is the current year.
        tvYear?.setOnClickListener { v ->
            DialogUtil.showPickerDialog(
                context as Activity, years.last().key, years,
                object : OptionPicker.OnOptionPickListener {
                    override fun onOptionPicked(index: Int, item: String) {
                        yearSelectedListener?.onYearSelectListener(item)
                        tvYear?.text = item
                        tvYear?.invalidate()
                    }
                })
                .show()
        }
    }


    private fun setupChart() {
        chart?.setDrawGridBackground(false)
        chart?.description?.isEnabled = false
        chart?.setTouchEnabled(true)
        chart?.setDragEnabled(true)
        chart?.setScaleEnabled(false)
        chart?.setPinchZoom(true)
        val legend = chart?.legend
        legend?.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        legend?.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
        legend?.orientation = Legend.LegendOrientation.HORIZONTAL
        legend?.setDrawInside(false)
        legend?.formSize = 8f
        legend?.form = Legend.LegendForm.CIRCLE // 设置为圆形
        legend?.textSize = 8f // 设置文本大小
        val xAxis = chart?.xAxis
        xAxis?.position = XAxis.XAxisPosition.BOTTOM
        xAxis?.setDrawGridLines(false)
        // With the index formatter below, a step of 1 keeps one label per integer X value, so
        // entries should use X values 0, 1, 2 and so on.
        xAxis?.granularity = 1f
        xAxis?.valueFormatter = IndexAxisValueFormatter(monthsNames)
        xAxis?.setDrawAxisLine(true) // X轴轴线可见
        xAxis?.axisLineColor = Color.BLACK // 轴线颜色黑色
        xAxis?.axisLineWidth = 1f // 轴线宽度
        // Forces exactly 12 evenly spaced labels, one per month when twelve month names are given.
        xAxis?.setLabelCount(12, true) // 确保所有标签都被显示
        val leftAxis = chart?.axisLeft
        leftAxis?.spaceTop = 30f // 设置y轴均分顶部留白
        leftAxis?.setDrawLabels(false)
        leftAxis?.setDrawGridLines(false) // 关闭网格线
        leftAxis?.axisMinimum = 0f // 设置y轴的最小值为0，这样虚线才离0点起
        leftAxis?.granularity = 30f // 横向网格颗粒度
        leftAxis?.gridColor = Color.GRAY // 设置网格颜色
        leftAxis?.gridLineWidth = 1f // 设置网格线宽度
        leftAxis?.enableGridDashedLine(10f, 5f, 0f) // 设置为虚线，参数分别为：线段长度、缝隙长度、初始偏移量
        chart?.axisRight?.isEnabled = false
        chart?.axisLeft?.isEnabled = false
        // A new marker is created on every setupChart call and is shown for the entry that a tap
        // highlights.
        val mv = LineChartMarkView(context, R.layout.line_chart_marker, chart)
        chart?.marker = mv
        chart?.setHighlightPerTapEnabled(true)
    }

    fun updateData() {
        // Styling is reapplied here so that the axis formatter picks up the latest months list.
        setupChart()
        val data = LineData(dataSet)
        chart?.data = data
        chart?.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry?, h: Highlight?) {
            }

            override fun onNothingSelected() {
            }
        })
        chart?.invalidate()
    }

    fun setDateSets(incomeEntries: List<Entry>, expenseEntries: List<Entry>) {
        dataSets.clear()
        // The income set comes first and the expense set second, and both get the same styling
        // apart from color and legend label.
        var dataSet = LineDataSet(incomeEntries, context.getString(R.string.string_account_income))
        dataSet.color = Color.parseColor("#99BD53")
        dataSet.setCircleRadius(2f)
        // Hole radius equals circle radius and holes are turned off, so each point is drawn as a
        // solid dot in the line color.
        dataSet.circleHoleRadius = 2f
        dataSet.setCircleColor(dataSet.color)
        dataSet.lineWidth = 2f
        dataSet.mode = LineDataSet.Mode.HORIZONTAL_BEZIER

        dataSet.setDrawCircleHole(false)
        dataSet.setDrawValues(false)
        dataSets.add(dataSet)
        dataSet = LineDataSet(expenseEntries, context.getString(R.string.string_account_output))
        dataSet.color = Color.parseColor("#F3C744")
        dataSet.setCircleRadius(2f)
        dataSet.circleHoleRadius = 2f
        dataSet.setCircleColor(dataSet.color)
        dataSet.lineWidth = 2f
        dataSet.mode = LineDataSet.Mode.HORIZONTAL_BEZIER

        dataSet.setDrawCircleHole(false)
        dataSet.setDrawValues(false)
        dataSets.add(dataSet)
    }

    /**
     * A read-only view of the same dataSets list object, which is handed to LineData.
     */
    private val dataSet: List<LineDataSet>
        get() = dataSets

    fun setMonths(months: List<String>) {
        this.months = months
    }

    private val monthsNames: Array<String>
        private get() = months.toTypedArray()

    fun setBill(bill: String) {
    }
}
