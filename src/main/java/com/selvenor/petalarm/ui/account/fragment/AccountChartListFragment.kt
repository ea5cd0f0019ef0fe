package com.selvenor.petalarm.ui.account.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.ButterKnife
import com.github.mikephil.charting.data.PieEntry
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.account.AccountColorUtil
import com.selvenor.petalarm.ui.account.AccountMainActivity
import com.selvenor.petalarm.ui.account.presenter.AccountChartPresenter
import com.selvenor.petalarm.ui.account.widget.PieChartHeaderView
import com.selvenor.petalarm.ui.account.widget.RoundedProgressBar
import com.selvenor.petalarm.ui.account.widget.YearMonthRecyclerView
import com.selvenor.petalarm.widget.ColorManager
import kotlinx.android.synthetic.main.fragment_account_chart_list.*
import module.base.BaseListFragment
import module.bean.AccountPHBean
import module.bean.AccountPHBean.ItemBean
import module.ext.myToast
import module.util.DataUtil
import module.util.image.ImageManager
import org.greenrobot.eventbus.EventBus

/**
 * One ranking page. It first loads the available periods, then the ranking for the chosen one;
 * mState (1, 2 or 3) picks the period kind.
 */
class AccountChartListFragment : BaseListFragment<ItemBean>(), AccountChartListView {

    inner class ListViewHolder(parent: ViewGroup?) :
        BaseViewHolder<ItemBean>(parent, R.layout.item_rv_account_chart_list) {
        private val ivIcon: ImageView = itemView.findViewById(R.id.ivIcon)

        private val tvName: TextView = itemView.findViewById(R.id.tvName)

        private val tvValue: TextView = itemView.findViewById(R.id.tvValue)

        private val tvAmount: TextView = itemView.findViewById(R.id.tvAmount)

        private val progressBar: RoundedProgressBar = itemView.findViewById(R.id.progressBar)

        private val colors = AccountColorUtil.getColorList()

        init {
            ButterKnife.bind(this, itemView)
            itemView.setOnClickListener {
            }
        }

        override fun setData(data: ItemBean) {
            ImageManager.load(data.note_type_icon, ivIcon)
            tvName.text = data.note_type_name
            tvValue.text = data.percentage
            var num: String
            var tip: String = "+￥"
            // Type 1 is shown as total output in the header, so amounts get a minus sign; other
            // types get a plus.
            if (AccountMainActivity.tongJiType == 1) {
                tip = "-￥"
                num = data.num
            } else {
                num = data.num
            }
            tvAmount.text = "$tip$num"
            progressBar.setBackgroundColor(ColorManager.zhuse5)
            // adapterPosition counts the pie header, so the first item takes colors[0]. The modulo
            // wraps, so with n colors item n reuses the first.
            var k = if (adapterPosition > 0) adapterPosition - 1 else adapterPosition
            progressBar.setProgressBarColor(colors[k % colors.size])
            progressBar.progress = DataUtil.convertPercentageToDecimal(data.percentage)
        }
    }

    override fun onCreateVH(parent: ViewGroup, viewType: Int) = ListViewHolder(parent)

    override fun getContentViewId(): Int {
        return R.layout.fragment_account_chart_list
    }

    override fun hasMore(): Boolean = false

    override fun hasNoMore(): Boolean = false

    override fun useEventBus(): Boolean = true

    private var presenter: AccountChartPresenter? = null

    private var mState: Int = 1

    private var headerView: PieChartHeaderView? = null

    private var mYear = 0
    private var mMonth = 0

    private lateinit var mParent: AccountChartFragment

    override fun onMsgReceived(msg: String) {
        super.onMsgReceived(msg)
        if (msg == "event_bus_account_type_change") {
            refreshData()
        }
    }

