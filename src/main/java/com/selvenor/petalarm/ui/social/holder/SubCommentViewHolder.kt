/*
 * Binds one reply row in a comment list: the author's avatar, nickname, post time and content,
 * plus a like counter whose icon and colour follow the praise state. A single click handler, keyed
 * by view id, sends taps to one of four actions: the more menu (delete or report, then drop the
 * row), the author's profile, a reply dialog, or the like toggle. The holder keeps the last bound
 * CommentBean in mData, and every action works on that bean. Liking changes the bean in place and
 * rebinds it. Replies are posted against PostDetailActivity.postId.
 */
package com.selvenor.petalarm.ui.social.holder

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.ButterKnife
import butterknife.OnClick

import com.google.gson.internal.LinkedTreeMap
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.social.PostDetailActivity
import com.selvenor.petalarm.ui.social.deleteOrReportPost
import com.selvenor.petalarm.ui.user.UserProfileActivity
import com.selvenor.petalarm.widget.ColorManager
import com.selvenor.petalarm.widget.dialog.CommentDialog

import java.util.LinkedHashMap

import module.bean.CommentBean
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.rxDialog
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.util.ResUtil
import module.util.TimeUtil
import module.util.ViewUtil
import module.util.image.ImageManager

import org.jetbrains.anko.internals.AnkoInternals

import retrofit2.http.FieldMap

class SubCommentViewHolder(parent: ViewGroup?, private val adapter: RecyclerArrayAdapter<CommentBean>) : BaseViewHolder<CommentBean>(parent, R.layout.item_sub_comment) {
    val ivAvatar: ImageView
    val tvName: TextView
    val tvTime: TextView
    private val tvContent: TextView
    private val tvLike: TextView
    private var commentDialog: CommentDialog? = null
    /**
     * Last bean given to setData. It is null until the first bind, so a click before then falls
     * through the ?.apply and does nothing.
     */
    private var mData: CommentBean? = null

    init {
        ivAvatar = itemView.findViewById(R.id.ivAvatar)
        tvName = itemView.findViewById(R.id.tvName)
        tvTime = itemView.findViewById(R.id.tvTime)
        tvContent = itemView.findViewById(R.id.tvContent)
        tvLike = itemView.findViewById(R.id.tvSubLike)
        // The views are already found by hand above, so this bind only wires the @OnClick handler
        // to its four ids.
        ButterKnife.bind(this, itemView)
    }

    @OnClick(R.id.btnMore, R.id.ivAvatar, R.id.tvContent, R.id.tvSubLike)
    fun onClick(view: View) {
        mData?.apply {
            when (view.id) {
                R.id.btnMore -> {
                    deleteOrReportPost(context, user_info!!.id, id, 2) {
                        // The position is read again inside the callback because the row may have
                        // moved or been unbound while the request ran. NO_POSITION skips the
                        // removal.
                        if (adapterPosition == RecyclerView.NO_POSITION) return@deleteOrReportPost
                        adapter.remove(adapterPosition)
                    }
                }
                // Opens the author's profile, passing the author's id under the "key_user_id"
                // extra.
                R.id.ivAvatar -> AnkoInternals.internalStartActivity(context, UserProfileActivity::class.java, arrayOf("key_user_id" to user_info.id))
                R.id.tvContent -> showCommentDialog(this)
                R.id.tvSubLike -> onPraise(this)
            }
        }
    }

    override fun setData(data: CommentBean) {
        mData = data
        ImageManager.loadCircleImage(data.user_info.avatar, ivAvatar)
        tvName.text = data.user_info.nickname
        // created_at is in seconds, and TimeUtil takes milliseconds. For example, 1700000000
        // becomes 1700000000000 before formatting.
        tvTime.text = TimeUtil.long2String("yyyy-MM-dd HH:mm", data.created_at.toLong() * 1000)
        tvContent.text = data.content
        // This must run after the plain content is set, because it may replace that text with the
        // highlighted reply form.
        setSubComment(data)
        ViewUtil.setDrawableLeft(tvLike, ResUtil.getDrawable(context,
                if (data.isIs_praise) R.drawable.ic_post_like_checked
                else R.drawable.ic_post_like))
        tvLike.text = data.praise.toString()
        // A liked comment uses ColorManager.zhuse. Otherwise the text is a fixed grey.
        tvLike.setTextColor(if (data.isIs_praise) ColorManager.zhuse else Color.parseColor("#B1B6C2"))
    }


