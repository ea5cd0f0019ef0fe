/*
 * Supplies a header for a RecyclerArrayAdapter that shows the review count and rating and, outside
 * detail mode, a row of tabs. The data and the chosen tab are kept in fields and written to the
 * view on each bind, so setData only shows after the adapter rebinds.
 */
package com.selvenor.petalarm.ui.mall.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.selvenor.petalarm.R

/**
 * 评价列表头：评价数、好评率，以及 全部/有图/好评/中差评 标签。
 * isDetail: on the goods page only the counts show and a tap on the header calls back with -1
 * (open the reviews); on the reviews page the tabs call back with their type 0..3.
 */
class RateHeaderView(private val context: Context, private val isDetail: Boolean) : RecyclerArrayAdapter.ItemView {

    private var callback: ((Int) -> Unit)? = null
    private var rateCount = 0
    private var rate = 0
    /**
     * Index of the selected tab. It survives rebinding, so the highlight is restored.
     */
    private var type = 0

    fun setCallback(callback: (Int) -> Unit) {
        this.callback = callback
    }

    fun setData(rateCount: Int, rate: Int) {
        this.rateCount = rateCount
        this.rate = rate
    }

    override fun onCreateView(parent: ViewGroup): View =
            LayoutInflater.from(context).inflate(R.layout.item_rv_mall_goods_rate_header, parent, false)

    override fun onBindView(headerView: View) {
        headerView.findViewById<TextView>(R.id.tvRateCount).text = "评价($rateCount)"
        // rate is shown as a percentage, for example 98 gives 好评率 98%.
        headerView.findViewById<TextView>(R.id.tvRate).text = "好评率 $rate%"
        val llTabs = headerView.findViewById<ViewGroup>(R.id.llTabs)
        llTabs.visibility = if (isDetail) View.GONE else View.VISIBLE
        if (isDetail) {
            headerView.setOnClickListener { callback?.invoke(-1) }
            return
        }
        // A tab's type is its child index in llTabs, so reordering the layout changes the values
        // sent to the callback.
        for (i in 0 until llTabs.childCount) {
            val tab = llTabs.getChildAt(i)
            tab.isSelected = i == type
            tab.setOnClickListener {
                type = i
                for (j in 0 until llTabs.childCount) llTabs.getChildAt(j).isSelected = j == i
                // Does nothing when no callback was set.
                callback?.invoke(i)
            }
        }
    }
}
