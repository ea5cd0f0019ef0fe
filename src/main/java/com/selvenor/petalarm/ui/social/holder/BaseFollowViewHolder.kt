/*
 * Binds a PostBean to a feed row that shows the author's avatar, name and post time, the comment
 * and like counts, and the post's media. In setData, the number of media items picks the layout:
 * nothing for zero, a single cvImage sized from the loaded bitmap's shape for one, or a grid in
 * rvList of up to nine cells otherwise. The click handlers set up once in init read mData when
 * clicked, so they act on whichever post was bound last. The like button calls the API, then flips
 * the local favorite flag and count and redraws through setDataLike. Subclasses receive row taps
 * through onItemClick, and setActivity lets media viewers open from a given Activity instead of
 * the holder's context.
 */
package com.selvenor.petalarm.ui.social.holder

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.social.ViewImageVideoUtil
import com.selvenor.petalarm.ui.user.UserProfileActivity
import com.selvenor.petalarm.widget.dialog.NotLoginDialog
import com.selvenor.petalarm.widget.dialog.ShieldListDialog
import module.bean.PostBean
import module.bean.ResourcesBean
import module.common.viewholder.ItemType
import module.ext.dp2px
import module.ext.ioScheduler
import module.ext.rxDialog
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.util.DimenUtil
import module.util.ResUtil
import module.util.TimeUtil
import module.util.ViewUtil
import module.util.image.ImageManager
import module.widget.LinearItemDecoration
import module.widget.MyRVAdapter
import module.widget.listener.EmptyItemClickListener
import org.jetbrains.anko.find
import org.jetbrains.anko.startActivity

open class BaseFollowViewHolder(parent: ViewGroup?, res: Int) : BaseViewHolder<ItemType>(parent, res) {

    val ivAvatar: ImageView = itemView.find(R.id.ivAvatar)
    val tvName: TextView = itemView.find(R.id.tvName)
    val tvTime: TextView = itemView.find(R.id.tvTime)
    val tvComment: TextView = itemView.find(R.id.tvComment)
    private val tvLike: TextView = itemView.find(R.id.tvLike)
    val ivShield: ImageView = itemView.find(R.id.ivShield)

    val cvImage: View = itemView.find(R.id.cvImage)
    val ivImage: ImageView = itemView.find(R.id.ivImage)
    val ivVideoPlay: ImageView = itemView.find(R.id.ivVideoPlay)