    /**
     * 点赞
     */
    fun onPraise(data: CommentBean) {
        // Liking and unliking use the same request, and the new state is not read from the
        // response. On success the local flag is flipped and the count moves with it. For example,
        // praise 5 and not liked becomes liked with 6, and a second tap returns to 5. A failure
        // shows its message as a toast, if it has one.
        getApi().commentLike(data.id)
                .compose(ioScheduler())
                .compose(ErrorTransformer())
                .compose(rxDialog(context))
                .subscribe({
                    data.isIs_praise = !data.isIs_praise
                    if (data.isIs_praise) {
                        data.praise += 1
                    } else {
                        data.praise -= 1
                    }
                    // Rebinding redraws the icon, count and colour from the changed bean.
                    setData(data)
                }, { it ->
                    it.printStackTrace()
                    it.message?.run {
                        myToast(this)
                    }
                })
    }

    /**
     * 显示评论弹窗
     */
    fun showCommentDialog(bean: CommentBean?) {
        // Each call builds a new dialog and replaces the stored one, so saveComment dismisses only
        // the latest dialog.
        commentDialog = CommentDialog(context)
        if (bean?.user_info?.nickname != null) {
            commentDialog?.setHintText("回复 " + bean.user_info.nickname)
        }
        commentDialog?.setOnSendClickListener(object : CommentDialog.SendClickListener {
            override fun onSendEvent(content: String) {
                // The map names the parent comment and the user being replied to. With a null bean
                // it stays empty.
                saveComment(PostDetailActivity.postId, content, LinkedHashMap<String, String>().apply {
                    bean?.run {
                        this@apply["p_comment_id"] = id.toString()
                        this@apply["to_user_id"] = user_info.id.toString()
                    }
                })
            }
        })
        commentDialog?.show()
    }

    /**
     * 提交评论
     */
    private fun saveComment(postId: Int, content: String, @FieldMap map: Map<String, String>) {
        getApi().commentAdd(postId, content, "[]", map)
                .compose(ioScheduler())
                .compose(ErrorTransformer())
                .compose(rxDialog(context, "提交中..."))
                .subscribe({
                    // On success the dialog closes and a toast confirms. The list is not refreshed
                    // here.
                    commentDialog?.dismiss()
                    myToast("评论已发布")
                }, { it ->
                    it.printStackTrace()
                    it.message?.run {
                        myToast(this)
                    }
                })
    }

    // 被回复用户的昵称高亮显示在内容前
    private fun setSubComment(bean: CommentBean) {
        val to_user_info = bean.to_user_info
        // The reply target only counts when Gson has parsed it into a LinkedTreeMap. Any other
        // value leaves the plain content as it is.
        if (to_user_info is LinkedTreeMap<*, *>) {
            @Suppress("UNCHECKED_CAST")
            val nickname = (to_user_info as LinkedTreeMap<String, Any>)["nickname"] as String?
            if (!TextUtils.isEmpty(nickname)) {
                val str = "回复$nickname${bean.content}"
                val spannableString = SpannableString(str)
                val span = ForegroundColorSpan(ColorManager.titleTishixingwenzi)
                // The prefix "回复" is two characters long, so the span starts at index 2 and covers
                // the nickname only. For example, the nickname "Ann" colours indices 2 to 5, and
                // the content after it keeps the default colour.
                spannableString.setSpan(span, 2, 2 + nickname!!.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                tvContent.text = spannableString
            }
        }
    }
}
