/*
 * Shows a horizontal strip of year-month strings and marks one as selected, drawing it at 16sp
 * bold and the rest at 14sp normal. The selection lives in yearMonth, which the outer view and its
 * view holders share. A tap, setYearMonth or setData changes it, and a full adapter refresh then
 * redraws every item. Taps are forwarded to an OnItemClickListener.
 */
package com.selvenor.petalarm.ui.account.widget

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hjq.language.MultiLanguages
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.daily_record.calendar.DateUtil

import module.base.App
import module.widget.MyRVAdapter

class YearMonthRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    private val adapter: MyRVAdapter<String>
    private var onItemClickListener: OnItemClickListener? = null

    inner class YearMonthViewHolder(parent: ViewGroup) :
        MyRVAdapter.MyBaseViewHolder<String>(parent, R.layout.item_rv_horistal_common_text) {
        private val tvText: TextView = itemView as TextView

        override fun setData(position: Int, data: String) {
            // For an English app language, the item is converted with DateUtil from the given
            // pattern; otherwise the raw string is shown.
            if (MultiLanguages.getAppLanguage(App.Companion.get()).getLanguage() == "en") {
                tvText.text = DateUtil.convertDateFormat("yyyy-M月", data)
            } else {
                tvText.text = data
            }

            if (TextUtils.equals(yearMonth, data)) {
                tvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                tvText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            } else {
                tvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                tvText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            }
        }

        public override fun onItemClick(position: Int) {
            yearMonth = adapter.getItem(position)
            // A full refresh is needed so that the previously selected item is redrawn at normal
            // size.
            adapter.notifyDataSetChanged()
            if (onItemClickListener != null) {
                onItemClickListener!!.onItemClick(yearMonth!!)
            }
        }
    }

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        this.adapter = object : MyRVAdapter<String>() {
            public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): YearMonthViewHolder {
                return YearMonthViewHolder(parent)
            }
        }
        setAdapter(adapter)
    }

    /**
     * Declared after init, so its null initializer runs after the init block, and any value
     * assigned inside init would be overwritten.
     */
    private var yearMonth: String? = null

    fun setYearMonth(yearMonth: String) {
        this.yearMonth = yearMonth
        adapter.notifyDataSetChanged()
    }

    fun getYearMonth(): String? {
        return yearMonth
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.onItemClickListener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(item: String?)
    }

    fun setData(newItems: List<String>) {
        adapter.clear()
        adapter.addAll(newItems)
        adapter.notifyDataSetChanged()

        // 滚动到最后一个item
        if (newItems.isNotEmpty()) {
            // Binding happens on the next layout pass, so setting the selection after the notify
            // still highlights the last item; an empty list leaves the old selection in place.
            yearMonth = newItems[newItems.size - 1]
            smoothScrollToPosition(newItems.size - 1)
        }
    }
}
