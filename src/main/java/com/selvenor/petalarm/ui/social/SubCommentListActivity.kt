/*
 * Shows one comment, passed in as JSON, as a header above a paged list of its replies, and lets
 * the user reply, like, delete or report. initData parses the parent into parentBean and adds
 * HeaderView. getData then pages replies from the server, using lastId as the cursor. Replies,
 * deletions and likes edit parentBean's counters in place and set changed, so finish hands the
 * caller RESULT_OK. The reply dialog opens from the input card, from the header's comment button,
 * or from a tap on another user's reply, which addresses the reply to that user.
 */
package com.selvenor.petalarm.ui.social

import android.app.Activity
import android.os.Bundle
import android.text.SpannableString
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.social.dialog.InputTextImageDialog
import com.selvenor.petalarm.ui.user.UserProfileActivity

import module.base.BaseListActivity
import module.bean.CommentBean
import module.ext.ioScheduler
import module.ext.isSelf
import module.ext.myToast
import module.ext.rxDialog
import module.net.UploadFileManager
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.DimenUtil
import module.util.ResUtil
import module.util.SpannableStringUtil
import module.util.TimeUtil
import module.util.ViewUtil
import module.util.image.ImageManager
import module.widget.LinearItemDecoration

import org.jetbrains.anko.startActivity

class SubCommentListActivity : BaseListActivity<CommentBean>() {

    /**
     * Paging cursor holding the id of the last reply in the adapter; 0 means the next response is
     * a first page and replaces the list.
     */
    private var lastId = 0
    /**
     * Sent with every new reply; stays 0 when the "postId" extra is absent, since 0 is its own
     * default.
     */
    private var postId = 0
    /**
     * The comment whose replies are listed; set in initData before any load, read by the header
     * and by every request, and its s_comment_num, praise and like flag are changed in place.
     */
    private lateinit var parentBean: CommentBean

    /**
     * Once set it never goes back to false, so a single change anywhere makes finish report
     * RESULT_OK.
     */
    private var changed = false //评论数据发生变化

    /**
     * The input card replies to the parent comment itself, so no to_user_id is sent.
     */
    @OnClick(R.id.cvInput)
    fun onClick(view: View) {
        when (view.id) {
            R.id.cvInput -> {
                showCommentDialog(null)
            }
        }
    }

    override fun onCreateVH(parent: ViewGroup, viewType: Int): ListViewHolder {
        return ListViewHolder(parent)
    }

    /**
     * Always reports more data; the end of paging is signalled instead by stopMore in getData.
     */
    override fun hasNoMore(): Boolean {
        return false
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        UploadFileManager.get().clear()
        postId = intent.getIntExtra("postId", postId)
        // The caller must put the parent comment as fastjson text under "bean", because the header
        // and every request dereference parentBean.
        parentBean = JSONObject.parseObject(intent.getStringExtra("bean"), object : TypeReference<CommentBean>() {})
        // Added before any data arrives, so the parent stays above the first reply.
        mListAdapter.addHeader(HeaderView())
        rvList.addItemDecoration(LinearItemDecoration(getColorById(R.color.divider_default)))
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_sub_comment_list
    }

    override fun getData(isRefresh: Boolean) {
        // A refresh resets the cursor, so the response handler clears the adapter before adding
        // the new page.
        if (isRefresh) {
            lastId = 0
        }
        getApi().subCommentList(parentBean.id, lastId)
                .compose(ioScheduler())
                .compose(ErrorTransformer<List<CommentBean>>())
                .doFinally { rvList.setRefreshing(false) }
                .subscribe({ list ->
                    if (lastId == 0) {
                        mListAdapter.clear()
                    }
                    if (list != null && !list.isEmpty()) {
                        mListAdapter.addAll(list)
                        // The cursor advances to the last item now in the adapter; for example, a
                        // page with ids 12, 9, 7 makes lastId 7 for the next request.
                        lastId = mListAdapter.getItem(mListAdapter.count - 1).id
                    }
                    // A short page counts as the last one: 7 replies ends load-more, while exactly
                    // 10 allows another request.
                    if (list.size < 10) {
                        mListAdapter.stopMore()
                    }
                    mListAdapter.notifyDataSetChanged()
                }) { e ->
                    e.printStackTrace()
                    e.message?.myToast()
                    // Pauses load-more instead of stopping it, so paging can be resumed after the
                    // error.
                    mListAdapter.pauseMore()
                }
    }

