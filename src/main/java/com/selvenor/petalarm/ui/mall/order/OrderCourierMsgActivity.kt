/*
 * Shows a titled list screen for courier tracking, built on BaseListActivity, where every row
 * inflates one fixed layout and binds no data.
 */
package com.selvenor.petalarm.ui.mall.order

import android.os.Bundle
import android.view.ViewGroup

import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.selvenor.petalarm.R

import module.base.BaseListActivity

//物流信息
class OrderCourierMsgActivity : BaseListActivity<Any>() {

    /**
     * Nothing is requested when loading.
     */
    override fun getData(isRefresh: Boolean) {}

    override fun onCreateVH(parent: ViewGroup, viewType: Int): ListViewHolder {
        return ListViewHolder(parent)
    }

    /**
     * The base setup runs before the title is set.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        setTitle("物流信息")
    }

    inner class ListViewHolder(parent: ViewGroup) : BaseViewHolder<Any>(parent, R.layout.item_rv_mall_order_courier_msg)

}
