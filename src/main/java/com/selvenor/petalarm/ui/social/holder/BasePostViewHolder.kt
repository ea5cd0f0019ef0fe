/*
 * Binds one social post into a list row: the author's avatar and name, the post time, the comment
 * count, the like state, and either one large media preview or a grid of up to nine thumbnails.
 * setData stores the post in mData, and every click listener wired in init reads mData when
 * tapped, so listeners act on whatever post is bound at that moment. A single resource is loaded
 * by Glide as a bitmap and sized by its orientation, its type and isOtherProfile. Two or more
 * resources fill listAdapter, whose cells take their side from imageLength3, which is computed
 * before the adapter is refreshed. Subclasses override onItemClick, setDataLike and
 * getImageLength.
 */
package com.selvenor.petalarm.ui.social.holder

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Outline
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.social.ViewImageVideoUtil
import com.selvenor.petalarm.ui.user.UserProfileActivity
import com.selvenor.petalarm.widget.ColorManager
import com.selvenor.petalarm.widget.RoundedBitmapDrawable
import com.selvenor.petalarm.widget.dialog.NotLoginDialog
import com.selvenor.petalarm.widget.dialog.ShieldListDialog
import com.selvenor.petalarm.widget.linearLayout.ThemeColorLinearLayout
import module.bean.PostBean
import module.bean.ResourcesBean
import module.ext.dp2px
import module.ext.isEnglish
import module.ext.isLogin
import module.ext.ioScheduler
import module.ext.rxDialog
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.util.DimenUtil
import module.util.ImageUtil
import module.util.ResUtil
import module.util.TextUtil
import module.util.TimeUtil
import module.util.ViewUtil
import module.util.image.ImageManager
import module.widget.LinearItemDecoration
import module.widget.MyRVAdapter
import module.widget.listener.EmptyItemClickListener
import org.jetbrains.anko.startActivity

/**
 * isOtherProfile switches the single preview to a half-width square and switches the like button
 * to the icon-and-count style in setDataLike.
 */
open class BasePostViewHolder(parent: ViewGroup, res: Int, private val isOtherProfile: Boolean = false) : BaseViewHolder<PostBean>(parent, res) {
    val ivAvatar: ImageView = itemView.findViewById(com.torvivan.keepPet.R.id.ivAvatar)
    val tvName: TextView = itemView.findViewById(com.torvivan.keepPet.R.id.tvName)
    val tvTime: TextView = itemView.findViewById(com.torvivan.keepPet.R.id.tvTime)
    val tvComment: TextView = itemView.findViewById(R.id.tvComment)
    val ivShield: ImageView = itemView.findViewById(R.id.ivShield)

    /**
     * 喜欢
     */
    val tvLike: TextView = itemView.findViewById(R.id.tvLike)

    /**
     * 单个图像
     */
    val cvImage: View = itemView.findViewById(R.id.cvImage)
    /**
     * 单个图像
     */
    val ivImage: ImageView = itemView.findViewById(R.id.ivImage)
    val ivVideoPlay: ImageView = itemView.findViewById(R.id.ivVideoPlay)

    /**
     * 多张图片
     */
    val rvList: RecyclerView = itemView.findViewById(com.torvivan.keepPet.R.id.rvList)

    /**
     * Side in pixels of each grid cell, read by ImageViewHolder.setData. It stays 0 until a post
     * with two or more resources is bound, and it is recomputed in setData before
     * notifyDataSetChanged so that rebound cells pick up the new size.
     */
    private var imageLength3: Int = 0

