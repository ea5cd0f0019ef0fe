/*
 * Binds one social post to a feed row and handles taps on it. setData casts the ItemType payload
 * to a PostBean, keeps it in mData, and fills in the visibility label, follow icon, text,
 * distance, share count, badge, pinned marker and topic chip. onClick works on that same mData:
 * the visibility label opens a menu to flip public/private or edit, the follow icon toggles
 * following, and the topic chip opens the topic square. A tap before the first setData call does
 * nothing. Subclasses fill in edit and editPrivate, which are empty here.
 */
package com.selvenor.petalarm.ui.social.holder

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import butterknife.OnClick

import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.social.TopicSquareActivity
import com.selvenor.petalarm.ui.social.toggleFollow

import io.reactivex.Observable

import java.text.DecimalFormat

import module.bean.PostBean
import module.common.dialog.BottomListDialog
import module.common.viewholder.ItemType
import module.ext.ioScheduler
import module.ext.isSelf
import module.ext.myToast
import module.ext.rxDialog
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.util.DimenUtil
import module.util.ResUtil
import module.util.TextUtil
import module.util.TimeUtil
import module.util.ViewUtil
import module.widget.dialog.DialogUtil

/**
 * 关注模块ViewHolder，通用
 */
open class FollowViewHolder(parent: ViewGroup, private val isMine: Boolean = false) :
        BaseFollowViewHolder(parent, R.layout.item_rv_social_post2) {

    private val tvVisibility: TextView = itemView.findViewById(R.id.tvVisibility)

    private val tvContent: TextView = itemView.findViewById(R.id.tvContent)

    private val tvFollow: ImageView = itemView.findViewById(com.torvivan.keepPet.R.id.tvFollow)

    private val tvShare: TextView = itemView.findViewById(R.id.tvShare)

    private val tvDistance: TextView = itemView.findViewById(R.id.tvDistance)

    private val ivBadge: ImageView = itemView.findViewById(R.id.ivBadge)

    private val ivTop: ImageView = itemView.findViewById(R.id.ivTop)

    private val linTopic: FrameLayout = itemView.findViewById(R.id.linTopic)

    private val tvTopic: TextView = itemView.findViewById(com.torvivan.keepPet.R.id.tvTopic)

    /**
     * Read only in setData, so a change takes effect on the next bind. When false, the follow icon
     * stays hidden even on other users' posts.
     */
    var hasFollow: Boolean = true

    /**
     * Only the owner's list shows the visibility label. setData updates its icon and text but
     * never its visibility, so this choice lasts for the life of the holder.
     */
    init {
        if (isMine) {
            tvVisibility.visibility = View.VISIBLE
        } else {
            tvVisibility.visibility = View.GONE
        }
    }

    /**
     * Taps are routed by view id across two separate when blocks. The first handles the menu and
     * follow. The second handles the topic chip and runs only when topic_info is present.
     */
    @OnClick(2131298184, 2131297976, 2131297113, 2131296508)
    fun onClick(v: View) {
        mData?.let {
            when (v.id) {
                R.id.tvVisibility -> {
                    // Fixed when the menu opens: 24 * 3600 * 1000 = 86,400,000 ms. created_at holds
                    // epoch seconds, as in the base holder.
                    val isBeyond24Hours = System.currentTimeMillis() - it.info.created_at.toLong() * 1000 > 24 * 3600 * 1000

                    val list = mutableListOf<String>()
                    // The order of the menu entries must match the pos cases below: 0 toggles
                    // visibility and 1 edits. Visibility 0 means public, so the first entry offers
                    // a switch to private.
                    list.add(if (it.info.visibility == 0) "切换为私密" else "切换为公开")
                    list.add(if (isBeyond24Hours) "不可编辑" else "编辑")
                    BottomListDialog(context, list).setOnItemClickListener { dialog, pos ->
                        dialog.dismiss()
                        when (pos) {
                            0 -> {
                                // 1 - visibility sends the opposite value, for example 0 becomes
                                // 1. This only works when the field holds 0 or 1.
                                val api = (getApi().postVisibility(it.info.id, 1 - it.info.visibility).compose(ioScheduler())
                                        .compose(ErrorTransformer()) as Observable<Any>)
                                api.compose(rxDialog(context)).subscribe({ _ ->
                                    myToast("设置已生效")
                                    // Only the owner's list flips the local bean and rebinds it
                                    // through ItemType(1, it). For example, 0 becomes 1, and the
                                    // label then shows the private icon and text. Other hosts get
                                    // the editPrivate hook instead.
                                    if (isMine) {
                                        it.info.visibility = 1 - it.info.visibility
                                        setData(ItemType(1, it))

                                    } else {
                                        editPrivate()
                                    }
                                }, { error ->
                                    error.printStackTrace()
                                    error.message?.let { error -> myToast(error) }
                                })
                            }
                            1 -> {
                                // The edit entry still responds when it reads "不可编辑". Tapping it
                                // shows an explanation instead of calling edit.
                                if (isBeyond24Hours) {
                                    DialogUtil.showMsgDialog(context, "您发布的动态已超过24小时，无法再编辑。",
                                            null, "我知道了", null)
                                } else {
                                    edit()
                                }
                            }
                        }
                    }.show()
                }
                com.torvivan.keepPet.R.id.tvFollow -> {
                    // The current follow state is passed along. This holder does not change
                    // tvFollow itself, so the icon reflects the new state only after a rebind.
                    toggleFollow(context, it.user_info.id, it.user_info.isIs_follow)
                }
                else -> {}
            }

        }
        mData?.let { data ->
            data.topic_info?.let { topic ->
                when (v.id) {
                    R.id.linTopic -> {
                        TopicSquareActivity.starts(context, topic)
                    }
                }
            }
        }
    }

    override fun setData(data: ItemType) {
        super.setData(data)
        mData = data.data as PostBean
        // Only 0 counts as public. Any other value shows the private icon and text.
        val visibility = if (mData?.info?.visibility == 0) true else false
        ViewUtil.setDrawableLeft(tvVisibility, ResUtil.getDrawable(tvVisibility.context, if (visibility) R.drawable.ic_post_visibility_public else R.drawable.ic_post_visibility_private))
        tvVisibility.text = if (visibility) tvVisibility.context.getString(R.string.string_post_privacy_open) else tvVisibility.context.getString(R.string.string_post_privacy_close)
        val bFollow = mData?.user_info?.isIs_follow
        // The icon is hidden on the user's own posts, and whenever hasFollow is false.
        tvFollow.visibility = if (hasFollow && !isSelf(mData?.user_info?.id!!)) View.VISIBLE else View.GONE
        tvFollow.setImageResource(if (bFollow!!) R.drawable.ic_post_social_followed else R.drawable.ic_post_social_not_followed)
        tvContent.text = mData?.info?.content
        val format = DecimalFormat("0.0")
        // Distance is divided by 1000 and formatted to one decimal place. For example, 1530.0
        // becomes 1.53 and is shown as "1.5km".
        tvDistance.text = "${format.format(mData?.info?.distance?.div(1000))}km"
        val distance = mData?.info?.distance
        // The text is set first, but a distance of exactly 0.0 hides the label.
        tvDistance.visibility = if (distance == 0.0) View.GONE else View.VISIBLE
        //转发
        val shareNum = mData?.info?.shared_num
        // With zero shares the row shows the word label instead of "0".
        tvShare.text = if (shareNum == 0) "转发" else shareNum.toString()
        //是否是v
        ivBadge.visibility = if (mData?.user_info?.level == 0) View.GONE else View.VISIBLE
        //是否置顶
        ivTop.visibility = if (mData?.info?.is_top == 1) View.VISIBLE else View.GONE
        //话题
        mData?.topic_info?.let { topic ->
            linTopic.visibility = if (topic.name.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            tvTopic.text = topic.name
            // An empty topic color falls back to the default blue.
            tvTopic.setTextColor(Color.parseColor(if (TextUtil.isEmpty(topic.color)) "#5fb6ff" else topic.color))
        } ?: run {
            linTopic.visibility = View.INVISIBLE
        }
    }

    /**
     * 编辑动态
     */
    open fun edit() {

    }

    /**
     * 设置私密
     */
    open fun editPrivate() {

    }

    /**
     * With one image, it takes half of the screen width after removing the list padding on both
     * sides. For example, a width of 1080 and padding of 30 gives (1080 - 60) / 2 = 510.
     */
    override fun getImageLength(span: Int): Int {
        return if (span == 1) {
            (DimenUtil.getScreenWidth(context) - ResUtil.getDimen(context, R.dimen.list_padding) * 2) / 2
        } else {
            super.getImageLength(span)
        }
    }
}