    val rvList: RecyclerView = itemView.find(R.id.rvList)
    /**
     * Grid adapter shared by every bind of this holder; setData clears and refills it, and
     * ImageViewHolder.onItemClick hands its whole list to the viewer.
     */
    val listAdapter: MyRVAdapter<ResourcesBean> = object : MyRVAdapter<ResourcesBean>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
            return ImageViewHolder(parent)
        }
    }

    /**
     * Stays null unless setActivity is called; the media click paths then fall back to the
     * holder's context.
     */
    private var mActivity: Activity? = null

    var mData: PostBean? = null

    /**
     * Grid column count, 3 until setData recomputes it for a post with several media items.
     */
    private var span = 3

    private val imageGap = dp2px(5f)
    /**
     * Square side for one media item whose type is 1 and whose bitmap is not taller than it is
     * wide; imageLength3 sizes each grid cell.
     */
    var imageLength1 = 0

    private var imageLength3 = 0

    init {
        ButterKnife.bind(this, itemView)
        // Both lengths are computed once here, so each grid cell gets imageLength3 whatever span
        // setData later chooses.
        imageLength1 = getImageLength(1)
        imageLength3 = getImageLength(3)

        val rvCount = rvList.itemDecorationCount
        if (rvCount > 0) {
            for (i in 0 until rvCount) {
                rvList.removeItemDecorationAt(i)
            }
        }
        rvList.addItemDecoration(LinearItemDecoration().lineWidth(imageGap))
        rvList.layoutManager = GridLayoutManager(rvList.context, span)
        rvList.adapter = listAdapter

        // A tap on the row, on an empty area of the grid, or on the comment button is routed to
        // onItemClick with the adapter position.
        itemView.setOnClickListener { onItemClick(dataPosition) }
        itemView.find<View>(R.id.rvList).setOnTouchListener(object : EmptyItemClickListener() {
            override fun click() {
                onItemClick(dataPosition)
            }
        })

        ivAvatar.setOnClickListener {
            mData?.let{
                context.startActivity<UserProfileActivity>(
                        "key_user_id" to it.user_info.id
                )
            }
        }

        cvImage.setOnClickListener {
            mData?.let {
                if (mActivity != null) {
                    ViewImageVideoUtil.view(mActivity!!, it.info.resources, 0)
                } else {
                    ViewImageVideoUtil.view(context, it.info.resources, 0)
                }

            }
        }

        itemView.find<View>(R.id.btnComment).setOnClickListener {
            onItemClick(dataPosition)
        }
        itemView.find<View>(R.id.btnLike).setOnClickListener {
            mData?.let {
                // On success the favorite flag is flipped locally and the count moves with it: for
                // example, not liked with 4 likes becomes liked with 5, and setDataLike then
                // redraws the icon and text.
                getApi().likePostQA(it.info.id)
                        .compose(ioScheduler())
                        .compose(ErrorTransformer())
                        .compose(rxDialog(context))
                        .subscribe(
                                { _ ->
                                    it.info.is_favorite = !it.info.is_favorite
                                    it.info.favorite_num += if (it.info.is_favorite) 1 else -1
                                    setDataLike()
                                },
                                {
                                    it.printStackTrace()
                                    // Only an error whose message equals this exact text opens
                                    // NotLoginDialog; other failures are only printed.
                                    if (it.message != null && it.message == "请登录") {
                                        NotLoginDialog(context)
                                    }
                                }
                        )
            }
        }

        itemView.findViewById<View>(R.id.ivShield).setOnClickListener {
            mData?.let {
                ShieldListDialog(context, it).show()
            }
        }
    }

    fun setActivity(activity: Activity) {
        this.mActivity = activity
    }

    override fun setData(data: ItemType) {
        // A null payload leaves mData null, so the click handlers do nothing and the texts below
        // are filled from null values.
        mData = data.data as PostBean?
        ImageManager.loadCircleImage(mData?.user_info?.avatar, ivAvatar)
        tvName.text = mData?.user_info?.nickname
        // created_at is multiplied by 1000 to turn seconds into milliseconds; a missing value
        // gives 0.
        tvTime.text = TimeUtil.long2String("MM-dd HH:mm", (mData?.info?.created_at?.toLong() ?: 0L) * 1000)
        val commentCount = mData?.info?.comment_num
        tvComment.text = if (commentCount != 0) commentCount.toString()
        else context.getString(R.string.string_comment)
        setDataLike()

        // A null resources list matches neither 0 nor 1 and falls to the else branch, which then
        // adds no cells and hides rvList.
        when(mData?.info?.resources?.size){
            0 -> {
                cvImage.visibility = View.GONE
                rvList.visibility = View.GONE
            }
            1 -> {
                cvImage.visibility = View.VISIBLE
                rvList.visibility = View.GONE

                mData?.info!!.resources[0].let {
                    // Type 1 hides the play overlay; every other type shows it.
                    if (it.type == 1) {
                        ivVideoPlay.visibility = View.GONE
                    } else {
                        ivVideoPlay.visibility = View.VISIBLE
                    }

                    Glide.with(context)
                            .asBitmap()
                            .load(it.thum_image)
                            .apply(RequestOptions().dontAnimate().priority(Priority.HIGH))
                            .into(object : SimpleTarget<Bitmap>() {
                                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                    // The holder may be rebound to another post before the bitmap
                                    // arrives, so the result is dropped unless the current post
                                    // still has exactly this one resource, compared by identity.
                                    if (mData?.info?.resources?.size != 1 || mData?.info?.resources?.get(0) !== it) return
                                    val width = resource.width
                                    val height = resource.height
                                    val layoutParams =  cvImage.layoutParams
                                    if (it.type == 1) {
                                        //set size
                                        if (height > width) {
                                            // A bitmap taller than it is wide gets a portrait box:
                                            // on a 1080 px screen, width 1080/1.8 = 600 and height
                                            // 600 × 1.3 = 780.
                                            val iw = (DimenUtil.getScreenWidth(context) / 1.8).toInt()
                                            layoutParams.width = iw
                                            layoutParams.height = (iw * 1.3).toInt()
                                        } else {
                                            layoutParams.width = imageLength1
                                            layoutParams.height = imageLength1
                                        }
                                    } else {
                                        if (height > width) {
                                            val iw = (DimenUtil.getScreenWidth(context) / 1.8).toInt()
                                            layoutParams.width = iw
                                            layoutParams.height = (iw * 1.3).toInt()
                                        } else {
                                            // Wide images span the row minus padding on both
                                            // sides; with a 1080 px screen and a 30 px
                                            // list_padding, width 1020 and height 1020/1.7 = 600.
                                            val iw = DimenUtil.getScreenWidth(context) - 2 * ResUtil.getDimen(context, R.dimen.list_padding)
                                            layoutParams.width = iw
                                            layoutParams.height = (iw / 1.7).toInt()
                                        }
                                    }

                                    ivImage.setImageBitmap(resource)
                                }
                            })
                }

            }
            else -> {
                //9宫格
                mData?.info?.resources?.size?.let {
                    // More than four items gives three columns; otherwise an even count gives two
                    // and an odd count three. For example, 4 gives span 2, 3 gives span 3, and 5
                    // gives span 3.
                    if (it > 4) {
                        span = 3
                    } else {
                        if (it % 2 == 0) span = 2
                        else span = 3
                    }
                }

                val rvCount = rvList.itemDecorationCount
                if (rvCount > 0) {
                    for (i in 0 until rvCount) {
                        rvList.removeItemDecorationAt(i)
                    }
                }
                rvList.addItemDecoration(LinearItemDecoration().lineWidth(imageGap))
                // A new GridLayoutManager is created because span may have changed since the last
                // bind.
                rvList.layoutManager = GridLayoutManager(rvList.context, span)
                rvList.adapter = listAdapter

                cvImage.visibility = View.GONE
                rvList.visibility = View.VISIBLE
                val adapter = listAdapter
                adapter.clear()
                val hasImages: Boolean = !mData?.info?.resources.isNullOrEmpty()
                if (hasImages) {
                    // At most nine items are shown, even when the post has more.
                    val imageCount = 9.coerceAtMost(mData?.info!!.resources.size)
                    for (i in 0 until imageCount) {
                        adapter.add(mData?.info!!.resources[i])
                    }
                }
                adapter.notifyDataSetChanged()
                // Hides the grid when nothing was added.
                rvList.visibility = if (adapter.count == 0) View.GONE else View.VISIBLE
            }
        }
    }

    fun setDataLike() {
        mData?.let {
            ViewUtil.setDrawableLeft(tvLike, ResUtil.getDrawable(context, if (it.info.is_favorite) R.drawable.ic_post_like_checked else R.drawable.ic_post_like))
            val likeCount = it.info.favorite_num
            // A count of zero shows a text label instead of the number.
            tvLike.text = if (likeCount == 0) context.getString(R.string.string_dianzan) else likeCount.toString()
        }
    }

    /**
     * Computes one tile's side as the screen width minus padding on both sides and span − 1 gaps,
     * divided by 3. With a 1080 px screen, 30 px padding and a 15 px gap, span 3 gives (1080 − 60
     * − 30)/3 = 330. Spans other than 2 or 3 return 0.
     */
    open fun getImageLength(span: Int): Int {
        return if (span == 2 || span == 3) {
            val padding = ResUtil.getDimen(context, R.dimen.list_padding) * 2
            (DimenUtil.getScreenWidth(context) - padding - imageGap * (span - 1)) / 3
        } else {
            0
        }
    }

    /**
     * Does nothing here; subclasses override it to react to row, grid-background and
     * comment-button taps.
     */
    open fun onItemClick(position: Int) {}

    /**
     * Inner class, so it reads the outer holder's imageLength3, mActivity and listAdapter.
     */
    inner class ImageViewHolder(parent: ViewGroup) : MyRVAdapter.MyBaseViewHolder<ResourcesBean>(parent, R.layout.item_rv_image) {
        private val ivImage: ImageView = itemView.find(R.id.ivImage)
        private val ivVideoPlay: ImageView = itemView.find(R.id.ivVideoPlay)

        override fun setData(position: Int, data: ResourcesBean) {
            // Each cell is forced to a square of imageLength3.
            itemView.layoutParams.width = imageLength3
            itemView.layoutParams.height = imageLength3
            ivVideoPlay.visibility = if (data.type == 1) View.GONE else View.VISIBLE
            ImageManager.load(data.thum_image, ivImage)
        }

        override fun onItemClick(position: Int) {
            if (mActivity != null) {
                // Opens the viewer over every item in the grid, starting at the tapped cell.
                ViewImageVideoUtil.view(mActivity!!, listAdapter.allData, position)
            } else {
                ViewImageVideoUtil.view(context, listAdapter.allData, position)
            }

        }
    }
}
