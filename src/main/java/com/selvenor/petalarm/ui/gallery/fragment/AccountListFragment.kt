/*
 * Shows a flat list of day headers, each followed by that day's bill rows. showBillList fills the
 * list. An event-bus message only turns the refresh indicator on, and getData loads nothing, so
 * showBillList must be called to change the rows. Rows are wrapped in ItemType with tag 0 for a
 * day and 1 for a bill. View type 0 gets TitleViewHolder and any other type gets ListViewHolder.
 */
package com.selvenor.petalarm.ui.gallery.fragment

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import butterknife.ButterKnife

import com.jude.easyrecyclerview.adapter.BaseViewHolder

import com.selvenor.petalarm.R

import module.base.BaseListFragment
import module.bean.AccountDayBean
import module.bean.AccountDayBillBean
import module.common.viewholder.ItemType
import module.ext.dp2px
import module.util.DimenUtil

class AccountListFragment : BaseListFragment<ItemType>() {
    override fun useEventBus(): Boolean = true

    override fun onMsgReceived(msg: String) {
        super.onMsgReceived(msg)
        // Only this message reacts; other messages go to the base class alone.
        if (msg == "event_bus_account_change") {
            rvList.setRefreshing(true, true)
        }
    }

    /**
     * Clears the old rows and the refresh state, then flattens. For example, days with 3 and 1
     * bills give 6 rows: header, 3 bills, header, 1 bill.
     */
    fun showBillList(list: MutableList<AccountDayBean>) {
        rvList.setRefreshing(false)
        rvList.scrollToPosition(0)
        mListAdapter.clear()

        list.forEach { dateBean ->
            mListAdapter.add(ItemType(0, dateBean))
            dateBean.list.forEach { billBean ->
                mListAdapter.add(ItemType(1, billBean))
            }
        }

        mListAdapter.notifyDataSetChanged()
    }

    override fun getData(isRefresh: Boolean) {
    }

    override fun onCreateVH(parent: ViewGroup, viewType: Int): BaseViewHolder<ItemType> {
        // Every view type other than 0 falls through to the grid cell holder.
        return if (viewType == 0) TitleViewHolder(parent) else ListViewHolder(parent)
    }

    inner class TitleViewHolder(parent: ViewGroup) : BaseViewHolder<ItemType>(parent, R.layout.item_rv_photo_list_title) {
        private val tvDate: TextView = itemView.findViewById(R.id.tvPhotoDate)

        override fun setData(data: ItemType) {

        }
    }

    inner class ListViewHolder(parent: ViewGroup) : BaseViewHolder<ItemType>(parent, R.layout.item_rv_gallery_image) {
        private val span = 6
        private val imageGap = dp2px(10f)
        private val ivImage: ImageView = itemView.findViewById(R.id.ivImage)
        private val ivVideoPlay: ImageView = itemView.findViewById(R.id.ivVideoPlay)
        private val ivCheck: ImageView = itemView.findViewById(R.id.ivCheck)

        /**
         * Available width is screen width minus padding on both sides, minus 22 dp on both sides,
         * minus 5 gaps, split into 6. For example, 1080 − 60 − 132 − 150 px gives 123 px per cell.
         */
        private var imageLength: Int = (DimenUtil.getScreenWidth(mContext) - getDimensionById(R.dimen.list_padding) * 2 - dp2px(22f) * 2 - (span - 1) * imageGap) / span

        init {
            ButterKnife.bind(this, itemView)
            // Only the height is forced to imageLength.
            itemView.layoutParams.height = imageLength
        }

        override fun setData(data: ItemType) {

            val itemTypeData = data.data
            if (itemTypeData is AccountDayBillBean) {

            }
        }
    }
}
