/*
 * Shows a pet's bills for one chosen year and month as a list of day-title rows, each followed by
 * its bill rows. A refresh asks AccountListPresenter for day books and monthly totals, and the
 * month picker asks for that month's books. The presenter answers through the AccountListView
 * callbacks, which fill the list, the monthly summary line and the parent activity's totals. mYear
 * and mMonth are shared by the picker, the refresh and the row filter, so every reload is kept to
 * the selected month.
 */
package com.selvenor.petalarm.ui.account.fragment

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.ButterKnife

import com.alibaba.fastjson.JSON
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.account.AccountEditActivity
import com.selvenor.petalarm.ui.account.AccountMainActivity
import com.selvenor.petalarm.ui.account.presenter.AccountListPresenter
import com.selvenor.petalarm.ui.daily_record.calendar.DateUtil

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import module.base.BaseListFragment
import module.bean.AccountDayBean
import module.bean.AccountDayBillBean
import module.bean.AccountMonthBean
import module.common.viewholder.ItemType
import module.ext.dp2px
import module.ext.isLogin
import module.ext.viewLargeImage
import module.util.DimenUtil
import module.util.image.ImageManager
import module.widget.LinearItemDecoration
import module.widget.MyRVAdapter

import wheelpicker.picker.DatePicker

class AccountListFragment : BaseListFragment<ItemType>(), AccountListView {

    /**
     * Treated as 1 to 12, since showBillList compares it with Calendar.MONTH + 1.
     */
    private var mYear: Int = DateUtil.getYear()
    private var mMonth: Int = DateUtil.getMonth()

    /**
     * Set in initDataLazy; getData and the picker callback read it, so calling them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mPresenter: AccountListPresenter
    /**
     * Assigned by casting mContext, so hosting this fragment in any other activity fails with
     * ClassCastException in onCreate.
     */
    private lateinit var mParent: AccountMainActivity

    override fun onMsgReceived(msg: String) {
        super.onMsgReceived(msg)
        // Only the account-change message triggers a list refresh; every message still reaches the
        // base handler first.
        if (msg == "event_bus_account_change") {
            rvList.setRefreshing(true, true)
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_account_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mParent = mContext as AccountMainActivity
    }

    override fun initDataLazy(view: View, savedInstanceState: Bundle?) {
        super.initDataLazy(view, savedInstanceState)
        mPresenter = AccountListPresenter(this)
        // The label uses the unpadded month, so March shows as year/3.
        getView()!!.findViewById<TextView>(R.id.tvMonth).text = "$mYear/$mMonth"
        getView()!!.findViewById<TextView>(R.id.tvMonth).setOnClickListener {
            showYearMonthPicker()
        }
    }

    override fun hasMore(): Boolean {
        return false
    }

    override fun hasNoMore(): Boolean {
        return false
    }

    override fun useEventBus(): Boolean {
        return true
    }

    private fun showYearMonthPicker() {
        // The picker opens on the current selection; the chosen strings go through toInt, which
        // throws NumberFormatException if they aren't numeric.
        val picker = DatePicker(mContext as Activity, 1)
        picker.setSelectedItem(mYear, mMonth)
        picker.setOnDatePickListener(object : DatePicker.OnYearMonthPickListener {
            override fun onDatePicked(year: String, month: String) {
                mYear = year.toInt()
                mMonth = month.toInt()
                getView()!!.findViewById<TextView>(R.id.tvMonth).text = "$mYear/$mMonth"
                // Both fields are updated before this request, so the later showBillList filter
                // keeps the newly picked month.
                mPresenter.getMonthBooks(AccountMainActivity.pet_id, mYear, mMonth)
            }
        })
        picker.show()
    }

    @Throws(ParseException::class)
    override fun showTotalBill(bean: AccountMonthBean?) {
        // A null result is ignored, so the list and totals keep whatever was shown before.
        if (bean == null) return
        // The two values are passed as they stand, prefixed with the currency sign, for the parent
        // activity to display.
        mParent.showTotalBills("￥${bean.zongzhi}", "￥${bean.zongshou}")
        showBillList(bean.list)
    }

    override fun showMonthTongJi(output: String?, income: String?) {
        val expenditure = getString(R.string.string_monthly_expenditure)
        val mIncome = getString(R.string.string_monthly_income)
        getView()!!.findViewById<TextView>(R.id.tvMonthBill).text =
            "$expenditure:￥$output  $mIncome:￥$income"
    }

    /**
     * Only stops the refresh indicator; rows already shown stay in place.
     */
    override fun showError(error: String?) {
        rvList.setRefreshing(false)
    }

    @Throws(ParseException::class)
    fun showBillList(list: List<AccountDayBean>) {
        // Scrolling to the top keeps a freshly replaced list from opening partway down.
        rvList.setRefreshing(false)
        rvList.scrollToPosition(0)

        mListAdapter.apply {
            // The adapter is rebuilt from scratch each time, so repeated responses never duplicate
            // rows.
            clear()
            for (bean in list) {
                val yearday = bean.yearday
                val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                // Throws ParseException for a yearday not in yyyy-MM-dd form, and the exception
                // leaves this method. Calendar.MONTH is zero-based, so a month field of 03 reads
                // as 2 and becomes 3 after adding 1.
                val date = sdf.parse(yearday)
                val c = Calendar.getInstance()
                c.time = date
                val i = c[Calendar.YEAR]
                val i1 = c[Calendar.MONTH] + 1
                // Only days of the selected month: a title row followed by its bills
                if (i == mYear && i1 == mMonth) {
                    add(ItemType(0, bean))
                    for (bill in bean.list) {
                        add(ItemType(1, bill))
                    }
                }
            }
            notifyDataSetChanged()
        }
    }

    override fun onCreateVH(parent: ViewGroup, viewType: Int): BaseViewHolder<ItemType> {
        // View type 0 builds the day-title holder; any other value builds a bill-row holder.
        if (viewType == 0) {
            return TitleViewHolder(parent)
        } else {
            return ListViewHolder(parent)
        }
    }

    override fun getData(isRefresh: Boolean) {
        // When logged out, nothing is requested and only the refresh indicator is stopped.
        if (isLogin()) {
            mPresenter.getDayBooks(AccountMainActivity.pet_id)
            mPresenter.getMonthTongJi(AccountMainActivity.pet_id, mYear, mMonth)
        } else {
            rvList.setRefreshing(false)
        }
    }

    inner class TitleViewHolder(parent: ViewGroup) :
        BaseViewHolder<ItemType>(parent, R.layout.item_rv_account_bill_list_title) {

        private val tvDate = itemView.findViewById<TextView>(R.id.tvBillDate)
        private val tvOutput = itemView.findViewById<TextView>(R.id.tvBillOutIn)

        override fun setData(data: ItemType) {
            val expenditure = getString(R.string.string_expenditure)
            val mIncome = getString(R.string.string_income)
            // A row whose data is not an AccountDayBean leaves bean null, and the template then
            // prints "null" for both amounts.
            val bean = data.data as? AccountDayBean
            tvDate.text = bean?.yearday
            tvOutput.text = "$expenditure:￥${bean?.zhi}  $mIncome:￥${bean?.shou}"
        }
    }

    inner class ListViewHolder(parent: ViewGroup) :
        BaseViewHolder<ItemType>(parent, R.layout.item_rv_account_bill_list) {

        private val ivIcon: ImageView = itemView.findViewById(com.torvivan.keepPet.R.id.ivIcon)

        private val tvName: TextView = itemView.findViewById(com.torvivan.keepPet.R.id.tvName)

        private val tvRemark: TextView = itemView.findViewById(com.torvivan.keepPet.R.id.tvRemark)

        private val tvAmount: TextView = itemView.findViewById(com.torvivan.keepPet.R.id.tvAmount)

        private val rvListImage: RecyclerView = itemView.findViewById(com.torvivan.keepPet.R.id.rvListImage)

        private val span = 6
        /**
         * Used both as the grid's line width and in the cell-size formula, so the gaps and the
         * cell width stay consistent.
         */
        private val imageGap = dp2px(10f)
        private val listAdapter: MyRVAdapter<String> = object : MyRVAdapter<String>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
                return ImageViewHolder(parent)
            }
        }
        private var imageLength = 0

