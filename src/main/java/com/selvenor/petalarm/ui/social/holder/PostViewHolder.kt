/*
 * Extends BasePostViewHolder to render a feed post, picking the other-profile layout when
 * otherProfile is true, and adds pendant, share count, badge and topic views on top of the base
 * binding. setData runs the base binding first and then fills these views from the same PostBean,
 * which the click handler later reads through the inherited mData. Tapping the visibility label
 * opens a bottom menu for switching between public and private, editing within 24 hours of
 * creation and, when isSelf is true for the post's user, deleting through the API. The follow and
 * topic taps hand off to toggleFollow and TopicSquareActivity. Subclasses react to edits,
 * visibility changes and deletions by overriding edit, editPrivate and deletePosition, which are
 * empty here.
 */
package com.selvenor.petalarm.ui.social.holder

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import butterknife.OnClick

import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.social.TopicSquareActivity
import com.selvenor.petalarm.widget.ColorManager
import com.selvenor.petalarm.widget.relativeLayout.CircleBorderRelativeLayout

import module.bean.PostBean
import module.common.dialog.BottomListDialog
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.rxDialog
import module.ext.isSelf
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.util.DimenUtil
import module.util.ResUtil
import module.util.TimeUtil
import module.util.image.ImageManager
import module.widget.dialog.DialogUtil

import com.selvenor.petalarm.ui.social.toggleFollow

