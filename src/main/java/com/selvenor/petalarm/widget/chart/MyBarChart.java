/*
 * A preset bar chart. initBarChart sets up the axes, hides the description and legend, turns off
 * scaling and starts a 1000 ms Y animation. setData then builds a single data set with price-style
 * value labels and wrapped X-axis labels. initBarChart must run before setData, because it is what
 * assigns the xAxis field that setData configures; otherwise setData throws a
 * NullPointerException. The left Y axis is disabled and the right Y axis draws only dashed grid
 * lines.
 */
package com.selvenor.petalarm.widget.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class MyBarChart extends BarChart {
    private XAxis xAxis;
    public MyBarChart(Context context) {
        super(context);
    }

    public MyBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    /**
     * 只有Y右轴显示网格线
     */
    private void drawAxisYLeft(AxisBase mAxis) {
        // The axis is disabled outright, so the other settings in this method only matter if it is
        // enabled again later.
        mAxis.setEnabled(false);//是否启用该坐标轴
        mAxis.setDrawLabels(false);//是否绘制标签  默认为true
        mAxis.setDrawAxisLine(false);//是否绘制坐标轴的轴线  默认为true
        mAxis.setDrawGridLines(false);// 是否绘制网格线（就是每个标签项对应的线）  默认为true
        mAxis.setAxisMinimum(0f);
        //设置文字颜色
        mAxis.setTextColor(Color.WHITE);
        mAxis.setGridColor(Color.parseColor("#FFD8D8D8"));//设置网格线的颜色
    }
    /**
     * 只有Y右轴显示网格线
     */
    private void drawAxisYRight(AxisBase mAxisY) {
        mAxisY.setEnabled(true);//是否启用该坐标轴
        mAxisY.setDrawLabels(false);//是否绘制标签  默认为true
        mAxisY.setDrawAxisLine(false);//是否绘制坐标轴的轴线
        mAxisY.setDrawGridLines(true);// 是否绘制网格线（就是每个标签项对应的线）
        //设置文字颜色
        mAxisY.setTextColor(Color.WHITE);
        mAxisY.setGridColor(Color.parseColor("#FFD8D8D8"));
        //虚线效果
        mAxisY.enableGridDashedLine(10f,10f,0f);//每条虚线的显示的宽度，每条虚线之间的间隔
    }
    /**
     * X轴设置（不显示网格线）
     */
    private void drawAxisX() {
        xAxis = getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(true);//是否绘制坐标轴的线
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置x轴数据的位置
        xAxis.setDrawGridLines(false);//是否绘制网格线（就是每个标签项对应的线）
        xAxis.setXOffset(0f);
        xAxis.setTextColor(Color.rgb(151, 151, 151));//设置文字颜色
        xAxis.setTextSize(10f);//设置文字大小
    }
    //初始化图表设置数据
    public void initBarChart() {
        //设置Y轴线条
        drawAxisYLeft(getAxisLeft());
        drawAxisYRight(getAxisRight());
        drawAxisX();
        // The library shows this text while no data has been set.
        setNoDataText("暂无数据");//没有数据时显示的文字
        getDescription().setEnabled(false);//设置是否显示数据集合的描述标签

        setDrawBorders(false);//是否绘制边框
        setDrawGridBackground(false);//设置是否绘制网格背景

        //自定义描述标签
        Description description = new Description();
        description.setEnabled(false);//是否绘制描述
        setDescription(description);

        Legend legend = getLegend();
        legend.setEnabled(false);//是否绘制图例
        setScaleEnabled(false);//是否可以缩放

        animateY(1000);  //y轴伸缩动画
    }
    //图表数据设置，重点！！！！
    public void setData(List<BarEntry> valueList, List<String> valueListX, List<Integer> colors) {
        // Returns without touching the chart when entries or labels are null; colors may be null.
        if (valueList == null || valueListX ==null) {
            return;
        }
        BarDataSet barDataSet = new BarDataSet(valueList, "New DataSet ");
        barDataSet.setBarBorderColor(Color.parseColor("#ffffff"));//设置Bar的边框颜色
        barDataSet.setBarBorderWidth(5.0f);//设置Bar的边框宽度

        barDataSet.setColor(Color.parseColor("#FF7E87"));//设置当前Bar的颜色
        barDataSet.setHighlightEnabled(false);//是否高亮显示
        // 如果设置了颜色列表，则应用自定义颜色
        List<IBarDataSet> dataSets = new ArrayList<>();
        // Per-bar colors apply only when there is exactly one color per entry. With 3 entries and
        // 2 colors, every bar stays #FF7E87.
        if (colors != null && colors.size()==valueList.size()) {
            barDataSet.setColors(colors);
        }
        dataSets.add(barDataSet);
        BarData barData = new BarData(dataSets);
        barData.setBarWidth(0.5f);//设置BarData的宽度比例
        barData.setValueTextSize(10f);//设置柱状图顶部值的大小
        barData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Uses Java's float-to-string conversion, so a value of 12 shows as ¥12.0.
                return "¥" + value;
            }
        });//为柱状图添加顶部值
        barData.setValueTextColor(Color.parseColor("#999999"));
        initMyBarChart();
//修改x轴数据，用行数来判断换行显示
        MyChatUtil myChatUtil = new MyChatUtil();
//设置能够显示多少个标签。
        xAxis.setLabelCount(valueListX.size());//对应X轴标签个数
//设置x轴数据的格式化类
        xAxis.setValueFormatter(new MyXFormatter(myChatUtil.getLineFeedArray(valueListX)));
        Matrix m = new Matrix();//矩阵
        // Applying an identity matrix resets any earlier zoom or pan of the viewport before the
        // new data is drawn.
        getViewPortHandler().refresh(m, this, false);
        setExtraTopOffset(15f);//柱状图的距离顶部的距离，值越大，柱状图高度越低
        setFitBars(false);
        // The BarData argument selects the inherited setData(BarData), not this three-list
        // overload.
        setData(barData);
        setVisibility(VISIBLE);
        invalidate();//刷新视图
    }
    private void initMyBarChart() {
    }
}