    //文字回复
    private fun showCommentDialog(bean: CommentBean?) {
        val dialog = InputTextImageDialog(mContext as Activity)
        // The image picker is hidden, so the dialog only gathers text.
        dialog.ivImage.visibility = View.GONE
        // With a target reply, the title names that reply's author; otherwise it is a plain reply
        // to the parent.
        dialog.tvTitle.text = if (bean == null) "回复" else "回复：${bean.user_info.nickname}"
        dialog.setOkCallback { content, images ->
            //图片暂不使用
            getApi().commentAdd(postId, content, "[]", mutableMapOf<String, String>().apply {
                put("p_comment_id", parentBean.id.toString())
                if (bean != null) {
                    put("to_user_id", bean.user_info.id.toString())
                }
            })
                    .compose(ioScheduler())
                    .compose(ErrorTransformer<Any>())
                    .compose(rxDialog(mContext, "提交中..."))
                    .subscribe({
                        dialog.dismiss()
                        // The parent's reply count is bumped locally rather than fetched again.
                        parentBean.s_comment_num++
                        changed = true
                        // The second true also fires the refresh listener, so the list reloads and
                        // the new reply appears.
                        rvList.setRefreshing(true, true)
                        myToast("评论已发布")
                    }) { e ->
                        e.printStackTrace()
                        e.message?.let { myToast(it) }
                    }
        }
        dialog.show()
    }

    private fun uploadEnd() {
        dismissProgressDialog()
    }

    override fun finish() {
        if (changed) {
            // Without a change, no result is set, so the caller gets the default result.
            setResult(Activity.RESULT_OK)
        }
        super.finish()
    }

    /**
     * One reply row: its views are looked up with findViewById, and the ButterKnife binding wires
     * the avatar and more-button clicks to onClick.
     */
    inner class ListViewHolder(parent: ViewGroup) : BaseViewHolder<CommentBean>(parent, R.layout.item_rv_sub_comment) {
        val ivAvatar: ImageView = itemView.findViewById(com.torvivan.keepPet.R.id.ivAvatar)
        val tvName: TextView = itemView.findViewById(com.torvivan.keepPet.R.id.tvName)
        val tvTime: TextView = itemView.findViewById(com.torvivan.keepPet.R.id.tvTime)
        private val tvContent: TextView = itemView.findViewById(R.id.tvContent)

        init {
            ButterKnife.bind(this, itemView)
            itemView.setOnClickListener {
                // The item is read at tap time through dataPosition instead of being captured in
                // setData, so a recycled holder acts on the reply it shows now.
                val bean = mListAdapter.getItem(dataPosition)
                //回复非本人
                if (!isSelf(bean.user_info.id)) {
                    showCommentDialog(bean)
                }
            }
        }

        @OnClick(R.id.btnMore, com.torvivan.keepPet.R.id.ivAvatar)
        fun onClick(view: View) {
            val bean = mListAdapter.getItem(dataPosition)
            when (view.id) {
                com.torvivan.keepPet.R.id.ivAvatar -> {
                    context.startActivity<UserProfileActivity>("key_user_id" to bean.user_info.id)
                }
                R.id.btnMore -> {
                    // The callback runs only after the delete succeeds: it drops the row and
                    // lowers the parent's count, and changed lets the caller reload.
                    deleteOrReportPost(mContext, bean.user_info.id, bean.id, 2) {
                        //删除了，刷新当前adapter
                        mListAdapter.remove(dataPosition)
                        parentBean.s_comment_num--
                        changed = true
                        mListAdapter.notifyDataSetChanged()
                    }
                }
            }
        }

        override fun setData(data: CommentBean) {
            ImageManager.loadCircleImage(data.user_info.avatar, ivAvatar)
            // Shows "A 回复 B" only when the reply targets a user and to_user_info is present;
            // to_user_info is read as a map for its "nickname" key, and the word 回复 is drawn in
            // gray.
            tvName.text = if (data.to_user_id > 0 && null != data.to_user_info) {
                val text = SpannableString("${data.user_info.nickname} 回复 ${(data.to_user_info as? Map<*, *>)?.get("nickname")}")
                SpannableStringUtil.foregroundColor(text,
                        "回复",
                        getColorById(R.color.color_999999))
                text
            } else data.user_info.nickname
            tvTime.text = TimeUtil.long2Short(data.created_at)
            tvContent.text = data.content
        }

    }