open class PostViewHolder(parent: ViewGroup, private val isMine: Boolean = false, private val otherProfile: Boolean = false) :
    BasePostViewHolder(parent, if (otherProfile)
        R.layout.item_rv_social_post_other_profile else R.layout.item_rv_social_post3, otherProfile) {
    private val tvVisibility = itemView.findViewById<TextView>(R.id.tvVisibility)
    private val tvContent = itemView.findViewById<TextView>(R.id.tvContent)
    private val tvFollow = itemView.findViewById<ImageView>(com.torvivan.keepPet.R.id.tvFollow)
    private val tvShare = itemView.findViewById<TextView>(R.id.tvShare)
    private val tvDistance = itemView.findViewById<TextView>(R.id.tvDistance)
    private val ivBadge = itemView.findViewById<ImageView>(R.id.ivBadge)
    private val ivTop = itemView.findViewById<ImageView>(R.id.ivTop)
    val ivPendants: ImageView = itemView.findViewById(com.torvivan.keepPet.R.id.ivPendants)

    //话题
    private val linTopic = itemView.findViewById<FrameLayout>(R.id.linTopic)
    private val circleBg = itemView.findViewById<CircleBorderRelativeLayout>(R.id.circleBgTop)
    private val tvTopic = itemView.findViewById<TextView>(com.torvivan.keepPet.R.id.tvTopic)

    /**
     * Starts true and is reached only through hasFollow; nothing in this class reads it to update
     * a view.
     */
    private var mHasFollow = true


    @OnClick(R.id.tvVisibility, R.id.tvFollow, R.id.tvShare, R.id.tvDistance, R.id.linTopic)
    fun onClick(v: View) {
        mData?.let {
            when (v.id) {
                R.id.tvVisibility -> {
                    // created_at is in seconds, so it is scaled to milliseconds before being
                    // compared with the clock; a post made 25 hours ago gives 90000000 ms, which
                    // exceeds 86400000 ms, so the menu marks it as not editable.
                    val moreThan24H = System.currentTimeMillis() - it.info.created_at.toLong() * 1000 > 24 * 3600 * 1000L

                    val list = arrayListOf<String>()
                    // Menu order must match the when below: index 0 toggles visibility, 1 edits
                    // and 2 deletes. The delete entry is added only when isSelf is true, so index
                    // 2 cannot be picked otherwise.
                    list.add(if (it.info.visibility == 0) "切换为私密" else "切换为公开")
                    list.add(if (moreThan24H) "不可编辑" else "编辑")
                    if (isSelf(it.user_info.id)) {
                        list.add(context.getString(R.string.btn_delete))
                    }
                    BottomListDialog(context, list).setOnItemClickListener { di, index ->
                        di.dismiss()
                        when (index) {
                            0 -> {
                                val post = it
                                // 1 - visibility maps 0 to 1 and 1 to 0, so the request asks for
                                // the opposite of the current state.
                                getApi().postVisibility(post.info.id, 1 - post.info.visibility)
                                    .compose(ioScheduler())
                                    .compose(ErrorTransformer())
                                    .compose(rxDialog(context))
                                    .subscribe({
                                        context.getString(R.string.string_success_commit).myToast()
                                        // On the user's own list the bean is flipped in place and
                                        // rebound through setData. Elsewhere the local bean keeps
                                        // its old visibility, and editPrivate lets a subclass
                                        // refresh instead.
                                        if (isMine) {
                                            post.info.visibility = 1 - post.info.visibility
                                            setData(post)
                                        } else {
                                            editPrivate()
                                        }
                                    }, {
                                        it.printStackTrace()
                                        it.message?.myToast()
                                    })
                            }
                            // moreThan24H was computed when the menu opened, so a choice made
                            // later still uses that earlier result.
                            1 -> if (moreThan24H) {
                                DialogUtil.showMsgDialog(context, "您发布的动态已超过24小时，无法再编辑。", null, "我知道了", null)
                            } else {
                                edit()
                            }
                            2 ->
                                DialogUtil.showMsgDialog(context, "确定删除吗？",
                                    "我再想想", "确定") { di, which ->
                                    di.dismiss()
                                    // Only which == 1 sends the delete request; any other button
                                    // just closes the dialog.
                                    if (which == 1) {
                                        getApi().postDelete(it.info.id)
                                            .compose(ioScheduler())
                                            .compose(ErrorTransformer())
                                            .compose(rxDialog(context))
                                            .subscribe({
                                                // dataPosition is read when the request succeeds, so
                                                // it gives the row's position at that moment; the
                                                // default deletePosition removes nothing.
                                                deletePosition(dataPosition)
                                            }, {
                                                it.printStackTrace()
                                                it.message?.myToast()
                                            })
                                    }
                                }
                        }
                    }.show()
                }
                com.torvivan.keepPet.R.id.tvFollow -> {
                    // The current isIs_follow flag is passed so toggleFollow can tell which way to
                    // switch; this holder does not change the follow icon itself.
                    toggleFollow(context, it.user_info.id, it.user_info.isIs_follow)
                }
                else -> {}

            }
        }

        // A topic tap needs both mData and its topic_info to be non-null; without a topic it is
        // ignored.
        mData?.topic_info?.let {
            when (v.id) {
                R.id.linTopic -> {
                    TopicSquareActivity.starts(context, it)
                }
            }
        }
    }

    override fun getImageLength(span: Int): Int {
        // For span 1 each image takes half of the screen width less both list paddings, e.g. a
        // 1080 px screen with 16 px padding gives (1080 - 32) / 2 = 524 px; any other span uses
        // the base size.
        return if (span == 1) {
            (DimenUtil.getScreenWidth(context) - ResUtil.getDimen(context, R.dimen.list_padding) * 2).toInt() / 2
        } else super.getImageLength(span)
    }

    override fun setData(data: PostBean) {
        // The base binding runs first, and the lines below only add to it.
        super.setData(data)
        if (data.user_info.pendant != null) {
            ivPendants.visibility = View.VISIBLE
            // Here the pendant is loaded with the circle crop.
            ImageManager.loadCircleImage(data.user_info.pendant, ivPendants)
        } else {
            ivPendants.visibility = View.GONE
        }

        tvContent.text = data.info.content

        //转发数
        val sharedNum = data.info.shared_num
        // Zero shares shows a text label instead of the number.
        tvShare.text = if (sharedNum == 0) {
            "转发"
        } else {
            sharedNum.toString()
        }

        //标签
        ivBadge.visibility = if (data.user_info.level == 0) View.GONE else View.VISIBLE

        // Reset first so a reused holder never shows a topic from an earlier post; with no
        // topic_info, or with an empty name, the topic stays hidden.
        linTopic.visibility = View.GONE
        tvTopic.text = ""
        data.topic_info?.let {
            linTopic.visibility = if (it.name.isNullOrEmpty())
                View.GONE
            else
                View.VISIBLE
            tvTopic.text = it.name
            // The topic text and its circle background take the same ColorManager.zhuse color.
            tvTopic.setTextColor(ColorManager.zhuse)
            circleBg.setBackgroundColor(ColorManager.zhuse)
        }
    }

    /**
     * Empty hook: editing within 24 hours does nothing until a subclass overrides it.
     */
    open fun edit() {
    }

    /**
     * Called after a successful visibility change when isMine is false; empty here.
     */
    open fun editPrivate() {

    }

    /**
     * Called with the holder's position after the server deletes the post; empty here, so the row
     * stays in the list unless a subclass removes it.
     */
    open fun deletePosition(position: Int) {
    }

    /**
     * Reads and writes mHasFollow with no side effects and no view update.
     */
    var hasFollow: Boolean
        get() = mHasFollow
        set(value) {
            mHasFollow = value
        }


}
