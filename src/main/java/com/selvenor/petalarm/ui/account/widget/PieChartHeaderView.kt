/*
 * Supplies the header row for a RecyclerArrayAdapter list: a donut chart of account entries with
 * the total in its centre, an empty-state text, a summary caption and a dashed divider.
 * onCreateView inflates the layout, keeps the child views in the nullable fields, applies the
 * fixed chart style and divider look, and turns tap selection into slice highlighting. setData
 * then fills the chart, or swaps it for the empty text, and sets the caption. It needs
 * onCreateView to have run first, because until then every view field is null and each safe call
 * does nothing. onBindView does no work, so the header keeps whatever the last setData call put
 * there.
 */
package com.selvenor.petalarm.ui.account.widget

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.account.AccountColorUtil
import com.selvenor.petalarm.widget.ColorManager
import module.ext.dp2px

class PieChartHeaderView(context: Context, layoutInflater: LayoutInflater) :
    RecyclerArrayAdapter.ItemView {
    var context: Context? = context
    var inflater: LayoutInflater? = layoutInflater

    var tvEmptyView: TextView? = null
    var pieChart: PieChart? = null
    var dashedLineView: DashedLineView? = null
    var tvSummary: TextView? = null

    override fun onCreateView(parent: ViewGroup?): View? {
        val headerView = inflater?.inflate(R.layout.item_rv_header_main_account_chart_list, parent, false)
        this.pieChart = headerView?.findViewById(R.id.chart)
        this.tvSummary = headerView?.findViewById(R.id.tvSummary)
        this.tvEmptyView = headerView?.findViewById(R.id.tvEmptyView)
        this.dashedLineView = headerView?.findViewById(R.id.dashedLineView)
        setupPieChart()
        pieChart?.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                // Highlights only the tapped slice and replaces any earlier highlight.
                pieChart?.highlightValues(arrayOf(h)) //高亮对应扇形
            }

            override fun onNothingSelected() {
                pieChart?.highlightValues(null) //取消高亮
            }
        })


        // The divider uses the theme colour with 10-pixel dashes and 5-pixel gaps.
        dashedLineView?.setDashColor(ColorManager.zhuse)
        dashedLineView?.setDashWidth(10f)
        dashedLineView?.setDashGap(5f)
        return headerView
    }

    /**
     * 配置饼图的基本属性
     */
    private fun setupPieChart() {
        // 启用百分比显示
        pieChart?.setUsePercentValues(true)
        // 配置描述文本
        pieChart?.description?.isEnabled = false
        // 配置额外偏移
        pieChart?.setExtraOffsets(5f, 10f, 5f, 5f)
        // 配置交互
        pieChart?.dragDecelerationFrictionCoef = 0.95f
        pieChart?.highlightValues(null) // unhighlight
        // 不绘制扇区标签
        pieChart?.setDrawEntryLabels(false)
        // 配置中心文本
        pieChart?.setDrawCenterText(true)

        // 配置孔洞半径
        pieChart?.setHoleRadius(60f)
        pieChart?.setHighlightPerTapEnabled(true)
        // 配置图例
        val legend = pieChart?.legend
        legend?.isEnabled = false
    }

    /**
     * 传递数据
     *
     * @param entries 数据列表
     */
    fun setData(totalNumber: String, type: String, entries: ArrayList<PieEntry>) {
        // 创建数据集
        if (entries.isEmpty()) {
            // INVISIBLE keeps the chart's space in the layout. The previous data and centre text
            // stay set on the chart.
            pieChart?.setVisibility(View.INVISIBLE)
            tvEmptyView?.setVisibility(View.VISIBLE)
        } else {
            // The label would only show in the legend, which setupPieChart turns off.
            val dataSet = PieDataSet(entries, "数据")

            // 配置数据集
            dataSet.setSliceSpace(3f)
            dataSet.setSelectionShift(5f)
            dataSet.setDrawValues(false)


            // Slice colours are taken in order from AccountColorUtil's list, and MPAndroidChart
            // starts the list again when there are more entries than colours.
            dataSet.setColors(AccountColorUtil.getColorList())

            val data = PieData(dataSet)
            data.setValueTextSize(11f)
            data.setValueTextColor(Color.WHITE)
            pieChart?.data = data

            // A new marker is made on each call so that its type text matches the current data.
            val marker = PieChartMarkerView(context, R.layout.pie_chart_marker)
            marker.setType(type)
            pieChart?.marker = marker

            pieChart?.centerText = getCenterSpannable(totalNumber, type)
            pieChart?.invalidate()

            pieChart?.setVisibility(View.VISIBLE)
            tvEmptyView?.setVisibility(View.GONE)
        }

        // Only a type equal to the total-output string picks the expense ranking caption. Any
        // other type picks the income caption.
        tvSummary?.text =
            if (type == context?.getString(R.string.string_account_total_output)) context?.getString(R.string.string_ranking_expense) else context?.getString(
                R.string.string_ranking_income
            )
        tvSummary?.invalidate()
    }

    private fun getCenterText(centerCount: String, centerName: String): String =
        getCenterSpannable(centerCount, centerName).toString()

    /**
     * Builds the two-line centre text. For centerCount "120" the text is "120", a newline, then
     * centerName. Indices 0 to 3 get titleZhuse and the dp2px(14f) size, the newline at index 3
     * stays unstyled, and index 4 to the end gets titleZhuse2 and the dp2px(10f) size.
     */
    private fun getCenterSpannable(centerCount: String, centerName: String): SpannableString {
        val t1 = centerCount
        val t2 = centerName
        val s = SpannableString(t1 + "\n" + t2)
        s.setSpan(
            ForegroundColorSpan(ColorManager.titleZhuse),
            0,
            t1.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        s.setSpan(
            AbsoluteSizeSpan(dp2px(14f), true),
            0,
            t1.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        s.setSpan(
            ForegroundColorSpan(ColorManager.titleZhuse2),
            t1.length + 1,
            s.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        s.setSpan(
            AbsoluteSizeSpan(dp2px(10f), true),
            t1.length + 1,
            s.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return s
    }

    /**
     * Binding does nothing; the content changes only through setData.
     */
    override fun onBindView(headerView: View?) {

    }
}
