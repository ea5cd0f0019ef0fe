/*
 * Binds one CommentBean to a comment row and handles its clicks, while subclasses decide what the
 * more, reply and open-thread actions do. setData fills avatar, name, time, text, the first media
 * preview, the like state and a nested list of sub-comments, and resets sub-comment paging each
 * time it runs. A like click calls the API, flips the like state in the bean on success and
 * rebinds through setData. The expand link pages sub-comments from the API into the nested
 * adapter, comparing mData and the current adapter to drop responses that arrive after the row was
 * rebound.
 */
package com.selvenor.petalarm.ui.social.holder

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.ButterKnife
import butterknife.OnClick

import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.social.PostDetailActivity
import com.selvenor.petalarm.ui.social.ViewImageVideoUtil
import com.selvenor.petalarm.ui.user.UserProfileActivity
import com.selvenor.petalarm.widget.ColorManager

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

import org.jetbrains.anko.startActivity

/**
 * 评论视图
 **/
abstract class CommentViewHolder(parent: ViewGroup)
    : BaseViewHolder<CommentBean>(parent, R.layout.item_rv_comment) {

    /**
     * Bean currently bound; onClick ignores clicks until setData has set it, and getSubCommentList
     * compares against it to spot a rebound row.
     */
    private var mData: CommentBean? = null
    var postDetailActivity: PostDetailActivity? = null
    val ivAvatar: ImageView = itemView.findViewById(com.torvivan.keepPet.R.id.ivAvatar)
    val tvName: TextView = itemView.findViewById(com.torvivan.keepPet.R.id.tvName)
    val tvTime: TextView = itemView.findViewById(com.torvivan.keepPet.R.id.tvTime)

    private val cvImage: View = itemView.findViewById(R.id.cvImage)
    private val ivImage: ImageView = itemView.findViewById(R.id.ivImage)
    private val ivVideoPlay: ImageView = itemView.findViewById(R.id.ivVideoPlay)

    private val tvContent: TextView = itemView.findViewById(R.id.tvContent)
    protected val llSubComment: View = itemView.findViewById(R.id.llSubComment)
    private val rvSubComment: RecyclerView = itemView.findViewById(R.id.rvSubComment)
    private val tvSubCommentMore: TextView = itemView.findViewById(R.id.tvSubCommentMore)
    private val tvComment: TextView = itemView.findViewById(R.id.tvComment)
    private val tvLike: TextView = itemView.findViewById(R.id.tvLike)

    /**
     * Next sub-comment page to request; starts at 1 on every bind and grows by one after each
     * successful load.
     */
    private var subCommentPage = 1
    /**
     * Stops overlapping sub-comment requests from repeated taps on the expand link.
     */
    private var subCommentLoading = false

    init {
        // Needed so the @OnClick method below is wired to its views; the fields above are looked
        // up by hand instead.
        ButterKnife.bind(this, itemView)
    }

    @OnClick(R.id.btnMore, R.id.tvComment,
            R.id.ivImage, R.id.tvContent,
            R.id.tvLike, com.torvivan.keepPet.R.id.ivAvatar)
    fun onClick(view: View) {
        val data = mData ?: return
        when (view.id) {
            R.id.btnMore -> onMore(data)
            R.id.tvComment -> onComment(data)
            R.id.ivImage -> ViewImageVideoUtil.view(context, data.resourceList, 0)
            R.id.tvContent -> toSubComment(data)
            R.id.tvLike -> {
                getApi().commentLike(data.id)
                        .compose(ioScheduler())
                        .compose(ErrorTransformer())
                        .compose(rxDialog(context))
                        .subscribe({
                            // Runs only after the server accepts the toggle; e.g. is_praise false
                            // with praise 5 becomes true with 6.
                            data.is_praise = !data.is_praise
                            if (data.is_praise) {
                                data.praise++
                            } else {
                                data.praise--
                            }
                            // Rebinding refreshes icon, count and color, but also rebuilds the
                            // sub-comment adapter and resets its paging to page 1.
                            setData(data)
                        }) {
                            it.printStackTrace()
                            it.message?.let { msg -> myToast(msg) }
                        }
            }
            com.torvivan.keepPet.R.id.ivAvatar -> {
                context.startActivity<UserProfileActivity>("key_user_id" to data.user_info.id)
            }
        }
    }

    abstract fun onComment(data: CommentBean, to_user_id: Int = 0)
    abstract fun onMore(data: CommentBean)
    abstract fun toSubComment(data: CommentBean)

    override fun setData(data: CommentBean) {
        mData = data
        subCommentPage = 1
        subCommentLoading = false

        ImageManager.loadCircleImage(data.user_info.avatar, ivAvatar)
        tvName.text = data.user_info.nickname
        // created_at is in seconds, so it is scaled to milliseconds before formatting.
        tvTime.text = TimeUtil.long2String("yyyy-MM-dd HH:mm", data.created_at.toLong() * 1000)

        tvContent.text = data.content

        val resourceList = data.resourceList
        // Only the first resource is previewed; null and empty lists both hide the media card.
        when {
            resourceList == null -> cvImage.visibility = View.GONE
            resourceList.isEmpty() -> cvImage.visibility = View.GONE
            else -> {
                cvImage.visibility = View.VISIBLE
                val it = resourceList[0]
                // The play overlay is hidden when that resource's type is 1 and shown for any
                // other type.
                ivVideoPlay.visibility = if (it.type == 1) View.GONE else View.VISIBLE
                ImageManager.load(it.image, ivImage)
            }
        }

        val sCommentNum = data.s_comment_num
        if (sCommentNum > 0) {
            llSubComment.visibility = View.VISIBLE
            // 子评论列表Adapter
            val listAdapter = object : RecyclerArrayAdapter<CommentBean>(context) {
                override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): SubCommentViewHolder {
                    return SubCommentViewHolder(parent, this)
                }
            }
            rvSubComment.adapter = listAdapter
            rvSubComment.layoutManager = LinearLayoutManager(context)
            // Shows the sub-comments already carried in the bean before any page is fetched.
            listAdapter.addAll(data.s_comments)

            // >2条则加上查看更多
            if (sCommentNum > 2) {
                tvSubCommentMore.visibility = View.VISIBLE
                tvSubCommentMore.text = "展开${sCommentNum}条回复"
                // The listener reads subCommentPage at tap time, so each tap asks for the next
                // page.
                tvSubCommentMore.setOnClickListener {
                    getSubCommentList(data, subCommentPage, listAdapter)
                }
            } else {
                tvSubCommentMore.visibility = View.GONE
            }
        } else {
            llSubComment.visibility = View.GONE
        }

        // The comment counter shows the sub-comment count, falling back to the label text when it
        // is 0.
        val commentNum = data.s_comment_num
        tvComment.text = when (commentNum) {
            0 -> context.getString(R.string.string_comment)
            else -> commentNum.toString()
        }
        ViewUtil.setDrawableLeft(tvLike, ResUtil.getDrawable(context,
                if (data.is_praise) R.drawable.ic_post_like_checked else R.drawable.ic_post_like))
        tvLike.text = data.praise.toString()
        tvLike.setTextColor(if (data.is_praise) ColorManager.zhuse else Color.parseColor("#B1B6C2"))
    }

    private fun getSubCommentList(data: CommentBean, page: Int,
                                  adapter: RecyclerArrayAdapter<CommentBean>) {
        // A tap while a request is in flight is ignored rather than queued.
        if (subCommentLoading) return
        subCommentLoading = true
        getApi().subCommentList(data.id, page)
                .compose(ioScheduler())
                .compose(ErrorTransformer())
                .subscribe({
                    // Drops the result if the row was rebound to another bean or adapter
                    // meanwhile; setData has already cleared the loading flag in that case.
                    if (mData !== data || rvSubComment.adapter !== adapter) return@subscribe
                    subCommentLoading = false
                    // Page 1 replaces the preview replies taken from the bean, so they are not
                    // shown twice.
                    if (page == 1) {
                        adapter.clear()
                    }
                    if (!it.isNullOrEmpty()) {
                        adapter.addAll(it)
                    }
                    // 不足一页说明没有更多了
                    if (it.size < 10) {
                        tvSubCommentMore.visibility = View.GONE
                    }
                    // E.g. page 1 returns 10 items, so the page becomes 2 and the link stays; page
                    // 2 returns 4, so the link hides.
                    subCommentPage++
                    adapter.notifyDataSetChanged()
                }) {
                    // Clears the flag only for the still-bound row, so a later tap can retry the
                    // same page.
                    if (mData === data && rvSubComment.adapter === adapter) subCommentLoading = false
                    it.printStackTrace()
                    it.message?.let { msg -> myToast(msg) }
                }
    }
}
