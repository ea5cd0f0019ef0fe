/*
 * Top-level helpers for the delete, report, block and follow actions on social screens. Each
 * helper shows a bottom list or confirm dialog, calls the network API through ioScheduler and
 * ErrorTransformer, and reports the result with a toast, a caller callback or an EventBus post.
 * Both deleteOrReportPost overloads choose their menu from isSelf(userId). The activity overload
 * hands the report, not-interested and block choices to jubao and notInterested. toggleFollow and
 * toggleTopicFollow take the current follow state and call the opposite endpoint.
 */
package com.selvenor.petalarm.ui.social

import android.content.Context
import com.selvenor.petalarm.R
import module.base.BaseActivity
import module.bean.FollowChangeBean
import module.bean.TopicFollowChangeBean
import module.bean.TopicListBean
import module.common.dialog.BottomListDialog
import module.ext.ioScheduler
import module.ext.isSelf
import module.ext.myToast
import module.ext.rxDialog
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.widget.dialog.DialogUtil
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivityForResult

/**
 * The menu has one entry, so the clicked index is ignored. After confirmation, type 1 deletes a
 * post and type 2 deletes a comment. For the owner, any other type sends no request.
 */
fun deleteOrReportPost(context: Context, userId: Int, id: Int, type: Int, deleteCallback: () -> Unit) = with(context) {//1=post,2=comment
    val isSelf = isSelf(userId)
    BottomListDialog(this, listOf(getString(if (isSelf) R.string.btn_delete else R.string.string_report)))
            .setOnItemClickListener { di, index ->
                di.dismiss()
                // Only action 1 goes on to a request. Any other action just closes the dialog.
                DialogUtil.showMsgDialog(this, getString(if (isSelf) R.string.string_sure_to_delete else R.string.string_sure_to_report), getString(R.string.cancel), getString(R.string.btn_ok)) { di, action ->
                    di.dismiss()
                    if (action == 1) {
                        // Non-owners report with type passed unchanged as the report type. That
                        // path composes no rxDialog and never calls deleteCallback.
                        if (isSelf) {
                            when (type) {
                                1 -> {
                                    // deleteCallback runs only after the server reports success,
                                    // so the caller removes the item only once it is really gone.
                                    getApi().postDelete(id).compose(ioScheduler()).compose(ErrorTransformer()).compose(rxDialog(this, getString(R.string.string_deleting))).subscribe({
                                        myToast(getString(R.string.string_has_deleted))
                                        deleteCallback()
                                    }, {
                                        // Errors are printed, and their message is shown as a
                                        // toast only when it is non-null.
                                        it.printStackTrace()
                                        if (it.message != null)
                                            myToast(it.message!!)
                                    })
                                }
                                2 -> {
                                    // Comments are deleted through the batch endpoint, which is
                                    // given a single id.
                                    getApi().commentDeleteBatch(id).compose(ioScheduler()).compose(ErrorTransformer()).compose(rxDialog(this, getString(R.string.string_deleting))).subscribe({
                                        myToast(getString(R.string.string_has_deleted))
                                        deleteCallback()
                                    }, {
                                        it.printStackTrace()
                                        if (it.message != null)
                                            myToast(it.message!!)
                                    })
                                }
                            }
                        } else
                            getApi().postReport(id, type).compose(ioScheduler()).compose(ErrorTransformer()).subscribe({
                                myToast(getString(R.string.string_has_reported))
                            }, {
                                it.printStackTrace()
                                if (it.message != null)
                                    myToast(it.message!!)
                            })
                    }
                }
            }
            .show()
}

/**
 * The owner menu is delete (index 0) and edit (index 1). Everyone else gets report (0), not
 * interested (1) and block blogger (2). Edit starts PostQaEditActivity with request code 40 and
 * passes beanJson and isPost as extras, so the result arrives in this activity's onActivityResult.
 */
