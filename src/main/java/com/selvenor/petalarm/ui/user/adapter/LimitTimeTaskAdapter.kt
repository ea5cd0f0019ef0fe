/*
 * Binds limited-time task rows: text fields, a status-driven red or grey button, and an icon
 * loaded by Glide. An unfinished row's button compares the title with TextUtils.equals, which
 * tolerates a null title. A match launches the stock screen or the order screen, or runs a
 * FunctionUtil action with code 1 or 2. The context is cast to BaseActivity for every route except
 * the stock screen.
 */
package com.selvenor.petalarm.ui.user.adapter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.selvenor.petalarm.R
import com.selvenor.petalarm.manager.FunctionUtil
import com.selvenor.petalarm.ui.mall.order.OrderActivity
import com.selvenor.petalarm.ui.stock.StockMainActivity
import module.base.BaseActivity
import module.base.BaseAdapter
import org.jetbrains.anko.startActivity

class LimitTimeTaskAdapter(private val context: Context) : BaseAdapter<LimitTimeTaskAdapter.Item>(R.layout.item_limit_time_task_list) {
    override fun convert(helper: BaseViewHolder?, item: Item?) {
        helper?.setText(R.id.text_title, item?.title)
        helper?.setText(R.id.textview_set_wake, item?.desc)
        helper?.setText(R.id.textview_level_num, "${item?.`val`}")
        if (item?.status == 0) {
            helper?.setBackgroundRes(R.id.textview_level_status, R.drawable.bg_isachieve_task_red)
            helper?.setText(R.id.textview_level_status, "去完成")
            helper?.setOnClickListener(R.id.textview_level_status) {
                // A subject-less when checks the titles in order; a title matching none of them
                // makes the tap do nothing.
                when {
                    TextUtils.equals("囤货", item.title) -> {
                        context.startActivity(Intent(context, StockMainActivity::class.java))
                    }
                    TextUtils.equals("提醒", item.title) -> {
                        // A new FunctionUtil is made on each tap; "提醒" passes code 1 and "记录体重"
                        // passes code 2.
                        val util=FunctionUtil()
                        util.onFunctionClick((context as BaseActivity),1)
                    }
                    TextUtils.equals("写评价", item.title) -> {
                        (context as BaseActivity).startActivity<OrderActivity>()
                    }
                    TextUtils.equals("记录体重", item.title) -> {
                        val util=FunctionUtil()
                        util.onFunctionClick((context as BaseActivity),2)
                    }
                }
            }
        } else {
            helper?.setBackgroundRes(R.id.textview_level_status, R.drawable.bg_isachieve_task_grey)
            helper?.setText(R.id.textview_level_status, "已完成")
            // Rows are recycled, so a listener from a previously bound unfinished item must be
            // removed.
            helper?.setOnClickListener(R.id.textview_level_status, null)
        }
        // The icon loads on every bind, finished or not; the cast needs a non-null holder and an
        // ImageView at imagv_icon.
        Glide.with(mContext).load(item?.icon).into(helper?.getView(R.id.imagv_icon) as ImageView)
    }

    class Item {
        var title: String? = null
        var desc: String? = null
        var `val`: Int = 0
        /**
         * The private setter keeps code outside Item from assigning icon directly.
         */
        var icon: String? = null
            private set
        /*
         * 0和1，0代表未完成,1代表已完成；status
         */
        var status: Int = 0
    }
}
