/*
 * Loads growth-value records page by page from the API and shows each as a row with a description,
 * a time and a "+income" amount. getData drives the paging through the shared page counter. A
 * refresh resets the counter to 1, and each successful load appends rows and advances it by one.
 * Every record is wrapped in an ItemType so the list adapter can hold it. ListViewHolder unwraps
 * each record to fill its row.
 */
package com.selvenor.petalarm.ui.user

import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView

import com.jude.easyrecyclerview.adapter.BaseViewHolder

import com.selvenor.petalarm.R

import module.base.BaseListActivity
import module.bean.UserLevelDetialBean
import module.common.viewholder.ItemType
import module.ext.ioScheduler
import module.ext.myToast
import module.net.getApi
import module.net.exception.ErrorTransformer

/**
 * 成长值明细
 */
class UserlevelDetailActivity : BaseListActivity<ItemType>() {

    companion object {
        /**
         * Every row gets this view type; it is the only one this list creates.
         */
        private const val TYPE_RECOM = 4
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("成长值明细")
    }

    override fun onCreateVH(parent: ViewGroup, viewType: Int) = ListViewHolder(parent)

    override fun getData(isRefresh: Boolean) {
        if (isRefresh) {
            page = 1
        }
        getApi()
            .getuserLevelDetial(page)
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .subscribe({
                if (it != null) {
                    val mListAdapter = mListAdapter
                    // The first page clears the old rows, so a refresh replaces the list instead
                    // of adding to it.
                    if (page == 1) {
                        mListAdapter.clear()
                    }
                    if (page == 1 && it.isEmpty()) {
                        rvList.showEmpty()
                    } else {
                        rvList.showRecycler()
                    }
                    it.onEach { mListAdapter.add(ItemType(TYPE_RECOM, it)) }.let {

                        // Fewer than 10 records means the last page; for example, 7 records stops
                        // load-more, while 10 leaves it on.
                        if (it.size < 10) {
                            mListAdapter.stopMore()
                        }
                    }
                    // The counter advances only on success, so after an error the next load asks
                    // for the same page again.
                    page++
                    mListAdapter.notifyDataSetChanged()
                }
            }, {
                it.printStackTrace()
                // Pausing load-more lets the user retry the failed page.
                mListAdapter.pauseMore()
                it.message?.myToast()
            })
    }

    inner class ListViewHolder(parent: ViewGroup) : BaseViewHolder<ItemType>(
        parent, R.layout.item_rv_user_level_detail
    ) {

        private val tvTitle: TextView = itemView.findViewById(R.id.tvContent)
        private val tvCreateTime: TextView = itemView.findViewById(com.torvivan.keepPet.R.id.tvCreateTime)
        private val tvNumber: TextView = itemView.findViewById(R.id.textview_number)

        override fun setData(data: ItemType) {
            (data.data as UserLevelDetialBean).apply {
                tvTitle.text = desc
                tvCreateTime.text = created_at
                // For example, income 5 shows as "+5".
                tvNumber.text = "+" + income
            }
        }

    }
}