    override fun initDataLazy(view: View, savedInstanceState: Bundle?) {
        super.initDataLazy(view, savedInstanceState)
        // Throws if this page is not hosted inside AccountChartFragment.
        mParent = parentFragment as AccountChartFragment

        val integer = arguments?.getInt("state")
        // A missing "state" argument keeps the default of 1.
        mState = integer ?: mState
        presenter = AccountChartPresenter(this)
        headerView = PieChartHeaderView(mContext, inflater)
        mListAdapter?.addHeader(headerView)
        presenter?.getYearMonthList(AccountMainActivity.pet_id, mState, AccountMainActivity.tongJiType)
        rvMonth.setOnItemClickListener(object : YearMonthRecyclerView.OnItemClickListener {
            override fun onItemClick(item: String) {
                // Month items look like "YYYY-M月"; anything else is read as a plain year, which
                // leaves mMonth at its previous value.
                if (item.contains("-")) {
                    val pair = extractYearAndMonth(item)
                    mYear = pair.first
                    mMonth = pair.second
                } else {
                    mYear = item.toInt()
                }
                // mYear stays 0 until a period is parsed, and no request is sent then.
                if (mYear > 0)
                    presenter?.getPaiHangList(
                        AccountMainActivity.pet_id,
                        mYear,
                        mMonth,
                        mState,
                        AccountMainActivity.tongJiType
                    )
            }
        })
    }

    fun refreshData() {
        presenter?.getYearMonthList(
            AccountMainActivity.pet_id,
            mState,
            AccountMainActivity.tongJiType
        )
    }

    override fun showYearMonth(list: MutableList<String>) {
        rvList.setRefreshing(false)
        rvMonth.setData(list)
        if (list.isNotEmpty()) {
            // The last entry in the list becomes the default period.
            val m = list.last()
            if (m.isNotEmpty()) {
                if (m.contains("-")) {
                    val pair = extractYearAndMonth(m)
                    mYear = pair.first
                    mMonth = pair.second
                } else {
                    mYear = m.toInt()
                }

            }
        }
        presenter?.getPaiHangList(
                AccountMainActivity.pet_id,
                mYear,
                mMonth,
                mState,
                AccountMainActivity.tongJiType
            )
    }

    override fun showPaiHang(bean: AccountPHBean) {
        rvList.setRefreshing(false)
        if (mListAdapter == null) {
            myToast("hhh")
            return
        }
        // The header is removed and added back after its data is set, so it stays first and
        // appears once.
        mListAdapter.clear()
        mListAdapter.removeAllHeader()

        // Stored as state, "￥", then total; state 1 with a total of "120" gives "1￥120".
        AccountMainActivity.monthTotal = mState.toString() + "￥" + bean.zong
        EventBus.getDefault().post("event_bus_account_month_change")

        headerView?.setData(
            "￥${bean.zong}",
            if (AccountMainActivity.tongJiType == 1)
                getString(R.string.string_account_total_output)
            else
                getString(R.string.string_account_total_income),
            bean.res.map {
                // num must parse as a number, or this throws NumberFormatException.
                PieEntry(it.num.toFloat(), it.note_type_name)
            } as ArrayList<PieEntry>,
        )
        mListAdapter.addHeader(headerView)

        mListAdapter.addAll(bean.res)
        mListAdapter.notifyDataSetChanged()
    }

    /**
     * "2024-3月" gives (2024, 3). A string without exactly one "-" throws.
     */
    fun extractYearAndMonth(date: String): Pair<Int, Int> {
        // 使用 split 方法来分割字符串
        val parts = date.replace("月", "").split("-")

        // 确保字符串格式正确
        if (parts.size != 2) {
            throw IllegalArgumentException("日期格式不正确，应为 YYYY-M月")
        }

        // 解析年份和月份
        val year = parts[0].toInt()
        val month = parts[1].toInt()

        return Pair(year, month)
    }

    override fun getData(isRefresh: Boolean) {
        // A year of 0 means no period is known yet, so pull-to-refresh only stops the spinner.
        if (mYear == 0) {
            rvList.setRefreshing(false)
            return
        }
        presenter?.getPaiHangList(AccountMainActivity.pet_id, mYear, mMonth, mState, AccountMainActivity.tongJiType)
    }


}
