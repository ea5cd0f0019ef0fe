/*
 * Shows one row per entry: its place, taken from the entry's position in the adapter's data, then
 * its name, share and amount. The amount is signed by the adapter-wide type. No sorting happens
 * here, so the rank is only as correct as the order of the list added.
 */
package com.selvenor.petalarm.ui.account.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.selvenor.petalarm.R
import module.bean.AccountAnalysisBean
import module.util.DataUtil

/**
 * The month's types ranked by amount: place, name, share and amount, signed by the type ("1"
 * expenses with a minus, "2" income with a plus).
 */
class AccountRankAdapter(context: Context) : RecyclerArrayAdapter<AccountAnalysisBean.Book>(context) {
    /**
     * Defaults to "1". Any value other than "1" is shown with a plus sign, not only "2".
     */
    private var type = "1"

    /**
     * Affects only rows bound after the call. Rows already on screen keep their old sign until
     * they are bound again.
     */
    fun setType(type: String) {
        this.type = type
    }

    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> = RankViewHolder(parent)

    inner class RankViewHolder(parent: ViewGroup) :
        BaseViewHolder<AccountAnalysisBean.Book>(parent, R.layout.item_rv_account_rank) {
        private val tvRank: TextView = itemView.findViewById(R.id.tvRank)
        private val tvName: TextView = itemView.findViewById(R.id.tvName)
        private val tvValue: TextView = itemView.findViewById(R.id.tvValue)
        private val tvAmount: TextView = itemView.findViewById(R.id.tvAmount)

        override fun setData(data: AccountAnalysisBean.Book) {
            // dataPosition counts data items only, so the first entry shows "1" even if headers
            // are present.
            tvRank.text = (dataPosition + 1).toString()
            tvName.text = data.note_type_name
            tvValue.text = data.percentage
            // With type "1" the text is "-¥" plus the DataUtil.scaleMoney result, and with "2" it
            // is "+¥" plus the same result.
            tvAmount.text = (if (type == "1") "-¥" else "+¥") + DataUtil.scaleMoney(data.total_amount)
        }
    }
}
