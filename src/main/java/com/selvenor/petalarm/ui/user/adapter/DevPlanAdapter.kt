/*
 * Binds each growth-plan reward row and lets the user claim it. convert fills the icon, texts and
 * background from the Item, and shows the button as claimed or claimable from hasReceived. On a
 * tap of an unclaimed row it requests the reward by the row's position, marks the Item received,
 * redraws the list and opens the success dialog.
 */
package com.selvenor.petalarm.ui.user.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.user.ReceivedSuccessDialog
import module.base.BaseAdapter
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.rxDialog
import module.net.exception.ErrorTransformer
import module.net.getApi

/**
 * The level rewards of the growth plan. Row i is reward type i + 1; an unclaimed row's button
 * claims it (getUserReceivedByType) and shows ReceivedSuccessDialog.
 */
class DevPlanAdapter(private val context: Context) : BaseAdapter<DevPlanAdapter.Item>(R.layout.item_rv_dev_plan) {

    override fun convert(helper: BaseViewHolder?, item: Item?) {
        item ?: return
        helper?.setBackgroundRes(R.id.clDevPlan, item.bgRes)
        helper?.getView<ImageView>(R.id.ivDevPlanIcon)?.setImageResource(item.imageIconRes)
        helper?.setText(R.id.tvDevPlanDes1, item.des1)
        helper?.setText(R.id.tvDevPlanDes2, item.des2)
        // An empty second description hides its line.
        helper?.getView<TextView>(R.id.tvDevPlanDes2)?.visibility = if (item.des2.isEmpty()) View.GONE else View.VISIBLE
        // hasReceived picks both the label (claimed or claim) and the background (grey or red).
        helper?.setText(R.id.tvDevPlanReceive, if (item.hasReceived) "已领取" else "领取")
        helper?.setBackgroundRes(
            R.id.tvDevPlanReceive,
            if (item.hasReceived) R.drawable.bg_isachieve_task_grey else R.drawable.bg_isachieve_task_red
        )
        helper?.setOnClickListener(R.id.tvDevPlanReceive) {
            if (item.hasReceived) return@setOnClickListener
            // The reward type is the row's position plus one: the third row, at index 2, claims
            // type 3.
            val type = data.indexOf(item) + 1
            getApi().getUserReceivedByType(type)
                .compose(ioScheduler())
                .compose(ErrorTransformer())
                .compose(rxDialog(context))
                .subscribe({
                    // Only the success path sets hasReceived, so a failed request leaves the row
                    // claimable for another try.
                    item.hasReceived = true
                    notifyDataSetChanged()
                    ReceivedSuccessDialog(context).apply { setDes(item) }.show()
                }, {
                    it.printStackTrace()
                    it.message?.let { msg -> myToast(msg) }
                })
        }
    }

    class Item(val bgRes: Int, val imageIconRes: Int, val des1: String, val des2: String) {
        var id: Int = 0
        var hasReceived: Boolean = false
    }
}