        init {
            ButterKnife.bind(this, itemView)
            // Divides the space left for the grid by the column count, using integer pixels. For
            // example, a 1080 px screen with list_padding 30 px, dp2px(22) of 66 px and a 30 px
            // gap gives (1080 - 60 - 132 - 150) / 6 = 123 px per cell.
            imageLength = (DimenUtil.getScreenWidth(mContext) - getDimensionById(R.dimen.list_padding) * 2 - dp2px(
                22f
            ) * 2 - imageGap * (span - 1)) / span
            rvListImage.addItemDecoration(LinearItemDecoration().lineWidth(imageGap))
            rvListImage.layoutManager = GridLayoutManager(mContext, span)
            rvListImage.adapter = listAdapter

            itemView.setOnClickListener {
                // The bill is sent to the edit screen as JSON together with the pet list; title
                // rows fail the cast and return early.
                val position = adapterPosition
                val itemType = mListAdapter.getItem(position)
                val data = itemType.data as? AccountDayBillBean ?: return@setOnClickListener
                AccountEditActivity.start(
                    mThis,
                    AccountMainActivity.pet_id,
                    JSON.toJSONString(data),
                    AccountMainActivity.petNickName,
                    JSON.toJSONString(mParent.petList),
                    30
                )
            }
        }

        override fun setData(data: ItemType) {
            val bean = data.data as? AccountDayBillBean
            tvName.text = bean?.note_type_name
            tvRemark.visibility = if (bean?.description.isNullOrBlank()) View.GONE else View.VISIBLE
            tvRemark.text = bean?.description
            val amount = bean?.amount
            // Only type "1" gets a minus sign; any other value, including null, shows a plus. For
            // example, type "1" with amount 12.5 reads -￥12.5.
            val mAmount = "${if (TextUtils.equals("1", bean?.type)) "-" else "+"}￥${amount}"
            tvAmount.text = mAmount
            ImageManager.loadCircleImage(bean?.note_type_icon, ivIcon)
            // Holders are reused, so the image list is cleared before refilling, which keeps
            // images from an earlier bill out of this row.
            listAdapter.clear()
            listAdapter.addAll(bean?.images)
            listAdapter.notifyDataSetChanged()
            // The grid is hidden when the bill has no images.
            rvListImage.visibility = if (listAdapter.count == 0) View.GONE else View.VISIBLE
        }

        inner class ImageViewHolder(parent: ViewGroup) :
            MyRVAdapter.MyBaseViewHolder<String>(parent, R.layout.item_rv_common_image) {
            private val ivImage = itemView as ImageView

            init {
                // Setting the height to the computed width, together with loading at imageLength
                // by imageLength, makes each cell square.
                ivImage.layoutParams.height = imageLength
            }

            override fun setData(position: Int, data: String) {
                ImageManager.load(data, ivImage, imageLength, imageLength, dp2px(10f))
            }

            override fun onItemClick(position: Int) {
                // Opens the viewer on every image of this bill, starting at the one that was
                // tapped.
                viewLargeImage(this@AccountListFragment, listAdapter.allData, position)
            }
        }
    }
}