fun deleteOrReportPost(activity: BaseActivity, userId: Int, id: Int, type: Int, isPost: Boolean, beanJson: String, deleteCallback: () -> Unit) = with(activity) {
    val isSelf = isSelf(userId)
    BottomListDialog(mContext, if (isSelf) listOf(mContext.getString(R.string.btn_delete), mContext.getString(R.string.btn_edit)) else listOf(mContext.getString(R.string.string_report), mContext.getString(R.string.string_not_interested), mContext.getString(R.string.string_block_blogger)))
            .setOnItemClickListener { di, index ->
                di.dismiss()
                if (isSelf) {
                    // These index checks must follow the order of the list built above; reordering
                    // the labels would run the wrong action.
                    if (index == 0) {
                        DialogUtil.showMsgDialog(mContext, mContext.getString(R.string.string_sure_to_delete), mContext.getString(R.string.cancel), mContext.getString(R.string.btn_ok)) { di, action ->
                            di.dismiss()
                            if (action == 1) {
                                // Same delete flow as the Context overload, but always through
                                // postDelete, whatever type is given.
                                getApi().postDelete(id).compose(ioScheduler()).compose(ErrorTransformer()).compose(rxDialog(mContext, mContext.getString(R.string.string_deleting))).subscribe({
                                    myToast(mContext.getString(R.string.string_has_deleted))
                                    deleteCallback()
                                }, {
                                    it.printStackTrace()
                                    if (it.message != null)
                                        myToast(it.message!!)
                                })
                            }
                        }
                    } else startActivityForResult<PostQaEditActivity>(40, "bean" to beanJson, "isPost" to isPost)
                } else when (index) {
                    // Report uses the post id and type. "Not interested" sends the post id with
                    // type 1, while block sends userId with type 2 so the author is targeted.
                    0 -> jubao(mContext, id, type)
                    1 -> notInterested(mContext, id, 1)
                    2 -> notInterested(mContext, userId, 2)
                }
            }
            .show()
}

/**
 * Confirms, then sends postReport(id, type). No progress dialog is shown, and success only shows a
 * toast.
 */
fun jubao(context: Context, id: Int, type: Int) {
    DialogUtil.showMsgDialog(context, context.getString(R.string.string_sure_to_report), context.getString(R.string.cancel), context.getString(R.string.btn_ok)) { di, action ->
        di.dismiss()
        if (action == 1) {
            getApi().postReport(id, type).compose(ioScheduler()).compose(ErrorTransformer()).subscribe({
                myToast(context.getString(R.string.string_has_reported))
            }, {
                it.printStackTrace()
                if (it.message != null)
                    myToast(it.message!!)
            })
        }
    }
}

fun notInterested(context: Context, id: Int, type: Int) {
    // Type 1 means "not interested". Any other value is treated as block for both the prompt and
    // the success toast, and the same type goes to noInteract.
    DialogUtil.showMsgDialog(context, if (type == 1) context.getString(R.string.string_sure_to_set_it_not_interested) else context.getString(R.string.string_sure_to_block_blogger), context.getString(R.string.cancel), context.getString(R.string.btn_ok)) { di, action ->
        di.dismiss()
        if (action == 1) {
            getApi().noInteract(id, type).compose(ioScheduler()).compose(ErrorTransformer()).subscribe({
                myToast(if (type == 1) context.getString(R.string.string_has_set) else context.getString(R.string.string_has_blocked))
            }, {
                it.printStackTrace()
                if (it.message != null)
                    myToast(it.message!!)
            })
        }
    }
}

/**
 * isFollow is the state before the tap: true unfollows, false follows.
 */
fun toggleFollow(context: Context, user_id: Int, isFollow: Boolean) {
    if (isFollow) {
        getApi().unFollow(user_id).compose(ioScheduler()).compose(ErrorTransformer()).compose(rxDialog(context)).subscribe({
            // Subscribers get a one-element ArrayList carrying the new state (false here, true
            // below). Nothing is posted when the request fails.
            EventBus.getDefault().post(arrayListOf(FollowChangeBean(user_id, false)))
        }, {
            it.printStackTrace()
            if (it.message != null)
                myToast(it.message!!)
        })
    } else getApi().follow(user_id).compose(ioScheduler()).compose(ErrorTransformer()).compose(rxDialog(context)).subscribe({
        EventBus.getDefault().post(arrayListOf(FollowChangeBean(user_id, true)))
    }, {
        it.printStackTrace()
        if (it.message != null)
            myToast(it.message!!)
    })
}


/**
 * A non-zero is_follow counts as followed, so any non-zero value unfollows.
 */
fun toggleTopicFollow(context: Context, pos: Int, bean: TopicListBean) {
    if (bean.is_follow != 0) {
        getApi().unTopicFollow(bean.id).compose(ioScheduler()).compose(ErrorTransformer()).compose(rxDialog(context)).subscribe({
            // Both branches post the same TopicFollowChangeBean(pos, id) with no new state.
            // Subscribers must flip the follow state of the item at pos themselves.
            EventBus.getDefault().post(TopicFollowChangeBean(pos, bean.id.toInt()))
        }, {
            it.printStackTrace()
            if (it.message != null)
                myToast(it.message!!)
        })
    } else getApi().topicFollow(bean.id).compose(ioScheduler()).compose(ErrorTransformer()).compose(rxDialog(context)).subscribe({
        EventBus.getDefault().post(TopicFollowChangeBean(pos, bean.id.toInt()))
    }, {
        it.printStackTrace()
        if (it.message != null)
            myToast(it.message!!)
    })
}
