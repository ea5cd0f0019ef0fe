/*
 * Shows a paged list of messages for the message type passed in the fragment arguments, loading 10
 * per page from msgList. getData resets to page 1 on refresh, clears the adapter when a first page
 * arrives, appends the rows, stops load-more on a short page and only then moves to the next page.
 * The cancel action for each request is kept in requests and run in onDestroyView. ListViewHolder
 * draws each message (unread dot, time, label by message type, post preview) and sends row and
 * avatar clicks to the profile or post detail screens.
 */
package com.selvenor.petalarm.ui.social.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.ButterKnife
import butterknife.OnClick
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.social.PostDetailActivity
import com.selvenor.petalarm.ui.user.UserProfileActivity
import module.base.BaseListFragment
import module.bean.MsgBean
import module.ext.dp2px
import module.ext.ioScheduler
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.TextUtil
import module.util.TimeUtil
import module.util.image.ImageManager
import module.ext.myToast
import org.jetbrains.anko.internals.AnkoInternals

/**
 * 消息列表
 */
class MessageListFragment : BaseListFragment<MsgBean>() {
    /**
     * Sent with every msgList request; set from the "type" argument in initData, and 0 when there
     * are no arguments or no such key.
     */
    private var type = 0

    /** Cancels page requests that are still running when the view goes away. */
    private val requests = mutableListOf<() -> Unit>()
    /**
     * Every view type gets the same ListViewHolder.
     */
    override fun onCreateVH(
        parent: ViewGroup,
        viewType: Int
    ): ListViewHolder {
        return ListViewHolder(parent)
    }

    override fun initData(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.initData(view, savedInstanceState)
        type = arguments?.getInt("type", 0) ?: 0
    }

    override fun getData(isRefresh: Boolean) {
        rvList.setBackgroundColor(Color.WHITE)
        if (isRefresh) {
            // A refresh restarts at page 1, so the success handler below clears the old rows
            // before adding new ones.
            page = 1
        }
        // The page size 10 here must match the size < 10 check below, or load-more would stop too
        // early or too late.
        val request = getApi().msgList(
            page, 10,
            type
        )
            .compose(ioScheduler())
            .compose(ErrorTransformer<List<MsgBean>>())
            .doFinally { rvList.isRefreshing = false }
            .subscribe({ t: List<MsgBean>? ->
                if (page == 1) {
                    // Only the first page replaces the content; later pages are appended to it.
                    mListAdapter.clear()
                }
                if (t != null && t.isNotEmpty()) {
                    mListAdapter.addAll(t)
                }
                // A page shorter than requested ends paging, e.g. 7 rows for a size of 10.
                if (t!!.size < 10) {
                    mListAdapter.stopMore()
                }
                mListAdapter.notifyDataSetChanged()
                // Page advances only on success, so after an error the next load asks for the same
                // page again.
                page++
            }) { t: Throwable ->
                t.printStackTrace()
                t.message?.myToast()
                // Error path leaves page unchanged and pauses load-more instead of stopping it.
                mListAdapter.pauseMore()
            }
        // One entry is added per call and kept until the view is destroyed.
        requests.add { request.dispose() }
    }

    override fun onDestroyView() {
        // Runs before super, so no pending result reaches rvList or the adapter after the view is
        // gone.
        requests.forEach { it.invoke() }
        requests.clear()
        super.onDestroyView()
    }

