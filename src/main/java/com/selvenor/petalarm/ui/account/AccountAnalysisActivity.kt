/*
 * Shows one pet's monthly bookkeeping statistics: a summary line, a pie chart with a per-category
 * percentage list, and a ranking list, switchable between expense and income tabs and between
 * months. The pet id, year and month come from the intent, and AccountAnalysisPresenter is asked
 * for data, which arrives back through the AnalysisView callbacks implemented here. The fields
 * petId, year, month and type are the shared state: every request passes their current values, so
 * the tab listener and the month picker update them first and then request again. A progress
 * dialog is shown before each request, and stopRefresh and showError dismiss it.
 */
package com.selvenor.petalarm.ui.account

import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.utils.MPPointF
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.account.adapter.AccountAnaPercentageAdapter
import com.selvenor.petalarm.ui.account.adapter.AccountRankAdapter
import com.selvenor.petalarm.ui.account.presenter.AccountAnalysisPresenter
import com.selvenor.petalarm.ui.daily_record.calendar.DateUtil
import com.selvenor.petalarm.widget.dialog.SelectMonthListDialog
import kotlinx.android.synthetic.main.activity_account_analysis.*
import module.base.BaseActivity
import module.bean.AccountAnalysisBean
import module.ext.dp2px
import module.ext.sp2px
import module.util.ColorUtils
import module.util.SpannableStringUtil
import module.widget.LinearItemDecoration
import module.widget.dialog.DialogWrapperKotlin

class AccountAnalysisActivity : BaseActivity(), AnalysisView {
    var petId = 0
    var year = DateUtil.getYear()
    var month = DateUtil.getMonth()
    /**
     * Request type sent to the presenter; showBasicInfo and showBasicInfo's title pick the expense
     * wording only for "1" and the income wording for anything else.
     */
    var type = "1"
    /**
     * When true the rank list takes MATCH_PARENT height, otherwise it is capped at 242dp; toggled
     * by the expand label.
     */
    private var isExpand = false
    /**
     * Placeholder character that SpannableStringUtil.image replaces with an arrow drawable in the
     * month and expand labels.
     */
    val partImage = "#"

    override fun getContentViewId(): Int {
        return R.layout.activity_account_analysis
    }

    private lateinit var presenter: AccountAnalysisPresenter
    private lateinit var percentageAdapter: AccountAnaPercentageAdapter
    private lateinit var rankListAdapter: AccountRankAdapter
    private var selectMonthDialog: SelectMonthListDialog? = null

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("记账统计分析")
        showProgressDialog("")
        // Each extra falls back to the field's current value, so missing extras mean pet 0 and the
        // current year and month.
        petId = intent.getIntExtra("pet_id", petId)
        year = intent.getIntExtra("year", year)
        month = intent.getIntExtra("month", month)
        presenter = AccountAnalysisPresenter(this)
        presenter.requestData(petId, year, month, type)
        showMonth()
        initRankList()
        // Switching tabs re-requests the same pet, year and month with the new type; an empty
        // selection gives null from firstOrNull, which is not 0, so the type becomes "2".
        dslTabLayoutAna?.configTabLayoutConfig {
            onSelectIndexChange = { _, selectIndexList, _, _ ->
                // first tab shows expenses, the other one income
                type = if (selectIndexList.firstOrNull() == 0) "1" else "2"
                showProgressDialog("")
                presenter.requestData(petId, year, month, type)
            }
        }
        // isExpand starts false, so the label first shows the down arrow and the list the 242dp
        // height.
        showExpandAll()
        tvExpendRank.setOnClickListener {
            isExpand = !isExpand
            showExpandAll()
        }

        // The chart hides its description, entry labels and legend and cannot rotate; category
        // names and percentages are shown by rvChartAna instead.
        pieChartAna.description.isEnabled = false
        pieChartAna.highlightValues(null)

