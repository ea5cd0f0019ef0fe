/*
 * Binds one ordered goods row from the goods snapshot stored with the order: image, title and a
 * count prefixed with "x". The class is open so other holders can extend it.
 */
package com.selvenor.petalarm.ui.mall.holder

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.selvenor.petalarm.R

import module.bean.OrderDetailBean
import module.ext.dp2px
import module.util.image.ImageManager
import module.widget.MyRVAdapter

/**
 * 订单中的一件商品：快照图片、标题、数量。Rows of the order list, the order detail and the refund page.
 */
open class OrderGoodsViewHolder(parent: ViewGroup) :
        MyRVAdapter.MyBaseViewHolder<Any>(parent, R.layout.item_rv_mall_order_goods) {

    private val ivAvatar: ImageView = itemView.findViewById(R.id.ivAvatar)
    private val tvName: TextView = itemView.findViewById(R.id.tvName)
    private val tvCount: TextView = itemView.findViewById(R.id.tvCount)

    override fun setData(position: Int, item: Any?) {
        // The item is declared Any but must be an OrderGoodsBean; a null or any other type fails
        // here.
        val bean = item as OrderDetailBean.OrderGoodsBean
        ImageManager.load(bean.snap_goods_info.image, ivAvatar, dp2px(55f), dp2px(55f), dp2px(8f))
        tvName.text = bean.snap_goods_info.title
        // A num of 3 shows as x3.
        tvCount.text = "x${bean.num}"
    }
}
