/*
 * Shows the development plan as a fixed local list of eight reward levels, then marks the ones the
 * user has already received. The list goes to DevPlanAdapter and the RecyclerView. The server's
 * received list then updates those same Item objects in place and makes the adapter redraw. This
 * works only while the adapter holds these item instances.
 */
package com.selvenor.petalarm.ui.user

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.daily_record.view.picker.LogUtils
import com.selvenor.petalarm.ui.user.adapter.DevPlanAdapter

import module.base.BaseActivity
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.rxDialog
import module.net.exception.ErrorTransformer
import module.net.getApi

class UserDevActivity : BaseActivity() {
    override fun getContentViewId(): Int = R.layout.activity_user_dev

    override fun initData(savedInstanceState: Bundle?) {
        // The order of these items matters: server entries are matched to them by position, so the
        // first entry updates the first item, and so on.
        val list = ArrayList<DevPlanAdapter.Item>().apply {
            add(
                DevPlanAdapter.Item(
                    R.drawable.bg_dev_plan_lv_5, R.drawable.icon_dev_plan_lv5,
                    "萌宠用户：领取会员时长5天", "萌宠VIP：延长会员时长10天"
                )
            )
            add(
                DevPlanAdapter.Item(
                    R.drawable.bg_dev_plan_lv_5, R.drawable.icon_dev_plan_lv10,
                    "萌宠用户：解锁全部动态卡片", "萌宠VIP：解锁全部限量装扮"
                )
            )

            add(
                DevPlanAdapter.Item(
                    R.drawable.bg_dev_plan_lv_5, R.drawable.icon_dev_plan_lv15,
                    "萌宠用户：10元 商城包邮券*1", "萌宠VIP：15元无门槛代金券*1"
                )
            )

            add(
                DevPlanAdapter.Item(
                    R.drawable.bg_dev_plan_lv_5, R.drawable.icon_dev_plan_lv18,
                    "萌宠用户：解锁全部装扮", "萌宠VIP：延长会员时长45天"
                )
            )

            add(
                DevPlanAdapter.Item(
                    R.drawable.bg_dev_plan_lv_5, R.drawable.icon_dev_plan_lv20,
                    "萌宠VIP：延长会员时长45天", ""
                )
            )

            add(
                DevPlanAdapter.Item(
                    R.drawable.bg_dev_plan_lv_5, R.drawable.icon_dev_plan_lv25,
                    "萌宠用户：10元 商城包邮券*2", "萌宠VIP：30元无门槛代金券*1"
                )
            )
            add(
                DevPlanAdapter.Item(
                    R.drawable.bg_dev_plan_lv_5, R.drawable.icon_dev_plan_lv15,
                    "萌宠用户：10元 商城包邮券*3", "萌宠VIP：50元无门槛代金券*1"
                )
            )
            add(
                DevPlanAdapter.Item(
                    R.drawable.bg_dev_plan_lv_5, R.drawable.icon_dev_plan_lv30,
                    "永久会员权益", ""
                )
            )
        }

        findViewById<RecyclerView>(R.id.recyclerViewDevPlan).layoutManager = LinearLayoutManager(this)
        val adapter = DevPlanAdapter(this)
        adapter.setNewData(list)
        findViewById<RecyclerView>(R.id.recyclerViewDevPlan).adapter = adapter

        // The catch only sees exceptions thrown while the request is built or subscribed; errors
        // the stream emits later go to the error lambda.
        try {
            getApi().getUserReceivedList()
                .compose(ioScheduler())
                .compose(ErrorTransformer())
                .compose(rxDialog(this))
                .subscribe({ data ->
                    if (data == null || data.isEmpty()) return@subscribe

                    // A null or empty reply leaves every item as built. Only the first
                    // min(list.size, data.size) positions change: with 8 items and 3 entries,
                    // items 0 to 2 take ids and the other five are left as they are.
                    for (i in 0 until minOf(list.size, data.size)) {
                        list[i].id = data[i].id
                        // An item counts as received only when the entry's type equals its
                        // position plus one. For example, data[0].type == 1 marks the first item,
                        // but data[2].type == 2 leaves the third unmarked even though its id was
                        // copied.
                        if (data[i].type == i + 1) {
                            list[i].hasReceived = true
                        }
                    }
                    // Needed because the items were changed in place, not replaced through the
                    // adapter.
                    adapter.notifyDataSetChanged()
                }, { t: Throwable ->
                    t.printStackTrace()
                    t.message?.let { myToast(it) }
                })
        } catch (e: Exception) {
            LogUtils.error(e.message)
        }
    }

    override fun getData() {}
}
