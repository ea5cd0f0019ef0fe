/*
 * Binds one topic row: its name, description and a square avatar loaded with 80dp and 8dp values.
 * The follow label is shown or removed by a flag passed to the constructor.
 */
package com.selvenor.petalarm.ui.social.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.selvenor.petalarm.R

import module.bean.TopicListBean
import module.ext.dp2px
import module.util.image.ImageManager

/**
 * showFllow is fixed for the life of the holder, so every row it binds treats the follow label the
 * same way.
 */
open class TopicViewHolder(parent: ViewGroup?, private var showFllow: Boolean) : BaseViewHolder<TopicListBean>(parent, R.layout.item_rv_topic) {
    private val tvTitle = itemView.findViewById<TextView>(R.id.tvTitle)
    private val tvContent = itemView.findViewById<TextView>(R.id.tvDes)
    private val tvFollow = itemView.findViewById<TextView>(R.id.tvFollow)
    private val ivAvatar = itemView.findViewById<ImageView>(R.id.ivAvatar)

    /**
     * The data is nullable, so each field is read null-safely, and a null topic leaves both text
     * views empty.
     */
    override fun setData(data: TopicListBean?) {
        tvContent.text = data?.description
        ImageManager.loadSquareUrlImage(data?.avatar, ivAvatar, dp2px(80f), dp2px(8f))
        tvTitle.text = data?.name
        if (showFllow) {
            tvFollow.visibility = View.VISIBLE
        } else {
            // GONE takes the label out of the layout, instead of leaving blank space where it was.
            tvFollow.visibility = View.GONE
        }
    }
}