        pieChartAna.setDrawEntryLabels(false)
        pieChartAna.legend.isEnabled = false
        pieChartAna.isRotationEnabled = false
    }

    /**
     * Rebuilds the label on every toggle, choosing the up arrow when expanded and the down arrow
     * otherwise, then resizes rvRank to match.
     */
    private fun showExpandAll() {
        val textAll = SpannableString("展开全部 $partImage")
        SpannableStringUtil.image(
            textAll,
            partImage,
            getDrawableById(if (isExpand) R.drawable.ic_arrow_black_up else R.drawable.ic_arrow_black_down),
            1
        )
        tvExpendRank.text = textAll
        if (isExpand) {
            rvRank.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        } else {
            rvRank.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp2px(242f))
        }
    }

    /**
     * With month 3 the label reads the year, "年3月", a space and the arrow image in place of the
     * placeholder.
     */
    override fun showMonth() {
        val textMonth = SpannableString("${year}年${month}月 $partImage")
        SpannableStringUtil.image(
            textMonth,
            partImage,
            getDrawableById(R.drawable.ic_arrow_black_down),
            1
        )
        tvMonthAna.text = textMonth

        // Each click builds a new dialog and keeps it in selectMonthDialog so onDestroy can close
        // it; the picker only ever changes the month, never the year.
        tvMonthAna.setOnClickListener {
            val location = IntArray(2)
            tvMonthAna.getLocationOnScreen(location)
            val monthList = listOf("1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月")

            selectMonthDialog = SelectMonthListDialog(this@AccountAnalysisActivity, monthList)
            selectMonthDialog?.width(0f)
                ?.height(0f)
                ?.canceledOnTouchOutside(true)
                ?.showAsDropDown(tvMonthAna, DialogWrapperKotlin.Direction.BOTTOM_RIGHT, 80f)
                ?.show()
            selectMonthDialog?.setMonthSelectListener(object : SelectMonthListDialog.OnDialogItemSelectListener{
                override fun onItemSelectListener(item: String) {
                    showProgressDialog("")
                    // "10月" becomes "10" and then 10; an item without 月 falls back to month 1.
                    var m = "1"
                    if (item.contains("月")){
                        m = item.replace("月", "")
                    }
                    // The field is updated before the request so the presenter and the rebuilt
                    // label both use the chosen month.
                    month = m.toInt()
                    presenter.requestData(petId, year, month, type)
                    val textMonthNew = SpannableString("${year}年${month}月 $partImage")
                    SpannableStringUtil.image(textMonthNew, partImage,
                        getDrawableById(R.drawable.ic_arrow_black_down), 1)
                    tvMonthAna.text = textMonthNew
                }
            })

            val lp = window.attributes
            lp.alpha = 1.0f   //设置透明度，0.0-1.0，0为完全透明，1为完全不透明
            lp.dimAmount = 1.0f  //设置黑暗度，0-1.0，0为不变暗，1为全暗
            window.attributes = lp
        }
    }

    /**
     * Chooses the expense or income format string by type, then colours the "¥" plus total
     * substring with colorPrimary at 18sp; a totalNum of "120.5" highlights "¥120.5".
     */
    override fun showBasicInfo(books: String, totalNum: String) {
        val basicAmount = if (type == "1") {
            SpannableString(getString(R.string.account_ana_basic_out, books, "¥$totalNum"))
        } else {
            SpannableString(getString(R.string.account_ana_basic_income, books, "¥$totalNum"))
        }
        SpannableStringUtil.foregroundColorTextSize(
            basicAmount,
            "¥$totalNum",
            getColorById(R.color.colorPrimary),
            sp2px(18f)
        )
        tvBasicAna.text = basicAmount

        tvTitleAna.text = if (type == "1") "本月支出概况" else "本月收入概况"
    }

    /**
     * Height rules: empty or null gives 242dp with the expand label hidden; more than 4 items
     * gives 242dp with the label shown; 3 or 4 items give 242dp, label hidden; 1 or 2 items wrap
     * their content.
     */
    override fun showRankingList(list: List<AccountAnalysisBean.Book>?) {
        // The adapter gets the current type before its rows are replaced.
        rankListAdapter.setType(type)
        if (list == null || list.isEmpty()){
            tvExpendRank.visibility = View.GONE
            rvRank.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp2px(242f))
        }else{
            if (list.size > 4){
                tvExpendRank.visibility = View.VISIBLE
                rvRank.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp2px(242f))
            }else{
                if (list.size <= 2){
                    rvRank.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                }else{
                    rvRank.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp2px(242f))
                }
                tvExpendRank.visibility = View.GONE
            }
        }
        // The previous month's or tab's rows are cleared before the new list is added.
        rankListAdapter.clear()
        rankListAdapter.addAll(list)
        rankListAdapter.notifyDataSetChanged()
    }

    /**
     * An empty or null list hides the chart and percentage list and shows the empty view;
     * otherwise both are rebuilt from the same list.
     */
    override fun showPercentage(list: List<AccountAnalysisBean.Book>?) {
        if (list == null || list.isEmpty()){
            pieChartAna.visibility = View.GONE
            rvChartAna.visibility = View.GONE
            layoutEmptyView.visibility = View.VISIBLE
        }else{
            val entries: MutableList<PieEntry> = ArrayList()

            val colors: ArrayList<Int> = ArrayList()
            // Colours are added in the same order as entries, so slice i uses colour i; a blank
            // note_type_rgb falls back to colorPrimary.
            for (data in list) {
                if (TextUtils.isEmpty(data.note_type_rgb)) {
                    colors.add(resources.getColor(R.color.colorPrimary))
                } else {
                    colors.add(ColorUtils.parseColor(data.note_type_rgb!!))
                }
                // Each slice's value is the category's total_amount, so the chart itself computes
                // each slice's share of the sum.
                entries.add(
                    PieEntry(
                        data.total_amount.toFloat(),
                        data.note_type_name,
                        null
                    )
                )
            }

            val dataSet = PieDataSet(entries, null)
            dataSet.setDrawIcons(false)
            dataSet.iconsOffset = MPPointF(0f, 0f)
            // A zero selection shift keeps a tapped slice from moving out of the circle.
            dataSet.selectionShift = 0f
            dataSet.colors = colors

            dataSet.setDrawValues(false)
            dataSet.setDrawIcons(false)

            val pieData = PieData(dataSet)

            pieChartAna.data = pieData
            // Redraws the chart with the new data before it is made visible.
            pieChartAna.invalidate()
            pieChartAna.visibility = View.VISIBLE
            rvChartAna.visibility = View.VISIBLE
            layoutEmptyView.visibility = View.GONE
            percentageAdapter.clear()
            percentageAdapter.addAll(list)
            percentageAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Called when a request finishes; only closes the progress dialog shown before the request.
     */
    override fun stopRefresh() {
        dismissProgressDialog()
    }

    /**
     * Errors are not reported on screen; the progress dialog is just closed.
     */
    override fun showError() {
        dismissProgressDialog()
    }

    /**
     * Sets up both lists: the rank list with 14dp item spacing and the percentage list with 8dp.
     */
    private fun initRankList() {
        rvRank.layoutManager = LinearLayoutManager(mContext)
        rvRank.addItemDecoration(LinearItemDecoration().lineWidth(dp2px(14f)))
        rankListAdapter = AccountRankAdapter(this)
        rvRank.adapter = rankListAdapter

        rvChartAna.layoutManager = LinearLayoutManager(mContext)
        rvChartAna.addItemDecoration(LinearItemDecoration().lineWidth(dp2px(8f)))
        percentageAdapter = AccountAnaPercentageAdapter(this)
        rvChartAna.adapter = percentageAdapter

    }

    /**
     * Only the most recently created month dialog is tracked, so only that one is dismissed if it
     * is still showing.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (selectMonthDialog != null && selectMonthDialog!!.isShowing){
            selectMonthDialog!!.dismiss()
        }
    }
}