    /**
     * Header row that renders parentBean; its fields and clicks are attached by ButterKnife in
     * onCreateView, and onBindView redraws it from parentBean each time.
     */
    inner class HeaderView : RecyclerArrayAdapter.ItemView {

        @BindView(com.torvivan.keepPet.R.id.ivAvatar)
        lateinit var ivAvatar: ImageView

        @BindView(com.torvivan.keepPet.R.id.tvName)
        lateinit var tvName: TextView

        @BindView(com.torvivan.keepPet.R.id.tvTime)
        lateinit var tvTime: TextView

        @BindView(R.id.cvImage)
        lateinit var cvImage: CardView
        @BindView(R.id.ivImage)
        lateinit var ivImage: ImageView
        @BindView(R.id.ivVideoPlay)
        lateinit var ivVideoPlay: ImageView

        @BindView(R.id.tvContent)
        lateinit var tvContent: TextView

        @BindView(R.id.tvComment)
        lateinit var tvComment: TextView
        @BindView(R.id.tvLike)
        lateinit var tvLike: TextView

        override fun onCreateView(parent: ViewGroup?): View {
            val view = inflater.inflate(R.layout.item_rv_comment, null)
            ButterKnife.bind(this, view)
            val lp = cvImage.layoutParams
            // Makes the image card square at half the screen width, for example 540 by 540 on a
            // 1080-pixel-wide screen.
            lp.height = DimenUtil.getScreenWidth(mContext) / 2
            lp.width = lp.height
            return view
        }

        @OnClick(R.id.btnMore, R.id.btnComment, R.id.btnLike, com.torvivan.keepPet.R.id.ivAvatar, R.id.ivImage)
        fun onClick(view: View) {
            // Every header action works on the parent comment, not on a list item.
            val bean = parentBean
            when (view.id) {
                R.id.btnComment -> {
                    showCommentDialog(null)
                }
                R.id.btnMore -> {
                    // Deleting the parent leaves nothing to show, so the screen closes, with
                    // changed set first so the caller reloads.
                    deleteOrReportPost(mContext, bean.user_info.id, bean.id, 2) {
                        changed = true
                        finish()
                    }
                }
                R.id.btnLike -> {
                    getApi().commentLike(bean.id)
                            .compose(ioScheduler())
                            .compose(ErrorTransformer<Any>())
                            .compose(rxDialog(mContext))
                            .subscribe({
                                changed = true
                                // After the server accepts the like call, the flag flips and
                                // praise moves one step in the same direction: a liked comment
                                // with praise 5 becomes unliked with 4.
                                bean.isIs_praise = !bean.isIs_praise
                                if (bean.isIs_praise) bean.praise++ else bean.praise--
                                // Rebinding redraws the header from parentBean, with the like icon
                                // and count that the server now holds.
                                onBindView(null)
                            }) { e ->
                                e.printStackTrace()
                                val msg = e.message
                                if (null != msg) {
                                    myToast(msg)
                                }
                            }
                }
                com.torvivan.keepPet.R.id.ivAvatar -> {
                    startActivity<UserProfileActivity>("key_user_id" to bean.user_info.id)
                }
            }
        }

        override fun onBindView(headerView: View?) {
            // The activity title carries the reply count, so it follows every change to
            // s_comment_num once the header is bound again.
            title = "${parentBean.s_comment_num}条评论"
            ImageManager.loadCircleImage(parentBean.user_info.avatar, ivAvatar)
            tvName.text = parentBean.user_info.nickname
            tvTime.text = TimeUtil.long2Short(parentBean.created_at)

            tvContent.text = parentBean.content

            val commentNum = parentBean.s_comment_num
            // A count of zero shows the label string instead of "0"; likes are shown the same way
            // below.
            tvComment.text = if (commentNum == 0) getString(R.string.string_comment)
            else commentNum.toString()
            ViewUtil.setDrawableLeft(tvLike, if (parentBean.isIs_praise)
                ResUtil.getDrawable(mContext, R.drawable.ic_post_like_checked)
            else ResUtil.getDrawable(mContext, R.drawable.ic_post_like))
            val like = parentBean.praise
            tvLike.text = if (like == 0) getString(R.string.string_dianzan)
            else like.toString()
        }
    }
}