    inner class ListViewHolder(parent: ViewGroup) : BaseViewHolder<MsgBean>(
        parent,
        R.layout.item_rv_msg
    ) {

        private val ivAvatar: ImageView
        private val ivFlagUnread: ImageView
        private val tvName: TextView
        private val tvType: TextView
        private val tvTime: TextView
        private val ivImage: ImageView
        private val tvContent: TextView

        init {
            // Binding is what wires the @OnClick handler on the avatar.
            ButterKnife.bind(
                this,
                itemView
            )
            // Some ids come from com.torvivan.keepPet.R and others from the app's R. Each one must
            // exist in item_rv_msg or the cast fails.
            ivAvatar = itemView.findViewById<View>(com.torvivan.keepPet.R.id.ivAvatar) as ImageView
            ivFlagUnread = itemView.findViewById<View>(R.id.ivFlagUnread) as ImageView
            tvName = itemView.findViewById<View>(com.torvivan.keepPet.R.id.tvName) as TextView
            tvType = itemView.findViewById<View>(com.torvivan.keepPet.R.id.tvType) as TextView
            tvTime = itemView.findViewById<View>(com.torvivan.keepPet.R.id.tvTime) as TextView
            ivImage = itemView.findViewById<View>(R.id.ivImage) as ImageView
            tvContent = itemView.findViewById<View>(R.id.tvContent) as TextView
            // A click anywhere on the row, looked up by dataPosition so it always uses the row's
            // current item.
            itemView.setOnClickListener(View.OnClickListener { v: View? ->
                val item =
                    mListAdapter.getItem(dataPosition) as MsgBean
                // This local shadows the fragment's type field: it is the message's own type, not
                // the list filter.
                val type = item.information.type
                val post_type = item.information.post_type
                val postContentBean = item.info
                val infoType = postContentBean?.type
                //消息类型：1为关注 2为点赞 3为评论
                if (post_type == 3) {
                    // Rows with post_type 3 do nothing on click.
                    return@OnClickListener
                }
                // Type 1 opens the sender's profile; otherwise the post opens only when info.type
                // is 1 or 2, and any other case does nothing.
                if (type == 1) {
                    AnkoInternals.internalStartActivity(
                        requireActivity(),
                        UserProfileActivity::class.java,
                        arrayOf("key_user_id" to item.user_info.id)
                    )
                } else if (infoType == 1 || infoType == 2) {
                    AnkoInternals.internalStartActivity(
                        requireActivity(),
                        PostDetailActivity::class.java,
                        arrayOf("key_id" to item.information.link_id)
                    )
                }
            })
        }

        /**
         * Avatar taps always open the sender's profile, whatever the message type.
         */
        @OnClick(com.torvivan.keepPet.R.id.ivAvatar)
        fun onClick(view: View) {
            val item = mListAdapter.getItem(dataPosition)
            when (view.id) {
                com.torvivan.keepPet.R.id.ivAvatar -> AnkoInternals.internalStartActivity(
                    requireActivity(),
                    UserProfileActivity::class.java,
                    arrayOf("key_user_id" to item.user_info.id)
                )
            }
        }

        override fun setData(data: MsgBean) {
            //动态信息
            val postContent = data.info
            //消息类型：1为关注 2为点赞 3为评论
            val msgType = data.information.type
            val postType = postContent?.type
            ImageManager.loadCircleImage(
                data.user_info.avatar,
                ivAvatar
            )
            // Only is_read == 0 shows the unread dot; any other value hides it.
            if (data.information.is_read == 0) {
                ivFlagUnread.visibility = View.VISIBLE
            } else {
                ivFlagUnread.visibility = View.GONE
            }
            tvName.text = data.user_info.nickname
            // created_at is in seconds and is multiplied by 1000 to get the milliseconds TimeUtil
            // expects.
            tvTime.text = TimeUtil.long2String(
                "yyyy-MM-dd HH:mm",
                data.information.created_at
                    .toLong() * 1000
            )
            // Types 1 and 2 get their own labels; every other type shows the commented label.
            tvType.text = when (msgType) {
                1 -> getString(R.string.string_followed_you)
                2 -> getString(R.string.string_liked_you)
                else -> if (postType == 1) getString(R.string.string_commented_to_you) else getString(R.string.string_commented_to_you)
            }
            // Type 1 messages have no post preview, so image and text are hidden.
            if (msgType == 1) {
                ivImage.visibility = View.GONE
                tvContent.visibility = View.GONE
            } else {
                // Only the first resource is shown, as a 48dp square with 8dp corners; both
                // branches set visibility because holders are reused.
                if (postContent?.resources != null && postContent.resources.size > 0) {
                    ivImage.visibility = View.VISIBLE
                    ImageManager.load(
                        postContent.resources[0].image,
                        ivImage,
                        dp2px(48f),
                        dp2px(48f),
                        dp2px(8f)
                    )
                } else {
                    ivImage.visibility = View.GONE
                }
                // Content text is shown only when it is not empty.
                if (!TextUtil.isEmpty(data.information.content)) {
                    tvContent.visibility = View.VISIBLE
                    tvContent.text = data.information.content
                } else {
                    tvContent.visibility = View.GONE
                }
            }
        }
    }
}
