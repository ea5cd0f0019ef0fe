/*
 * Draws a weight history line chart, or shows an empty-state text when there are no records.
 * Setting the records or the unit type triggers updateLineChart, which converts each record's
 * weight into the chosen unit, plots it at its list index and lowers the left-axis floor.
 * setupLineChart styles the chart once when the view is created. Its x labels and the marker read
 * the current dataList and unitType at draw time. Before onCreateView, calls only store values,
 * because the chart reference is still null.
 */
package com.selvenor.petalarm.ui.growth

import android.content.Context
import android.graphics.Color
import android.graphics.DashPathEffect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.selvenor.petalarm.R
import com.selvenor.petalarm.widget.ColorManager
import module.base.BaseFragment
import module.bean.GrowthBean
import module.ext.dp2px
import module.util.TimeUtil
import module.widget.MyLineChart
import wheelpicker.framework.util.ConvertUtils
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class LineFragment : BaseFragment() {
    private var chart: MyLineChart?=null

    private var unitType=0
    fun setUnitType(unitType:Int){
        this.unitType=unitType
        updateLineChart()
    }

    private var weightUnit=""

    fun setWeightUnit(weightUnit:String){
        this.weightUnit=weightUnit
    }

    private var tvEmpty: TextView ?=null

    override fun getContentViewId(): Int {
        return R.layout.fragment_growth_line
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Setup runs before update, so the data set that update adds finds the styling and marker
        // already installed, and records set earlier through setDataList are drawn now.
        val view=inflater.inflate(R.layout.fragment_growth_line, container, false)
        chart = view.findViewById(R.id.myLineChart)
        tvEmpty = view.findViewById(R.id.tvEmptyView)
        setupLineChart()
        updateLineChart()
        return view
    }

    private var dataList:List<GrowthBean>?=null
    fun setDataList(list:List<GrowthBean>){
        dataList=list
        updateLineChart()
    }

    private val xTextColor = Color.parseColor("#878EA0")
    private val yTextColor = Color.parseColor("#878EA0")
    private val circleColor = ColorManager.zhuse
    private val lineColor = ColorManager.zhuse3
    private val fillColor = Color.parseColor("#878EA0")
    private val xAxisLineColor = ColorManager.zhuse2
    private val yAxisLineColor = ColorManager.zhuse2
    private val xTextSize = 10f
    private val yTextSize = 10f
    private val xDatas=ArrayList<String>()

    fun setupLineChart() {
        chart?.apply {
            setDrawGridBackground(false)
            description.isEnabled = false
            axisLeft.isEnabled = true
            axisRight.isEnabled = false
            setDragEnabled(true)
            setPinchZoom(false)
            setScaleYEnabled(false)
            animateXY(1000, 1000)
            isDoubleTapToZoomEnabled=false
            xAxis.run {
                axisMinimum = 0f
                axisMaximum = 200f
                // The visible span is capped at 6 x units, about seven consecutive records at
                // integer positions, and the rest is reached by dragging since vertical scaling is
                // off.
                setVisibleXRange(0f, 6f)
                textColor = xTextColor
                textSize = xTextSize
                setLabelCount(7,true)


                setExtraLeftOffset(0f)
                //设置x轴线为虚线
            setAxisLineDashedLine(DashPathEffect(floatArrayOf(10f, 10f), 0f))
                enableGridDashedLine(10f,10f,0f)

                axisLineColor=xAxisLineColor

                valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        // Entries sit at integer x equal to their list index, so a label at 2.4
                        // rounds to index 2. That record's happen_at is treated as seconds,
                        // multiplied by 1000 and shown as MM/dd. Positions before 0 or past the
                        // last record get an empty label.
                        val index = value.roundToInt()
                        //这里主要是重写了格式化显示的字符串的内容

                            return if (dataList.isNullOrEmpty() || index < 0) {
                                ""
                            } else if (index >= dataList!!.size) {
                                ""
                            } else {
                                TimeUtil.long2String("MM/dd", dataList!![index].happen_at.toLong() * 1000)
                            }
                    }
                }
                position = XAxis.XAxisPosition.BOTTOM
            }
            axisLeft.run {
                spaceTop = 15f

                setAxisLineDashedLine(DashPathEffect(floatArrayOf(10f, 10f), 0f))
                enableGridDashedLine(10f,10f,0f)

                axisLineColor=yAxisLineColor
                textSize=yTextSize
                textColor=yTextColor
            }
            legend.isEnabled = false
            // The marker reads this chart's x formatter and the fragment's unitType each time a
            // point is highlighted.
            val mv = MyMarkerView(mContext)
            mv.chartView = this
            marker = mv
        }
    }

    fun updateLineChart() {
        // Null or empty records hide the chart and show the empty text; the chart's previous data
        // is not cleared.
        if (dataList.isNullOrEmpty()){
            chart?.visibility=View.GONE
            tvEmpty?.visibility=View.VISIBLE
            return
        }
        chart?.visibility=View.VISIBLE
        tvEmpty?.visibility=View.GONE

        var minY=Double.MAX_VALUE
        var maxY=-Double.MAX_VALUE
        val weightList=ArrayList<Entry>()
        // An empty or unparsable weight string plots as 0.0, and each record becomes one entry at
        // x equal to its index. For example, "2.5" with unitType 1 plots at (i, 5.0). minY and
        // maxY track the converted values for the axis floor.
        dataList?.forEachIndexed { index, data ->
            var y=0.0
            if (data.weight.isNotEmpty()){
                y=data.weight.toDoubleOrNull()?:0.0
            }
            y=wrapWeight(y).toDouble()
            val entry = Entry(index.toFloat(), y.toFloat())
            weightList.add(entry)
            minY=min(minY,y)
            maxY=max(maxY,y)
        }

        val weightSet = LineDataSet(weightList, null)
        weightSet.run {
            lineWidth = 1.5f
            fillColor = fillColor
            circleRadius= 1.5f.dp2px().toFloat()
            setDrawIcons(false)
            setDrawFilled(false)
            setDrawValues(false)
            setDrawCircleHole(false)

            setCircleColor(circleColor)
            circleHoleRadius = 1f.dp2px().toFloat()
            setMode(LineDataSet.Mode.LINEAR)
            isHighlightEnabled = true
            color =lineColor
            formLineWidth = 1f
            formLineDashEffect = DashPathEffect(floatArrayOf(10f, 10f), 0f)
            formSize = 15f
            enableDashedHighlightLine(10f,5f,0f)
        }

        val chartData = LineData(listOf(weightSet))
        chart?.data = chartData

        chart?.axisLeft?.run {
            // The floor is the minimum minus twice the spread, clamped at 0. Values 4..5 give 4 −
            // 2 = 2, while 3..5 give 3 − 4, which becomes 0. The top is left automatic, with the
            // 15 percent space set in setupLineChart.
            axisMinimum = max(minY-(maxY-minY)*2,0.0).toFloat()
        }
    }

    inner class WeightAxisValueFormatter : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            // Formats with one decimal place, so 4.26 becomes "4.3".
            return String.format("%.1f",value)
        }
    }

    inner class DateAxisValueFormatter : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            // Truncates the value toward zero and uses it directly as an index into xDatas.
            return xDatas[value.toInt()]
        }
    }

    inner class MyMarkerView(context: Context?) : MarkerView(context, R.layout.marker_view_growth_record) {
        @BindView(R.id.tvY)
        lateinit var tvY: TextView
        @BindView(R.id.tvX)
        lateinit var tvX: TextView
        init {
            ButterKnife.bind(this, this)
        }

        /**
         * The label comes from the chart's x formatter, so it matches the axis date. Candle
         * entries show their high and other entries their y value. The suffix follows unitType: 0
         * gives kg, 1 gives 斤, 2 gives g, and any other value gives kg.
         */
        override fun refreshContent(e: Entry, highlight: Highlight?) {
            super.refreshContent(e, highlight)
            val xLabel=chart?.xAxis?.valueFormatter?.getFormattedValue(e.x)
            val yValue =if (e is CandleEntry){
                e.high
            }else{
                e.y
            }
            tvY.text=when (unitType) {
                0 -> {
                    yValue.toString()+"kg"
                }
                1 -> {
                    yValue.toString()+"斤"
                }
                2 -> {
                    yValue.toString()+"g"
                }
                else -> {
                    yValue.toString()+"kg"
                }
            }
            tvX.text=xLabel.toString()
        }

        override fun getOffset(): MPPointF {
            // Negative offsets shift the marker left by half its width and up by its full height,
            // centring it above the touched point.
            return MPPointF(-(width/2).toFloat(), -(height).toFloat())
        }

    }

    /**
     * Treats the stored weight as kg. unitType 0 keeps it, 1 doubles it (2.5 becomes 5.0 in 斤) and
     * 2 multiplies it by 1000 (2.5 becomes 2500.0 g). Each result goes through
     * ConvertUtils.formatTwoPoint as a string and is parsed back to Float, and any other unitType
     * yields 0.
     */
    private fun wrapWeight(x:Double):Float{
        var y=x

        val wrapY= when (unitType) {
            0 -> {
                ConvertUtils.formatTwoPoint(y.toString()).toFloat()
            }
            1 -> {
                y*=2.0
                ConvertUtils.formatTwoPoint(y.toString()).toFloat()
            }
            2 -> {
                y*=1000.0
                ConvertUtils.formatTwoPoint(y.toString()).toFloat()
            }
            else -> {
                0.toFloat()
            }
        }
        return wrapY
    }
}
