/*
 * Loads the current pet's weight records page by page and shows them under a header with the
 * latest weight and a chart. getData fills the adapter, then updateHeader rebuilds the header from
 * everything loaded so far. The toolbar add button and row taps both open GrowthAddDialog, for a
 * new record or the tapped one, and the dialog callback triggers a refresh back to page 1.
 */
package com.selvenor.petalarm.ui.growth

import android.os.Bundle
import android.view.Menu
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.main.model.PetModel
import com.selvenor.petalarm.widget.dialog.GrowthAddDialog
import module.base.BaseListActivity
import module.bean.GrowthBean
import module.ext.ioScheduler
import module.ext.myToast
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.TimeUtil

/**
 * Weight records of the current pet: the latest weight and the weight chart in the header
 * (GrowthHeaderView), then one row per record, newest first. Add and row taps open GrowthAddDialog.
 */
class GrowthListActivity : BaseListActivity<GrowthBean>() {

    private var petId = 0
    private lateinit var headerView: GrowthHeaderView

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        setTitle(getString(R.string.string_growth_title))
        petId = PetModel.getPetBean().id
        headerView = GrowthHeaderView(mContext, layoutInflater, this)
        mListAdapter.addHeader(headerView)
        mListAdapter.setOnItemClickListener { showAddDialog(mListAdapter.getItem(it)) }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_1, menu)
        // Once an item has an action view, taps land on that view and not in
        // onOptionsItemSelected, so the click listener goes on the image.
        menu.findItem(R.id.item_1).let { item ->
            item.setActionView(R.layout.toolbar_action_view_image)
            item.actionView.findViewById<ImageView>(R.id.image).let { view ->
                view.setImageResource(R.drawable.ic_main_more_add)
                view.setOnClickListener { showAddDialog(null) }
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    private fun showAddDialog(bean: GrowthBean?) {
        GrowthAddDialog(mContext, bean).apply {
            setAddCallback(object : GrowthAddDialog.AddCallback {
                // Refreshes whether or not the save succeeded.
                override fun onAddCallback(isSuccess: Boolean) {
                    refresh()
                }
            })
            show()
        }
    }

    override fun getData(isRefresh: Boolean) {
        if (isRefresh) page = 1
        getApi().growthRecordList(petId, page)
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .doFinally { rvList.setRefreshing(false) }
            .subscribe({
                if (page == 1) mListAdapter.clear()
                mListAdapter.addAll(it)
                // A page shorter than 10 is taken as the last: with 10 and then 4 records, page
                // goes 1, 2, 3 and load-more stops after the second call.
                if (it.size < 10) mListAdapter.stopMore()
                page++
                mListAdapter.notifyDataSetChanged()
                updateHeader()
            }, {
                it.printStackTrace()
                it.message?.myToast()
                // pauseMore, unlike stopMore, leaves further loading possible, and page was not
                // advanced, so a retry asks for the same page.
                mListAdapter.pauseMore()
            })
    }

    /** The newest loaded weight, and the loaded weights oldest first for the chart. */
    private fun updateHeader() {
        val list = mListAdapter.allData
        headerView.setUnitType(0)
        headerView.setWeightUnit(getString(R.string.string_growth_kg))
        headerView.setWeight(if (list.isEmpty()) "--" else list[0].weight)
        // Sorting a copy ascending by happen_at puts the chart oldest first; for example, 300,
        // 100, 200 becomes 100, 200, 300.
        headerView.setDataList(list.sortedBy { it.happen_at })
    }

    override fun onCreateVH(parent: ViewGroup, viewType: Int): BaseViewHolder<GrowthBean> {
        return ListViewHolder(parent)
    }

    inner class ListViewHolder(parent: ViewGroup) : BaseViewHolder<GrowthBean>(parent, R.layout.item_rv_growth_list) {
        private val tvTime: TextView = itemView.findViewById(R.id.tvTime)
        private val tvWeight: TextView = itemView.findViewById(R.id.tvWeight)

        override fun setData(data: GrowthBean) {
            // happen_at is in seconds.
            tvTime.text = TimeUtil.long2String("yyyy-MM-dd", data.happen_at * 1000L)
            tvWeight.text = data.weight + getString(R.string.string_growth_kg)
        }
    }
}
