/*
 * Shows account entries grouped by month in a RecyclerView, where each element of groups is one
 * month record and its books list supplies the child rows. A header appears only where the year or
 * month differs from the previous group. Each child row formats its date and amount, opens a
 * delete dialog on long press, and fills a nested five-column image grid whose cell size comes
 * from the shared imageLength. Header taps pass the group position to the OnViewClickListener
 * given to setViewClickListener. Deleting calls the API and posts a change event instead of
 * editing groups, so reloading the list is left to that event's subscribers.
 */
package com.selvenor.petalarm.ui.account.adapter

import android.content.Context
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torvivan.keepPet.R as KeepPetR
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter
import com.donkingliang.groupedadapter.holder.BaseViewHolder
import com.selvenor.petalarm.R

import module.base.BaseActivity
import module.bean.AccountMonthBeanOld
import module.bean.AccountMonthBeanUnuser
import module.ext.ConfigExt
import module.ext.dp2px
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

/**
 * groups is held by reference, so clear and setGroups also change the caller's list.
 */
class AccountListAdapter2(
    val context: Context,
    val groups: ArrayList<AccountMonthBeanUnuser>
) : GroupedRecyclerViewAdapter(context) {

    companion object {
        private const val span: Int = 5
        private val imageGap = dp2px(10f)
        /**
         * imageLength is shared by all instances and rewritten by every constructor;
         * ImageViewHolder reads it when each holder is created.
         */
        private var imageLength = 0
        private val imageRadius = dp2px(5f)
    }

    /**
     * Worked example: if the screen is 1080 px wide, list_padding is 30 px, dp2px(42f) is 126 and
     * imageGap is 30, the result is (1080 - 60 - 126 - 120) / 5 = 154 after integer division; the
     * four gaps sit between the five columns.
     */
    init {
        // Side length of each image cell: screen width minus paddings and gaps, split over one row
        imageLength =
            (DimenUtil.getScreenWidth(mContext) - mContext.resources.getDimensionPixelSize(R.dimen.list_padding) * 2 - dp2px(
                42f
            ) - imageGap * 4) / span
    }

    /**
     * Both callbacks receive the group index in groups, not a raw adapter position.
     */
    interface OnViewClickListener {
        fun onAnalysisClick(groupPosition: Int)
        fun onMoreClick(groupPosition: Int)
    }

    private var clickListener: OnViewClickListener? = null

    fun setViewClickListener(listener: OnViewClickListener) {
        this.clickListener = listener
    }

    override fun getGroupCount(): Int {
        return groups.size
    }

    /**
     * One child row per entry in the group's books list.
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        return groups[groupPosition].books.size
    }

    /**
     * Empties the shared list and rebinds everything; call it before setGroups to replace the
     * data.
     */
    fun clear() {
        groups.clear()
        notifyDataChanged()
    }

    /**
     * Appends rather than replaces, so calling it twice without clear shows the groups twice.
     */
    fun setGroups(list: MutableList<AccountMonthBeanUnuser>) {
        groups.addAll(list)
        notifyDataChanged()
    }


    /**
     * Only the previous group is compared: groups with months 5, 5, 6 of one year get headers at
     * positions 0 and 2 only, and an equal month that is not adjacent gets a second header.
     */
    override fun hasHeader(groupPosition: Int): Boolean {
        return if (groupPosition == 0) {
            true
        } else {
            groups[groupPosition].year != groups[groupPosition - 1].year || groups[groupPosition].month != groups[groupPosition - 1].month
        }
    }

    /**
     * The header shows this group's own spending and income totals, and both click lambdas capture
     * groupPosition at bind time.
     */
    override fun onBindHeaderViewHolder(holder: BaseViewHolder, groupPosition: Int) {
        val account = groups[groupPosition] as AccountMonthBeanUnuser
        holder.setText(KeepPetR.id.tvMonth, "${account.month}月")
        holder.setText(R.id.tv_year, "${account.year}年")
        holder.setText(R.id.tvCostHeader, "¥: ${account.amountSpending}")
        holder.setText(R.id.tvInComeHeader, "¥: ${account.amountIncome}")
        holder.get<LinearLayout>(R.id.ll_date).setOnClickListener {
            clickListener?.onMoreClick(groupPosition)
        }
        //预算分析
        holder.get<ImageView>(R.id.iv_budget_analysis).setOnClickListener {
            clickListener?.onAnalysisClick(groupPosition)
        }
    }

    /**
     * hasFooter is false for every group, so getFooterLayout and onBindFooterViewHolder have no
     * footer to produce.
     */
    override fun hasFooter(groupPosition: Int): Boolean {
        return false
    }

    override fun getFooterLayout(viewType: Int): Int {
        return 0
    }

    override fun onBindFooterViewHolder(holder: BaseViewHolder, groupPosition: Int) {

    }

    override fun getHeaderLayout(viewType: Int): Int {
        return R.layout.item_rv_account_detail_header
    }

    override fun getChildLayout(viewType: Int): Int {
        return R.layout.item_account_month_books_list
    }

    override fun onBindChildViewHolder(holder: BaseViewHolder, groupPosition: Int, childPosition: Int) {
        // The cast assumes books holds AccountMonthBeanOld items.
        val book = groups[groupPosition].books[childPosition] as AccountMonthBeanOld
        holder.setText(R.id.tv_account_month_books_date, "hhh")
        val ivHeader = holder.get<ImageView>(R.id.iv_account_month_books_header)
        val tvDate = holder.get<TextView>(R.id.tv_account_month_books_date)
        val tvName = holder.get<TextView>(R.id.tv_account_month_books_name)
        val tvMoney = holder.get<TextView>(R.id.tv_account_month_books_money)
        val tvDescription = holder.get<TextView>(R.id.tv_account_month_books_description)

        //加载类型图标
        ImageManager.load(book.note_type_icon, ivHeader)

        //更新UI
        val strMonth = if (book.month.length == 1) {
            "0" + book.month
        } else {
            book.month
        }
        val strDay = if (book.day.length == 1) {
            "0" + book.day
        } else {
            book.day
        }
        // day_week is treated as 1-based: 1 picks the first entry of dayOfWeekList, and 0 or a
        // value past the list size throws.
        tvDate.text = SpannableString("$strMonth-$strDay ${ConfigExt.dayOfWeekList()[book.day_week - 1]}")
        tvName.text = book.note_type_name
        tvDescription.text = book.description
        // Type "1" adds a minus sign, so amount 12.5 shows as "¥ -12.5"; any other type shows
        // "¥12.5".
        tvMoney.text = SpannableString("¥" + (if (TextUtils.equals(book.type, "1")) " -" else "") + book.amount)
        holder.itemView.setOnLongClickListener {
            DialogUtil.showMsgDialog(context, "是否删除该记录？", "取消", "删除") { dialog, which ->
                dialog.dismiss()
                // Only which == 1 sends the delete request; any other choice just closes the
                // dialog.
                when (which) {
                    // The request passes through ioScheduler, ErrorTransformer and the context's
                    // rxDialog, in that order, before subscribing.
                    1 ->
                        getApi()
                            .accountDelete(book.id.toString())
                            .compose(ioScheduler())
                            .compose(ErrorTransformer())
                            .compose(context.rxDialog())
                            .subscribe({
                                myToast("删除成功")
                                // Posts a plain string event; the row stays in groups until a
                                // subscriber reloads the data.
                                EventBus.getDefault().post("event_bus_account_change")
                            }, {
                                // On failure the error's message, if any, is toasted.
                                it.printStackTrace()
                                it.message?.let { message -> myToast(message) }
                            })
                }
            }
            // Returning true consumes the long press.
            true
        }

        //更新图片
        val rvListImage = holder.get<RecyclerView>(KeepPetR.id.rvListImage).apply {
            // Recycled views already carry the decoration; adding it again would widen the gaps
            if (itemDecorationCount == 0) {
                addItemDecoration(LinearItemDecoration().lineWidth(imageGap))
            }
            // A new GridLayoutManager with span columns is set on every bind, replacing the one
            // the recycled view had.
            layoutManager = GridLayoutManager(mContext, span)
        }
        // A fresh image adapter is built for each bound row, so it only ever holds this book's
        // images.
        val imageAdapter = object : MyRVAdapter<String>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
                return ImageViewHolder(parent).apply {
                    this.setOnImageClickListener(object : OnImageClickListener {
                        // Opens the large-image viewer over all of this book's images, starting at
                        // the tapped index; the holder's context must be a BaseActivity or the
                        // cast throws.
                        override fun onClick(positionS: Int) {
                            (this@apply.context as BaseActivity).viewLargeImage(book.images, positionS)
                        }
                    })
                }
            }
        }.apply {
            // The adapter is filled before it is attached so that its count can decide the
            // container's visibility below.
            clear();addAll(book.images);notifyDataSetChanged()
        }
        holder.setVisible(R.id.rlListImage, if (imageAdapter.count == 0) View.GONE else View.VISIBLE) //图片为0时隐藏视图
        rvListImage.adapter = imageAdapter
    }

    /**
     * Empty-state view whose tip text has "记账" coloured with colorPrimary and wrapped in a
     * clickable span.
     */
    override fun getEmptyView(parent: ViewGroup?): View? {
        val inflate = LayoutInflater.from(mContext).inflate(R.layout.item_rv_empty_view, parent, false)
        val spannableString = SpannableString("暂时没有记录，快去试试" + "记账" + "吧~")
        SpannableStringUtil.clickable(spannableString, "记账", object : ClickableSpan() {
            override fun onClick(widget: View) {
            }
        })
        SpannableStringUtil.foregroundColor(spannableString, "记账", mContext.resources.getColor(R.color.colorPrimary))
        inflate.findViewById<TextView>(KeepPetR.id.tvTip).text = spannableString
        return inflate
    }

    /**
     * The value passed in is the tapped image's index within the grid.
     */
    interface OnImageClickListener {
        fun onClick(groupPosition: Int)
    }

    /**
     * Square image cell sized by imageLength as it stands when the holder is created.
     */
    inner class ImageViewHolder(parent: ViewGroup) : MyRVAdapter.MyBaseViewHolder<String>(parent, R.layout.item_rv_common_image) {
        private val ivImage = itemView as ImageView
        /**
         * It must be set before any click, or onItemClick throws on the unset lateinit;
         * onCreateViewHolder sets it right away.
         */
        private lateinit var listener: OnImageClickListener

        init {
            ivImage.layoutParams.apply {
                this.height = imageLength
                this.width = imageLength
            }
        }

        override fun setData(position: Int, data: String) {
            // Loads the image into a square of imageLength with corners rounded by imageRadius.
            ImageManager.load(data, ivImage, imageLength, imageLength, imageRadius)
        }

        override fun onItemClick(position: Int) {
            listener.onClick(position)
        }

        fun setOnImageClickListener(listener: OnImageClickListener) {
            this.listener = listener
        }
    }
}