    /**
     * One adapter per holder, reused across bindings; setData clears and refills it for each post.
     */
    val listAdapter: MyRVAdapter<ResourcesBean> = object : MyRVAdapter<ResourcesBean>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
            return ImageViewHolder(parent)
        }
    }

    /**
     * Grid column count; setData resets it for each multi-image post.
     */
    private var span = 3
    /**
     * Used both as the decoration line width and in getImageLength, so the cell sizes plus the
     * gaps fit the row width.
     */
    private val imageGap = 5f.dp2px()
    /**
     * When set, the media viewer is opened with this Activity; otherwise it is opened with the
     * view's context.
     */
    private var mActivity: Activity? = null

    init {
        ButterKnife.bind(this, itemView)
        with(rvList) {
            for (i in 0 until itemDecorationCount) {
                removeItemDecorationAt(i)
            }
            // The decoration gap equals imageGap, which getImageLength subtracts once per column
            // gap.
            addItemDecoration(LinearItemDecoration().lineWidth(imageGap))
            layoutManager = GridLayoutManager(context, span)
            adapter = listAdapter
        }

        // A tap on the row forwards the adapter data position to onItemClick, which does nothing
        // in this class.
        itemView.setOnClickListener {
            onItemClick(dataPosition)
        }
        // Taps that land on the grid are sent to the same row handler through click(), so the grid
        // does not swallow row taps.
        rvList.setOnTouchListener(object : EmptyItemClickListener() {
            override fun click() {
                onItemClick(dataPosition)
            }
        })
        ivAvatar.setOnClickListener {
            mData?.let { u ->
                context.startActivity<UserProfileActivity>("key_user_id" to u.user_info.id)
            }
        }
        // Opens the viewer on the post's resource list at index 0, the only resource shown in the
        // single preview.
        cvImage.setOnClickListener {
            mData?.let { m ->
                mActivity?.let { a ->
                    ViewImageVideoUtil.view(a, m.info.resources, 0)
                } ?: run {
                    ViewImageVideoUtil.view(context, m.info.resources, 0)
                }
            }
        }
        // When the user is not logged in, a NotLoginDialog is created and the click ends;
        // otherwise it behaves like a row tap.
        itemView.findViewById<View>(R.id.btnComment).setOnClickListener {
            if (!isLogin()) {
                NotLoginDialog(context)
                return@setOnClickListener
            }
            onItemClick(dataPosition)
        }
        itemView.findViewById<View>(R.id.btnLike).setOnClickListener {
            if (!isLogin()) {
                NotLoginDialog(context)
                return@setOnClickListener
            }
            // The like toggle is requested through the IO scheduler, the error transformer and a
            // progress dialog. Local state changes only on success; on error the stack trace is
            // printed and the flag and count stay as they were.
            mData?.let { post ->
                getApi().likePostQA(post.info.id)
                        .compose(ioScheduler()).compose(ErrorTransformer())
                        .compose(rxDialog(context))
                        .subscribe({
                            // The flag flips first so the count moves in the new direction: a post
                            // not yet liked with favorite_num 4 becomes liked with 5.
                            post.info.isIs_favorite = !post.info.isIs_favorite
                            post.info.favorite_num += if (post.info.isIs_favorite) 1 else -1
                            setDataLike()
                        }, { e -> e.printStackTrace() })
            }
        }
        ivShield.setOnClickListener {
            mData?.let {
                ShieldListDialog(context, it).show()
            }
        }
    }

    fun setActivity(activity: Activity) {
        mActivity = activity
    }

    /**
     * Stays null until the first setData; every listener checks it before acting.
     */
    var mData: PostBean? = null

    override fun setData(data: PostBean) {
        mData = data
        data.apply {
            user_info.let {
                ImageManager.loadCircleImage(it.avatar, ivAvatar)
                tvName.text = it.nickname
            }

            info.let {
                // created_at holds seconds as a string and is multiplied to milliseconds, so "90"
                // becomes 90000. An empty value skips the time update.
                if (!TextUtil.isEmpty(it.created_at))
                    tvTime.text = TimeUtil.long2String("yyyy-MM-dd HH:mm", it.created_at.toLong() * 1000)
                /**
                 * 评论
                 */
                tvComment.apply {
                    // Zero comments shows the comment label instead of "0".
                    it.comment_num.let { num ->
                        text = if (num == 0) {
                            context.getString(R.string.string_comment)
                        } else {
                            num.toString()
                        }
                    }
                }
            }
            //setLike
            setDataLike()
            // A null list gives a null size, which matches neither 0 nor 1 and falls to else.
            // There, nothing is added, so the adapter ends empty and both the grid and the preview
            // are hidden.
            when (info.resources?.size) {
                0 -> {
                    cvImage.visibility = View.GONE
                    rvList.visibility = View.GONE
                }
                1 -> {
                    cvImage.visibility = View.VISIBLE
                    rvList.visibility = View.GONE

                    // Type 1 is treated as a still image with no play overlay; any other type gets
                    // the play icon.
                    val resourcesBean = info.resources[0]
                    if (resourcesBean.type == 1) {
                        ivVideoPlay.visibility = View.GONE
                    } else {
                        ivVideoPlay.visibility = View.VISIBLE
                    }
                    Glide.with(context).asBitmap().load(resourcesBean.image)
                            .apply(RequestOptions()
                                    .priority(Priority.HIGH)
                                    .placeholder(R.drawable.image_placeholder)
                                    .error(R.drawable.stackblur_default)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .skipMemoryCache(false))
                            .transition(BitmapTransitionOptions.withCrossFade(300))
                            .into(object : SimpleTarget<Bitmap>() {
                                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                    // The holder may have been rebound before the bitmap arrives.
                                    // The result is compared by reference with the current post's
                                    // first resource, and a stale bitmap is dropped rather than
                                    // drawn over another post.
                                    if (mData?.info?.resources?.getOrNull(0) !== resourcesBean) return
                                    val width = resource.width
                                    val height = resource.height
                                    val screenWidth = DimenUtil.getScreenWidth(context)
                                    val padding = 12f.dp2px()
                                    // Square images count as landscape because the test is height
                                    // <= width.
                                    val isLandscape = height <= width

                                    if (isOtherProfile) {
                                        setSquareLayoutParams(screenWidth, padding)
                                        ivImage.setImageBitmap(resource)
                                        applyRoundCorners(padding.toFloat())
                                    } else {
                                        if (resourcesBean.type == 1) {
                                            handleImage(screenWidth, padding, isLandscape, resource)
                                        } else {
                                            handleVideo(screenWidth, padding, isLandscape, resource)
                                        }

                                        // A wide image gets no card background and rounded corners
                                        // on the image itself. A tall one sits on a rounded,
                                        // blurred copy of itself that fills the card, with square
                                        // corners on the narrower image.
                                        if (isLandscape) {
                                            cvImage.background = null
                                            applyRoundCorners(padding.toFloat())
                                        } else {
                                            val blurBitmap = ImageUtil.rsBlur(context, resource, 25, 0.5f)
                                            cvImage.background = RoundedBitmapDrawable(context, blurBitmap, padding.toFloat())
                                            applyRoundCorners(0f)
                                        }
                                    }
                                }

                                private fun setSquareLayoutParams(screenWidth: Int, padding: Int) {
                                    ivImage.layoutParams.apply {
                                        // With a 1080 px screen and 36 px padding, this gives
                                        // (1080 - 72) / 2 = 504, a 504 x 504 square.
                                        width = (screenWidth - padding * 2) / 2
                                        height = width
                                    }
                                    (ivImage.layoutParams as FrameLayout.LayoutParams).apply {
                                        this.gravity = Gravity.START
                                    }.also { ivImage.layoutParams = it }
                                }

                                // A wide image spans the width less the padding and keeps its
                                // aspect ratio: screen 1080, padding 36, bitmap 1600 x 900 gives
                                // 1008 x 567. A tall image is always 600 x 780 on that screen,
                                // whatever its own ratio.
                                private fun handleImage(screenWidth: Int, padding: Int, isLandscape: Boolean, bitmap: Bitmap) {
                                    ivImage.layoutParams.run {
                                        if (isLandscape) {
                                            width = screenWidth - padding * 2
                                            height = (width * (bitmap.height.toFloat() / bitmap.width)).toInt()
                                        } else {
                                            width = (screenWidth / 1.8).toInt()
                                            height = (width * 1.3).toInt()
                                        }
                                    }
                                    ivImage.setImageBitmap(bitmap)
                                }

                                // A tall video frame uses the same 600 x 780 box. A wide one spans
                                // the width less twice the list_padding dimen at a fixed 1.7
                                // ratio, so a width of 1008 gives a height of 592.
                                private fun handleVideo(screenWidth: Int, padding: Int, isLandscape: Boolean, bitmap: Bitmap) {
                                    ivImage.layoutParams.run {
                                        if (!isLandscape) {
                                            width = (screenWidth / 1.8).toInt()
                                            height = (width * 1.3).toInt()
                                            ivImage.setImageBitmap(bitmap)
                                        } else {
                                            width = screenWidth - ResUtil.getDimen(context, R.dimen.list_padding) * 2
                                            height = (width / 1.7).toInt()
                                            ivImage.setImageBitmap(bitmap)
                                        }
                                    }
                                }

                                // Clips the image to a rounded rectangle of the view's current
                                // size; a corner of 0 gives a plain rectangle. The background is
                                // cleared so only the clipped image shows.
                                private fun applyRoundCorners(corner: Float) {
                                    ivImage.apply {
                                        background = null
                                        outlineProvider = object : ViewOutlineProvider() {
                                            override fun getOutline(view: View, outline: Outline) {
                                                outline.setRoundRect(0, 0, view.width, view.height, corner)
                                            }
                                        }
                                        clipToOutline = true
                                    }
                                }
                            })
                }
                else -> {
                    // More than four resources use three columns. Up to four use two columns for
                    // an even count and three for an odd one, so 2 gives 2 x 1, 3 gives one row of
                    // 3, and 4 gives 2 x 2.
                    info.resources?.let {
                        if (it.size > 4) {
                            span = 3
                        } else {
                            span = if (it.size % 2 == 0) 2 else 3
                        }
                    }
                    // Computed before the adapter refresh below so the cells bound in this pass
                    // use the new span's size.
                    imageLength3 = getImageLength(span)
                    // The layout manager is rebuilt because the span can change between posts
                    // bound to the same holder.
                    with(rvList) {
                        for (i in 0 until itemDecorationCount) {
                            removeItemDecorationAt(i)
                        }
                        addItemDecoration(LinearItemDecoration().lineWidth(imageGap))
                        layoutManager = GridLayoutManager(context, span)
                        adapter = listAdapter
                    }

                    cvImage.visibility = View.GONE
                    rvList.visibility = View.VISIBLE
                    listAdapter.apply {
                        clear()
                        data.info.resources?.let {
                            if (!it.isEmpty()) {
                                // At most nine thumbnails are shown; a post with 12 resources
                                // shows its first nine.
                                it.subList(0, Math.min(9, data.info.resources.size)).forEach {
                                    add(it)
                                }
                            }
                        }
                        notifyDataSetChanged()
                    }
                    // Hides the grid when nothing was added, as when the resource list is null.
                    rvList.visibility = if (listAdapter.count != 0) View.VISIBLE else View.GONE

                }
            }
        }
    }

    /**
     * Hook for row, grid and comment taps; the base implementation ignores them.
     */
    open fun onItemClick(position: Int) {
    }

    /**
     * Redraws only the like views from mData, so the like callback can refresh them without
     * rebinding the whole row.
     */
    open fun setDataLike() {
        mData?.apply {
            if (isOtherProfile) {
                // Other-profile style: a checked or unchecked icon, and the count, or the like
                // label when the count is 0.
                ViewUtil.setDrawableLeft(tvLike, ResUtil.getDrawable(context, if (info.isIs_favorite) R.drawable.ic_post_like_checked else R.drawable.ic_post_like))
                tvLike.apply {
                    info.favorite_num.let {
                        text = if (it == 0) {
                            context.getString(R.string.string_dianzan)
                        } else {
                            it.toString()
                        }
                    }
                }
            } else {
                ViewUtil.setDrawableLeft(tvLike, ResUtil.getDrawable(context, if (info.isIs_favorite) R.drawable.ic_post_like_white else R.drawable.ic_post_like_grey))
                tvLike.apply {
                    // The default style always shows the label and the count. In English, counts
                    // above 1 append "s" to the label, so a label of "Like" with 3 likes reads
                    // "Likes 3".
                    if (info.favorite_num>1&&isEnglish()){
                        text = "${context.getString(R.string.string_dianzan)}s ${info.favorite_num}"
                    }else{
                        text = "${context.getString(R.string.string_dianzan)} ${info.favorite_num}"
                    }
                    setTextColor(if (info.isIs_favorite) Color.WHITE else ColorManager.titleZhuse2)
                }
                // The layout's btnLike must be a ThemeColorLinearLayout for this cast. A liked
                // post gets white text on zhuse; otherwise the text uses titleZhuse2 on zhuse5.
                itemView.findViewById<ThemeColorLinearLayout>(R.id.btnLike).setBackgroundColor(if (info.isIs_favorite) ColorManager.zhuse else ColorManager.zhuse5)
            }
        }
    }

    /**
     * Cell side = (screen width - 2 x list_padding - gap x (span - 1)) / span. Screen 1080,
     * list_padding 36, gap 15 and span 3 give (1080 - 72 - 30) / 3 = 326. Spans other than 2 or 3
     * give 0.
     */
    open fun getImageLength(span: Int): Int {
        return when (span) {
            2, 3 -> {
                ((DimenUtil.getScreenWidth(itemView.context) - ResUtil.getDimen(itemView.context, R.dimen.list_padding) * 2 - imageGap * (span - 1)) / span).toInt()
            }
            else -> {
                0
            }
        }
    }

    /**
     * Loads url into the given ImageView but sizes cvImage. For type 1, a tall bitmap gets the
     * 1.8-fraction width at a 1.3 ratio, and a wide or square one gets 0 x 0. For other types, a
     * tall bitmap gets the same 1.8-fraction size, and otherwise the full width less twice
     * list_padding at a 1.7 ratio.
     */
    fun showImageWhenError(ivImage: ImageView, url: String, type: Int) {
        Glide.with(context).asBitmap().load(url)
                .apply(RequestOptions()
                        .dontAnimate()
                        .priority(Priority.HIGH))
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        val width = resource.width
                        val height = resource.height

                        cvImage.layoutParams.apply {
                            if (type == 1) {
                                if (height <= width) {
                                    this.width = 0
                                    this.height = 0
                                } else {
                                    this.width = (DimenUtil.getScreenWidth(context) / 1.8).toInt()
                                    this.height = (this.width * 1.3).toInt()
                                }
                            } else {
                                if (height > width) {
                                    this.width = (DimenUtil.getScreenWidth(context) / 1.8).toInt()
                                    this.height = (this.width * 1.3).toInt()
                                } else {
                                    this.width = DimenUtil.getScreenWidth(context) - ResUtil.getDimen(context, R.dimen.list_padding) * 2
                                    this.height = (this.width / 1.7).toInt()
                                }
                            }
                        }
                        ivImage.setImageBitmap(resource)
                    }
                })
    }

    /**
     * Inner so each cell can read the outer imageLength3, mActivity and listAdapter.
     */
    inner class ImageViewHolder(parent: ViewGroup) : MyRVAdapter.MyBaseViewHolder<ResourcesBean>(parent, R.layout.item_rv_image) {
        private val ivImage: ImageView = itemView.findViewById(R.id.ivImage)
        private val ivVideoPlay: ImageView = itemView.findViewById(R.id.ivVideoPlay)

        override fun setData(position: Int, data: ResourcesBean) {
            // Forces each cell to a square of imageLength3, so all cells in the grid are the same
            // size.
            itemView.layoutParams.apply {
                this.width = imageLength3
                this.height = imageLength3
            }
            if (data.type == 1) {
                ivVideoPlay.visibility = View.GONE
            } else {
                ivVideoPlay.visibility = View.VISIBLE
            }
            ImageManager.load(data.image, ivImage)
        }

        /**
         * Opens the viewer on the adapter's whole list, which holds at most nine resources,
         * starting at the tapped position.
         */
        override fun onItemClick(position: Int) {
            mActivity?.let {
                ViewImageVideoUtil.view(it, listAdapter.allData, position)
            } ?: run {
                ViewImageVideoUtil.view(context, listAdapter.allData, position)
            }
        }
    }

}
