/*
 * Shows account records grouped by day: each Book gets a header with its date and daily total, and
 * each of its details becomes a row with icon, name, remark, amount and a grid of images. Data
 * comes in only through setGroups, which appends, and clear, which empties; both call
 * notifyDataChanged so the grouped base adapter recomputes positions. Amount text and color follow
 * the current type read from AccountMainActivity. A long press deletes a record through the API
 * and posts a change event, without touching groups.
 */
package com.selvenor.petalarm.widget

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter
import com.donkingliang.groupedadapter.holder.BaseViewHolder
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.account.AccountMainActivity

import module.base.BaseActivity
import module.bean.AccountListBean
import module.ext.ConfigExt
import module.ext.dp2px
import module.ext.formatInt
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.rxDialog
import module.ext.viewLargeImage
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.util.DimenUtil
import module.util.SpannableStringUtil
import module.util.image.ImageManager
import module.widget.LinearItemDecoration
import module.widget.MyRVAdapter
import module.widget.dialog.DialogUtil

import org.greenrobot.eventbus.EventBus

class AccountListAdapter(val context: Context, val groups: ArrayList<AccountListBean.Book>) : GroupedRecyclerViewAdapter(context) {

    init {
        // Side length of each thumbnail, so that span images and two gaps fill the row after both
        // list paddings and 42dp are removed. For example, width 1080, padding 45, 42dp=126 and
        // gap 30 give (1080-90-126-60)/3 = 268. The value lives in the companion, so all instances
        // share the last one computed.
        imageLength = (DimenUtil.getScreenWidth(mContext) - mContext.resources.getDimensionPixelSize(R.dimen.list_padding) * 2 - dp2px(42f) - imageGap * 2) / span
    }

    override fun getGroupCount() = groups?.size ?: 0

    override fun getChildrenCount(groupPosition: Int) = groups[groupPosition].details?.size ?: 0

    override fun hasHeader(groupPosition: Int) = true

    override fun hasFooter(groupPosition: Int) = false

    fun clear() {
        groups.clear()
        notifyDataChanged()
    }

    /**
     * Appends rather than replaces, so call clear first to reload.
     */
    fun setGroups(agroups: List<AccountListBean.Book>) {
        groups.addAll(agroups)
        notifyDataChanged()
    }

    override fun getHeaderLayout(viewType: Int) = R.layout.item_rv_account_detail_title

    override fun getFooterLayout(viewType: Int) = 0

    override fun getChildLayout(viewType: Int) = R.layout.item_rv_account_detail_info

    override fun onBindHeaderViewHolder(holder: BaseViewHolder, groupPosition: Int) {
        val data = groups[groupPosition]
        // day_week is read as 1-based, so 1 picks index 0 of the weekday list.
        holder.setText(R.id.tvTime, "${data.month}月${data.day}日 ${ConfigExt.dayOfWeekList()[data.day_week - 1]}")
        holder.setText(R.id.tvCost, "${AccountMainActivity.getTypeKey()}：${AccountMainActivity.getTypeUnitByMinus()}${data.daily_amount.formatInt()}")
    }

    override fun onBindFooterViewHolder(holder: BaseViewHolder, groupPosition: Int) {
    }

