/*
 * Binds one PostBean into a list row that shows a comment, with avatar, name and time, above a
 * preview of the post it belongs to. setData stores the bean in mData before filling the views,
 * and both click handlers read that same mData, so taps do nothing until the first bind. Tapping
 * the row asks the API for course details and opens them as a web page when the comment's
 * post_type is 3; any other type opens PostDetailActivity with the post id. Tapping the avatar
 * opens UserProfileActivity for the user_info id.
 */
package com.selvenor.petalarm.ui.social.holder

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import butterknife.ButterKnife
import butterknife.OnClick

import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.social.PostDetailActivity
import com.selvenor.petalarm.ui.social.StudyDetailActivity
import com.selvenor.petalarm.ui.user.UserProfileActivity

import module.bean.PostBean
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.rxDialog
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.util.TimeUtil
import module.util.image.ImageManager

import org.jetbrains.anko.startActivity

class MyCommentViewHolder(parent: ViewGroup) : BaseViewHolder<PostBean>(parent, R.layout.item_rv_my_comment) {
    private val ivAvatar = itemView.findViewById<ImageView>(com.torvivan.keepPet.R.id.ivAvatar)
    private val ivPendants: ImageView = itemView.findViewById(com.torvivan.keepPet.R.id.ivPendants)
    private val tvName = itemView.findViewById<TextView>(com.torvivan.keepPet.R.id.tvName)
    private val tvTime = itemView.findViewById<TextView>(com.torvivan.keepPet.R.id.tvTime)
    private val tvContent: TextView = itemView.findViewById(R.id.tvContent)

    private val cvImage = itemView.findViewById<View>(R.id.cvImage)
    private val ivImage: ImageView = itemView.findViewById(R.id.ivImage)
    private val ivVideoPlay: ImageView = itemView.findViewById(R.id.ivVideoPlay)
    private val tvPostContent: TextView = itemView.findViewById(R.id.tvPostContent)

    /**
     * Set only in setData and left null until then, which is why every click path starts with
     * mData?.let.
     */
    private var mData: PostBean? = null

    init {
        // The binding wires the @OnClick avatar handler below; the views themselves are looked up
        // directly with findViewById.
        ButterKnife.bind(this, itemView)

        itemView.setOnClickListener {
            mData?.let {
                if (it.comment.post_type == 3) {
                    //课程类动态：获取课程详情并以网页显示
                    getApi().petClassesDetail(it.info.id)
                            .compose(ioScheduler())
                            .compose(ErrorTransformer())
                            .compose(rxDialog(context))
                            .subscribe({
                                // Only the first entry of results is used: its html_content and
                                // title are passed, along with the entry itself.
                                StudyDetailActivity.showHtmlWebPage(context, it.results[0].html_content, it.results[0].title, it.results[0])
                            }, {
                                // On failure the stack trace is printed and the message, when
                                // there is one, is shown as a toast; no screen is opened.
                                it.printStackTrace()
                                it.message?.myToast()
                            })
                } else
                    context.startActivity<PostDetailActivity>("key_id" to it.info.id)
            }
        }
    }


    @OnClick(R.id.ivAvatar)
    fun onClick(v: View) {
        mData?.let {
            // The profile opened belongs to the same user_info whose avatar setData loaded.
            if (v.id == com.torvivan.keepPet.R.id.ivAvatar) {
                context.startActivity<UserProfileActivity>("key_user_id" to it.user_info.id)
            }
        }
    }

    override fun setData(data: PostBean) {
        this.mData = data

        ImageManager.loadCircleImage(data.user_info.avatar, ivAvatar)

        // The pendant view is hidden when there is no pendant, so a recycled row never keeps an
        // old pendant visible.
        if (data.user_info.pendant != null) {
            ivPendants.visibility = View.VISIBLE
            ImageManager.load(data.user_info.pendant, ivPendants)
        } else {
            ivPendants.visibility = View.GONE
        }

        tvName.text = data.user_info.nickname
        // created_at is in seconds and long2String takes milliseconds, so 1500 becomes 1500000
        // before formatting.
        tvTime.text = TimeUtil.long2String("yyyy-MM-dd HH:mm", data.comment.created_at.toLong() * 1000)
        tvContent.text = data.comment.content

        // Hidden first because holders are reused; when resources is null the let block is skipped
        // and the image area stays hidden.
        cvImage.visibility = View.GONE
        data.info.resources?.let {
            if (it.isEmpty()) {
                cvImage.visibility = View.GONE
            } else {
                cvImage.visibility = View.VISIBLE
                val res = it[0]
                // Only resource type 1 hides the play icon; every other type shows it over the
                // image.
                ivVideoPlay.visibility = if (res.type == 1) View.GONE else View.VISIBLE
                ImageManager.load(res.image, ivImage)
            }
        }

        // With a title the post text is clamped to one line, without one to two; the title itself
        // is not shown in this row.
        val hasTitle = !TextUtils.isEmpty(data.info.title)
        tvPostContent.text = data.info.content
        tvPostContent.maxLines = if (hasTitle) 1 else 2
    }
}
