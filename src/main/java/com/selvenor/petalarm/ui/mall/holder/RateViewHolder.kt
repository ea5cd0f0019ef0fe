/*
 * Shows one product review row: the reviewer's avatar and name, a star score, the comment, the
 * time, an optional customer-service reply and a wrapping strip of review photos. Each holder owns
 * a nested photo list whose adapter is emptied and refilled on every setData, so a recycled row
 * never keeps the previous review's photos. Each photo cell is a square sized from the companion's
 * shared dimensions. Tapping a photo opens the large-image viewer over all of that review's
 * photos, starting at the tapped one.
 */
package com.selvenor.petalarm.ui.mall.holder

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.ButterKnife

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.decoration.SpaceDecoration
import com.selvenor.petalarm.R

import module.base.BaseActivity
import module.bean.RateBean
import module.ext.dp2px
import module.ext.viewLargeImage
import module.util.image.ImageManager
import module.widget.MyRVAdapter

class RateViewHolder(parent: ViewGroup) : BaseViewHolder<RateBean>(parent, R.layout.item_rv_mall_goods_rate) {

    private val ivAvatar = itemView.findViewById<ImageView>(com.torvivan.keepPet.R.id.ivAvatar)
    private val tvName = itemView.findViewById<TextView>(com.torvivan.keepPet.R.id.tvName)
    private val rbRate = itemView.findViewById<RatingBar>(R.id.rbRate)
    private val tvContent = itemView.findViewById<TextView>(R.id.tvContent)
    private val rvList = itemView.findViewById<RecyclerView>(com.torvivan.keepPet.R.id.rvList)
    private val tvTime = itemView.findViewById<TextView>(com.torvivan.keepPet.R.id.tvTime)
    private val tvReply = itemView.findViewById<TextView>(R.id.tvReply)

    init {
        ButterKnife.bind(this, itemView)
    }

    /**
     * This is declared between the two init blocks. Kotlin runs initializers in declaration order,
     * so the adapter already exists when the second init attaches it to rvList.
     */
    private val listAdapter = object : MyRVAdapter<String>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
            return ImageViewHolder(parent)
        }
    }

    init {
        // Turning off nested scrolling keeps the inner photo strip from taking scroll gestures
        // from the outer review list. Fixed size tells RecyclerView that adding or removing photos
        // does not change the strip's own size.
        rvList.isNestedScrollingEnabled = false
        rvList.setHasFixedSize(true)
        rvList.addItemDecoration(SpaceDecoration(dp2px(10f)))
        rvList.addItemDecoration(SpacingItemDecoration(0, dp2px(10f)))
        // The chips layout places photos left to right and wraps onto a new row when the width
        // runs out.
        rvList.layoutManager = ChipsLayoutManager.newBuilder(rvList.context).build()
        rvList.adapter = listAdapter
    }

    override fun setData(data: RateBean) {
        // When user_info is null, the avatar and name are cleared so they do not keep whatever this
        // recycled holder showed before.
        data.user_info?.let {
            ImageManager.loadCircleImage(it.avatar, ivAvatar)
            tvName.text = it.nickname
        } ?: run {
            ivAvatar.setImageDrawable(null)
            tvName.text = null
        }
        rbRate.rating = data.score
        tvContent.text = data.comment
        // Clearing first matters because holders are recycled. Without it, photos from the
        // previously bound review would stay in the strip.
        listAdapter.clear()
        listAdapter.addAll(data.images)
        // Visibility is decided after filling, so a review with no images hides the strip entirely
        // instead of leaving spacing behind.
        rvList.visibility = if (listAdapter.size > 0) View.VISIBLE else View.GONE
        tvTime.text = data.created_at

        // isEmpty treats both a null reply and an empty reply as no reply.
        if (TextUtils.isEmpty(data.reply_content)) {
            tvReply.visibility = View.GONE
        } else {
            tvReply.visibility = View.VISIBLE
            tvReply.text = "【客服回复】:" + data.reply_content
        }
    }

    inner class ImageViewHolder(parent: ViewGroup) : MyRVAdapter.MyBaseViewHolder<String>(parent, R.layout.item_rv_common_image) {
        private val ivImage = itemView as ImageView

        init {
            val layoutParams = ivImage.layoutParams
            layoutParams.width = imageLength
            layoutParams.height = imageLength
        }

        override fun setData(position: Int, data: String) {
            ImageManager.load(data, ivImage, imageLength, imageLength, imageRadius)
        }

        /**
         * The whole photo list and the tapped position are passed so the viewer can page through
         * every photo. The context is cast to BaseActivity, so the host must be one.
         */
        override fun onItemClick(position: Int) {
            (context as BaseActivity).viewLargeImage(listAdapter.allData, position)
        }
    }

    companion object {
        /**
         * The dp conversion is done once, when the companion is initialized, and the result is
         * shared by every holder.
         */
        private val imageLength = dp2px(45f)
        private val imageRadius = dp2px(5f)
    }
}
