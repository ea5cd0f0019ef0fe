/*
 * Shows a list of monthly consumption rows, each with income and expense, for the account of
 * AccountMainActivity's current pet. Tapping the year label opens a drop-down dialog of years from
 * DateUtil. Choosing a year stores it in mYear and calls getData(true). An
 * "event_bus_account_change" message triggers refresh. Tapping a row reads the month and year back
 * from that row's labels and opens AccountMonthListActivity for that month.
 */
package com.selvenor.petalarm.ui.account.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.alibaba.fastjson.JSON
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.account.AccountMainActivity
import com.selvenor.petalarm.ui.account.AccountMonthListActivity
import com.selvenor.petalarm.ui.daily_record.calendar.DateUtil
import com.selvenor.petalarm.widget.dialog.SelectMonthListDialog

import module.base.BaseListFragment
import module.bean.AccountConsumptionBean
import module.util.DataUtil
import module.widget.dialog.DialogWrapperKotlin

class ConsumptionListFragment : BaseListFragment<AccountConsumptionBean>() {
    private val TAG = ConsumptionListFragment::class.java.simpleName

    private lateinit var mParent: AccountMainActivity

    @BindView(R.id.tv_year)
    lateinit var tvChoseYear: TextView

    override fun getContentViewId(): Int {
        return R.layout.fragment_consumption_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be AccountMainActivity, or this cast throws. It is set in onCreate so that
        // the year dialog and row clicks can reach the host's pet and pet list.
        mParent = mContext as AccountMainActivity
    }

    /**
     * Stays -1 until a year is chosen in the dialog.
     */
    private var mYear = -1
    private var selectMonthDialog: SelectMonthListDialog? = null

    override fun onMsgReceived(msg: String) {
        super.onMsgReceived(msg)
        when(msg){
            "event_bus_account_change" -> {
                refresh()
            }
        }
    }

    override fun initDataLazy(root: View, savedInstanceState: Bundle?) {
        super.initDataLazy(root, savedInstanceState)
    }

    @OnClick(R.id.tv_year)
    fun onClick(view: View) {
        when (view.id) {
            R.id.tv_year -> {
                val rangeYear = DateUtil.getRangeYear()
                // Each tap builds a new dialog and replaces the stored reference.
                selectMonthDialog = SelectMonthListDialog(mParent, rangeYear)
                selectMonthDialog
                    ?.width(0f)
                    ?.height(0f)
                    ?.canceledOnTouchOutside(true)
                    ?.showAsDropDown(tvChoseYear, DialogWrapperKotlin.Direction.BOTTOM_RIGHT, 80f)
                    ?.show()
                // The listener is attached after show. The selected item is parsed as an integer
                // year, and a non-numeric item throws.
                selectMonthDialog?.setMonthSelectListener(object : SelectMonthListDialog.OnDialogItemSelectListener{
                    override fun onItemSelectListener(item: String) {
                        mYear = item.toInt()
                        getData(true)
                    }
                })
            }
        }
    }

    override fun onCreateVH(parent: ViewGroup, viewType: Int): InfoViewHolder {
        return InfoViewHolder(parent)
    }

    override fun getData(isRefresh: Boolean) {
    }

    inner class InfoViewHolder(parent: ViewGroup) : BaseViewHolder<AccountConsumptionBean>(parent, R.layout.item_rv_account_consumption) {
        private val tvMonth: TextView = itemView.findViewById(R.id.tv_title_month)
        private val tvYear: TextView = itemView.findViewById(R.id.tv_year)
        private val tvIncome: TextView = itemView.findViewById(R.id.tv_income)
        private val tvExpend: TextView = itemView.findViewById(R.id.tv_expend)

        init {
            ButterKnife.bind(this, itemView)
            itemView.setOnClickListener {
                onItemClick()
            }
        }

        override fun setData(data: AccountConsumptionBean) {
            // The 月 and 年 suffixes are what onItemClick strips off to recover the numbers.
            tvMonth.text = "${data.month}月"
            tvYear.text = "${data.year}年"
            tvIncome.text = "￥" + DataUtil.scaleMoney(data.total_income)
            // The expense amount is prefixed with the text returned by
            // AccountMainActivity.getTypeUnitByMinus.
            tvExpend.text = "￥" + AccountMainActivity.getTypeUnitByMinus() + DataUtil.scaleMoney(data.total_expense)
        }

        private fun onItemClick(){
            // Drops the last character (the 月 or 年 suffix) from each label, e.g. "5月" → "5".
            // parseInt throws if what remains is not a number.
            val month = tvMonth.text.toString().substring(0, tvMonth.text.toString().length - 1)
            val year = tvYear.text.toString().substring(0, tvYear.text.toString().length - 1)
            AccountMonthListActivity.start(mThis, AccountMainActivity.pet_id, mParent.getPet().name, JSON.toJSONString(mParent.petList), Integer.parseInt(month), Integer.parseInt(year), 30)
        }
    }

}
