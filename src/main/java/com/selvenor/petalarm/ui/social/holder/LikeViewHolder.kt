/*
 * Binds a PostBean to a liked-post row: title, content, author avatar and name, post time, comment
 * count and like state through the base setDataLike. An optional pet card appears when the post
 * carries a real pet. Unlike FollowViewHolder, it takes the PostBean directly rather than an
 * ItemType.
 */
package com.selvenor.petalarm.ui.social.holder

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.selvenor.petalarm.R

import module.bean.PostBean
import module.ext.dp2px
import module.util.TimeUtil
import module.util.image.ImageManager

open class LikeViewHolder(parent: ViewGroup) :
    BasePostViewHolder(parent, R.layout.item_rv_social_like) {

    private val tvTitle: TextView = itemView.findViewById(com.torvivan.keepPet.R.id.tvTitle)

    private val tvContent: TextView = itemView.findViewById(R.id.tvContent)

    private val llPetInfo: LinearLayout = itemView.findViewById(R.id.llPetInfo)

    private val ivPet: ImageView = itemView.findViewById(R.id.ivPet)

    private val tvPetName: TextView = itemView.findViewById(com.torvivan.keepPet.R.id.tvPetName)

    private val tvPetType: TextView = itemView.findViewById(com.torvivan.keepPet.R.id.tvPetType)

    private val tvGender: TextView = itemView.findViewById(com.torvivan.keepPet.R.id.tvGender)

    private val tvBirthday: TextView = itemView.findViewById(com.torvivan.keepPet.R.id.tvBirthday)

    override fun getImageLength(span: Int): Int {
        return if (span == 1) {
            // A single image is a fixed 87dp square, whatever the screen width.
            87f.dp2px()
        } else {
            super.getImageLength(span)
        }
    }

    override fun setData(data: PostBean) {
        super.setData(data)
        mData = data
        tvTitle.text = data.info.title
        tvContent.text = data.info.content
        ImageManager.loadCircleImage(data.user_info.avatar, ivAvatar)
        tvName.text = data.user_info.nickname
        tvTime.text =
            TimeUtil.long2String(
                "yyyy-MM-dd HH:mm",
                (data.info.created_at.toLong() * 1000)
            )
        tvComment.text =
            if (data.info.comment_num == 0) context.getString(R.string.string_comment) else data.info.comment_num.toString()
        setDataLike()
        // The pet card is hidden when there is no pet_info, or when its id is the string "0".
        if (data.pet_info == null || TextUtils.equals(data.pet_info.id, "0")) {
            llPetInfo.visibility = View.GONE
        } else {
            llPetInfo.visibility = View.VISIBLE
            ImageManager.loadSquareUrlImage(
                data.pet_info.avatar, ivPet, 20f.dp2px(), 4f.dp2px()
            )
            tvPetName.text = data.pet_info.name
            tvPetType.text = data.pet_info.pet_type_name
            // Only sex "1" shows "GG". Any other value, null included, shows "MM".
            tvGender.text = if (TextUtils.equals("1", data.pet_info.sex)) "GG" else "MM"
        }
    }
}
