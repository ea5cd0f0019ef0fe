/*
 * Binds a PostBean into the social Q&A list row. The base post holder binds first, and this class
 * then fills in the title, content, time, comment count and an optional pet line.
 */
package com.selvenor.petalarm.ui.social.holder

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.selvenor.petalarm.R
import module.bean.PostBean
import module.ext.dp2px
import module.util.TimeUtil
import module.util.image.ImageManager

open class QAViewHolder(parent: ViewGroup): BasePostViewHolder(parent, R.layout.item_rv_social_qa) {

    private val tvTitle = itemView.findViewById<TextView>(com.torvivan.keepPet.R.id.tvTitle)
    private val tvContent = itemView.findViewById<TextView>(R.id.tvContent)
    private val ivHeaderPet = itemView.findViewById<ImageView>(R.id.ivAvatarPet)
    private val tvNamePet = itemView.findViewById<TextView>(R.id.tvNamePet)

    /**
     * A span of 1 gets a fixed 60dp image length. Every other span uses the base holder's size.
     */
    override fun getImageLength(span: Int): Int {
       return when (span) {
            1 -> dp2px(60F)
           else -> return super.getImageLength(span)
        }
    }

    override fun setData(data: PostBean) {
        super.setData(data)
        mData = data

        tvTitle.text = data.info.title
        tvContent.text = data.info.content

        // created_at is in seconds
        tvTime.text = TimeUtil.long2String("yyyy-MM-dd HH:mm", data.info.created_at.toLong()*1000)
        val commentsCount = data.info.comment_num
        // A count of zero shows the comment label string instead of the number; a count of 3 shows
        // "3".
        tvComment.text = if(commentsCount==0) context.getString(R.string.string_comment) else commentsCount.toString()


        // The pet avatar and name are only set when pet_info is non-null.
        data.pet_info?.apply {
            ImageManager.load(avatar, ivHeaderPet, dp2px(20F), dp2px(20F), dp2px(4F))
            // A sex value of "1" gives GG, and any other value gives MM.
            tvNamePet.text = "${name} ${if(sex=="1") "GG" else "MM"} ${pet_type_name}"
        }


    }
}
