/*
 * Binds growth-task rows: each Item's title, description, value and progress text fill a list row,
 * and its status picks between an actionable red button and a grey finished one. Tapping an
 * unfinished task routes by its exact title string. Most titles open MainActivity at a tab index,
 * and some of those first store "1" under "key_router". The rest open PostQaEditActivity, show
 * ToSignDialog or show a toast. The context must be a BaseActivity for the MainActivity routes,
 * because it is cast before launching.
 */
package com.selvenor.petalarm.ui.user.adapter

import android.content.Context
import android.content.Intent
import com.chad.library.adapter.base.BaseViewHolder
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.main.MainActivity
import com.selvenor.petalarm.ui.sign.ToSignDialog
import com.selvenor.petalarm.ui.social.PostQaEditActivity
import module.base.BaseActivity
import module.base.BaseAdapter
import module.ext.myToast
import module.util.SharedPreferencesUtil
import org.jetbrains.anko.startActivity

class GrowthTaskAdapter(private val context: Context) : BaseAdapter<GrowthTaskAdapter.Item>(R.layout.item_growth_task_list) {
    override fun convert(helper: BaseViewHolder?, item: Item?) {
        helper?.setText(R.id.text_title, item?.title)
        helper?.setText(R.id.textview_set_wake, item?.desc)
        // `val` is an Int, so it is wrapped in a string template; passing the Int straight to
        // setText would select the string-resource-id overload.
        helper?.setText(R.id.textview_level_num, "${item?.`val`}")
        // Only status 0 offers the action. Any other value is drawn as finished, and this branch
        // clears the listener.
        if (item?.status == 0) {
            helper?.setBackgroundRes(R.id.textview_level_status, R.drawable.bg_isachieve_task_red)
            helper?.setText(R.id.textview_level_status, "去完成")
            helper?.setOnClickListener(R.id.textview_level_status) {
                // Matching uses the exact displayed title, so a title that differs by any
                // character, or a null title, falls through with no action.
                when (item.title) {
                    "去关注感兴趣的人" -> {
                        // Unlike the "问答" branch, the follow, like and comment branches store "1"
                        // under "key_router" before opening tab 1.
                        SharedPreferencesUtil.put("key_router", "1")
                        (context as BaseActivity).startActivity<MainActivity>("position" to 1)
                    }
                    "问答" -> {
                        (context as BaseActivity).startActivity<MainActivity>("position" to 1)
                    }
                    "去点赞" -> {
                        SharedPreferencesUtil.put("key_router", "1")
                        (context as BaseActivity).startActivity<MainActivity>("position" to 1)
                    }
                    "去评论" -> {
                        SharedPreferencesUtil.put("key_router", "1")
                        (context as BaseActivity).startActivity<MainActivity>("position" to 1)
                    }
                    "发布动态" -> {
                        context.startActivity(Intent(context, PostQaEditActivity::class.java))
                    }
                    "登录签到" -> {
                        ToSignDialog(mContext).show()
                    }
                    "邀请好友" -> {
                        myToast("正在开发中...")
                    }
                    "为爱宠豪买一笔" -> {
                        // This is the only branch that opens MainActivity at position 2 rather
                        // than 1.
                        SharedPreferencesUtil.put("key_router", "1")
                        (context as BaseActivity).startActivity<MainActivity>("position" to 2)
                    }
                }
            }
        } else {
            helper?.setBackgroundRes(R.id.textview_level_status, R.drawable.bg_isachieve_task_grey)
            helper?.setText(R.id.textview_level_status, "已完成")
            // Rows are recycled, so a listener left by an earlier unfinished item bound to this
            // holder must be cleared here.
            helper?.setOnClickListener(R.id.textview_level_status, null)
        }
        helper?.setText(R.id.textview_set_wake_num, item?.completeProgress)
    }

    /**
     * Fields default to null and 0, so an Item whose status is never set is drawn as unfinished.
     */
    class Item {
        var title: String? = null
        var desc: String? = null
        var `val`: Int = 0
        var completeProgress: String? = null
        /*
     * 0和1，0代表未完成,1代表已完成；status
     */
        var status: Int = 0
    }
}