    override fun onBindChildViewHolder(holder: BaseViewHolder, groupPosition: Int, childPosition: Int) {
        val data = groups[groupPosition].details[childPosition]
        ImageManager.load(data.note_type_icon, holder.get(R.id.ivIcon) as ImageView)
        holder.setText(R.id.tvName, data.note_type_name)
        holder.setText(R.id.tvRemark, data.description)
        holder.setText(R.id.tvCost, "￥${AccountMainActivity.getTypeUnit()}${data.amount.formatInt()}")
        holder.setTextColor(R.id.tvCost, Color.parseColor(if (AccountMainActivity.isTypeOutcome()) "#EB4D3C" else "#333333"))

        //图片
        val rvImage = holder.get(R.id.rvListImage) as RecyclerView
        // Holders are recycled, so the decoration is added once per inner RecyclerView and gaps do
        // not stack on rebind.
        if (rvImage.itemDecorationCount == 0) rvImage.addItemDecoration(LinearItemDecoration().lineWidth(imageGap))
        rvImage.layoutManager = GridLayoutManager(context, span)
        // A fresh inner adapter is built on each bind, and its listener captures this row's data
        // so the large-image viewer opens data.images at the tapped position.
        val adapter = object : MyRVAdapter<String>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
                val holder = ImageViewHolder(parent)
                holder.setOnImageClickListener(object : OnImageClickListener {
                    override fun onClick(position: Int) {
                        // The cast throws if the hosting context is not a BaseActivity.
                        val context = holder.context as BaseActivity
                        context.viewLargeImage(data.images, position)
                    }
                })
                return holder
            }
        }
        adapter.clear()
        adapter.addAll(data.images)
        adapter.notifyDataSetChanged()
        holder.setVisible(R.id.rlListImage, if (adapter.count == 0) View.GONE else View.VISIBLE)
        rvImage.adapter = adapter
        holder.get<ConstraintLayout>(R.id.clMain).setOnLongClickListener {
            DialogUtil.showMsgDialog(context, "是否删除该记录？", "取消", "删除") { dialog, which ->
                dialog.dismiss()
                // Only which == 1 sends the delete request; any other button just closes the
                // dialog.
                if (which == 1) {
                    getApi().accountDelete(data.id.toString())
                            .compose(ioScheduler())
                            .compose(ErrorTransformer())
                            .compose(rxDialog(context))
                            .subscribe({
                                "删除成功".myToast()
                                // groups is not changed here, so the row stays until a receiver of
                                // this event reloads the data.
                                EventBus.getDefault().post("event_bus_account_change")
                            }, { it.printStackTrace()
                                it.message?.myToast()
                            })
                }
            }
            // Returning true consumes the long press, so no normal click follows.
            true
        }
    }

    override fun getEmptyView(parent: ViewGroup?): View {
        val emptyView = LayoutInflater.from(context).inflate(R.layout.item_rv_empty_view, parent, false)
        // Only the "记账" substring is made clickable and colored by the two calls below.
        val spannableString = SpannableString("暂时没有记录，快去试试" + "记账" + "吧~")
        SpannableStringUtil.clickable(spannableString, "记账", object : ClickableSpan() {
            override fun onClick(widget: View) {
            }
        })
        SpannableStringUtil.foregroundColor(spannableString, "记账", context.resources.getColor(R.color.colorPrimary))
        val tvTips = emptyView.findViewById<TextView>(R.id.tvTip)
        tvTips.text = spannableString
        return emptyView
    }

    inner class ImageViewHolder(parent: ViewGroup?) : MyRVAdapter.MyBaseViewHolder<String>(parent, R.layout.item_rv_common_image) {
        private val ivImage = itemView as ImageView
        /**
         * Set right after construction in onCreateViewHolder; a click before that throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var listener: OnImageClickListener

        init {
            // The shared imageLength must already be computed by the adapter's init, or the image
            // is sized 0.
            ivImage.layoutParams.height = imageLength
            ivImage.layoutParams.width = imageLength
        }

        override fun setData(position: Int, data: String) {
            ImageManager.load(data, ivImage, imageLength, imageLength, imageRadius)
        }

        override fun onItemClick(position: Int) {
            listener.onClick(position)
        }

        fun setOnImageClickListener(listener: OnImageClickListener) {
            this.listener = listener
        }
    }

    interface OnImageClickListener {
        fun onClick(groupPosition: Int)
    }

    companion object {
        private const val span = 3
        private val imageGap = dp2px(10f)
        private var imageLength = 0
        private val imageRadius = dp2px(5f)
    }
}
