/*
 * Binds each month entry into a legend row: a colour swatch, the type name and the share. The
 * swatch takes the entry's note_type_rgb, or the app's primary colour when that is null or empty.
 * The share text appears exactly as the bean holds it, with no formatting here.
 */
package com.selvenor.petalarm.ui.account.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.selvenor.petalarm.R
import module.bean.AccountAnalysisBean
import module.util.ColorUtils

/**
 * The legend beside the month's pie: each type's colour (as its slice), name and share.
 */
class AccountAnaPercentageAdapter(context: Context) : RecyclerArrayAdapter<AccountAnalysisBean.Book>(context) {

    /**
     * EasyRecyclerView's creation hook. Every viewType gets the same holder, since the adapter has
     * a single row kind.
     */
    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> = PercentageViewHolder(parent)

    inner class PercentageViewHolder(parent: ViewGroup) :
        BaseViewHolder<AccountAnalysisBean.Book>(parent, R.layout.item_rv_account_ana_percentage) {
        private val vColor: View = itemView.findViewById(R.id.vColor)
        private val tvName: TextView = itemView.findViewById(R.id.tvName)
        private val tvValue: TextView = itemView.findViewById(R.id.tvValue)

        override fun setData(data: AccountAnalysisBean.Book) {
            // TextUtils.isEmpty is true for both null and "", so an entry without a colour uses
            // colorPrimary and never reaches ColorUtils.parseColor.
            vColor.setBackgroundColor(
                if (TextUtils.isEmpty(data.note_type_rgb)) context.resources.getColor(R.color.colorPrimary)
                else ColorUtils.parseColor(data.note_type_rgb)
            )
            tvName.text = data.note_type_name
            tvValue.text = data.percentage
        }
    }
}
