/*
 * Turns a tapped push notification into screens: onReceive handles only the ACTION_REPLY broadcast
 * and parses its "push_bean" extra as a NewPushBean. For a logged-in user it starts MainActivity
 * with the screen chosen by extras.page_type stacked above it. A logged-out user is sent to
 * LoginActivity instead. Parse and conversion errors are printed and nothing is opened.
 */
package com.selvenor.petalarm.manager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.selvenor.petalarm.ui.breed.BreedDetailActivity
import com.selvenor.petalarm.ui.login.LoginActivity
import com.selvenor.petalarm.ui.main.MainActivity
import com.selvenor.petalarm.ui.mall.msg.CourierMsgListActivity
import com.selvenor.petalarm.ui.mall.msg.MallMsgListActivity
import com.selvenor.petalarm.ui.social.MsgListActivity
import com.selvenor.petalarm.ui.social.PostDetailActivity

import module.bean.BreedBean
import module.bean.NewPushBean
import module.ext.isLogin
import module.util.TextUtil

import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivity

class NotifyBroadCastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // A missing or empty extra leaves the broadcast with no effect.
        val content = intent.getStringExtra("push_bean")
        // Any other action matches no branch and is ignored.
        when (intent.action) {
            ACTION_REPLY -> if (content?.isNotEmpty() == true) {
                Log.d("NotifyBroad-Push", content)
                try {
                    val actionBean =
                        JSONObject.parseObject(content, object : TypeReference<NewPushBean>() {})
                    // Login is checked when the broadcast arrives, and a logged-out user loses the
                    // target page.
                    if (isLogin()) {
                        // Types 1 through 4 all open the same message list.
                        if (actionBean.extras.page_type in 1..4) {
                            // A receiver has no activity context, so the first intent carries
                            // FLAG_ACTIVITY_NEW_TASK; the later intent lands on top, and Back from
                            // it returns to MainActivity.
                            context.startActivities(arrayOf(context.intentFor<MainActivity>().apply {
                                addFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK
                                )
                            }, context.intentFor<MsgListActivity>()))
                        } else if (actionBean.extras.page_type == 5) {
                            // Type 5 opens the mall message list and type 6 the courier message
                            // list, each above MainActivity.
                            context.startActivities(arrayOf(context.intentFor<MainActivity>().apply {
                                addFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK
                                )
                            }, context.intentFor<MallMsgListActivity>()))
                        } else if (actionBean.extras.page_type == 6) {
                            context.startActivities(arrayOf(context.intentFor<MainActivity>().apply {
                                addFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK
                                )
                            }, context.intentFor<CourierMsgListActivity>()))
                        } else if (actionBean.extras.page_type == 7) {
                            // Without an id, only MainActivity opens.
                            if (!TextUtil.isEmpty(actionBean.extras.id)) {
                                context.startActivities(arrayOf(context.intentFor<MainActivity>().apply {
                                    addFlags(
                                        Intent.FLAG_ACTIVITY_NEW_TASK
                                    )
                                }, context.intentFor<BreedDetailActivity>("bean" to JSON.toJSONString(BreedBean().apply {
                                    // The id string must be numeric: "12" becomes a BreedBean with
                                    // id 12, sent as JSON under "bean", while "abc" throws, is
                                    // caught below and opens nothing.
                                    id = actionBean.extras.id.toInt()
                                }))))
                            } else {
                                context.startActivities(arrayOf(context.intentFor<MainActivity>().apply {
                                    addFlags(
                                        Intent.FLAG_ACTIVITY_NEW_TASK
                                    )
                                }))
                            }
                        } else if (actionBean.extras.page_type == 8) {
                            if (!TextUtil.isEmpty(actionBean.extras.id)) {
                                // The post id goes as an Int under "key_id"; a non-numeric id
                                // fails the same way as for page type 7.
                                context.startActivities(arrayOf(context.intentFor<MainActivity>().apply {
                                    addFlags(
                                        Intent.FLAG_ACTIVITY_NEW_TASK
                                    )
                                }, context.intentFor<PostDetailActivity>("key_id" to actionBean.extras.id.toInt())))
                            } else {
                                context.startActivities(arrayOf(context.intentFor<MainActivity>().apply {
                                    addFlags(
                                        Intent.FLAG_ACTIVITY_NEW_TASK
                                    )
                                }))
                            }
                        } else {
                            // Page type 0, 9 or any other unknown value opens only MainActivity.
                            context.startActivities(arrayOf(context.intentFor<MainActivity>().apply {
                                addFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK
                                )
                            }))
                        }
                    } else {
                        // Only the login screen starts, as a new task because the context is not
                        // an activity.
                        context.startActivity(context.intentFor<LoginActivity>().apply {
                            addFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK
                            )
                        })
                    }

                } catch (e: Exception) {
                    // Errors from parsing or from toInt are only printed, so a bad push opens
                    // nothing.
                    e.printStackTrace()
                }

            }
        }
    }

    /**
     * A sender must set ACTION_REPLY as the intent action for onReceive to act.
     */
    companion object {

        /**
         * 回复Action
         */
        const val ACTION_REPLY = "com.xuexiang.pushdemo.receiver.ACTION_REPLY"
        /**
         * 提交Action
         */
        const val ACTION_SUBMIT = "com.xuexiang.pushdemo.receiver.ACTION_SUBMIT"
        /**
         * 取消Action
         */
        const val ACTION_CANCEL = "com.xuexiang.pushdemo.receiver.ACTION_CANCEL"
    }
}
