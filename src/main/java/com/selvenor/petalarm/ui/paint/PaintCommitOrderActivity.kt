/*
 * Lets the user pick an order's painting image in a three-column grid, where an empty string in
 * the adapter marks the add-image cell. imageSize counts the real paths ahead of that cell.
 * addImages (fed by onImageSelected) and the delete button change the list, and each then calls
 * getDataImage to put the add cell right.
 */
package com.selvenor.petalarm.ui.paint

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.ButterKnife
import butterknife.OnClick

import com.luck.picture.lib.entity.LocalMedia
import com.selvenor.petalarm.R

import module.base.BaseActivity
import module.ext.dp2px
import module.ext.showChooseImageDialog
import module.ext.viewLargeImage
import module.util.DimenUtil
import module.util.image.ImageManager
import module.widget.LinearItemDecoration
import module.widget.MyRVAdapter

class PaintCommitOrderActivity : BaseActivity() {

    private var imageLength: Int = 0
    /**
     * Count of real paths. getDataImage compares it with the adapter size to tell whether the add
     * cell is present, so it must change with every add and remove.
     */
    internal var imageSize = 0
    private var itemLength: Int = 0
    private lateinit var mListAdapterImage: MyRVAdapter<String>
    private val span = 3
    private val itemGap = 10f.dp2px()
    private val imageRadius = 10f.dp2px()

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("上传绘画图片")

        val totalGapLength = DimenUtil.getScreenWidth(mContext) - getDimensionById(R.dimen.list_padding) * 2
        // For example, a 1080 px screen minus 30 px padding per side leaves 1020; with a 30 px
        // gap, (1020 - 60) / 3 = 320 px per cell.
        itemLength = (totalGapLength - itemGap * (span - 1)) / span
        imageLength = itemLength - 8f.dp2px()

        mListAdapterImage = object : MyRVAdapter<String>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
                return ImageViewHolder(parent)
            }
        }

        //绑定适配器
        findViewById<RecyclerView>(R.id.rvListImage).run {
            setHasFixedSize(true)
            setNestedScrollingEnabled(false)
            addItemDecoration(LinearItemDecoration().lineWidth(itemGap))
            layoutManager = GridLayoutManager(mContext, span)
            adapter = mListAdapterImage
        }
        getDataImage()
    }

    /**
     * 获取图片
     */
    private fun getDataImage() {
        //去掉上个占位图
        if (mListAdapterImage.size > MAX_IMAGE_COUNT) {
            // With MAX_IMAGE_COUNT of 1, adding a picture gives [path, ""] of size 2, so the
            // trailing add cell is dropped here.
            mListAdapterImage.removeAt(mListAdapterImage.size - 1)
        }
        // Size equal to imageSize means no add cell exists. After deleting the only picture both
        // are 0, so the add cell comes back.
        if (mListAdapterImage.size < MAX_IMAGE_COUNT && mListAdapterImage.size == imageSize) {
            mListAdapterImage.add("")
        }
        mListAdapterImage.notifyDataSetChanged()
    }

    private fun addImages(pathList: List<String>) {
        pathList.forEach {
            // Inserts before the last item, relying on the add cell being last, so paths keep
            // their pick order.
            mListAdapterImage.add(mListAdapterImage.size - 1, it)
        }
        imageSize += pathList.size
        getDataImage()
    }

    override fun onImageSelected(paths: List<String>, list: List<LocalMedia>) {
        super.onImageSelected(paths, list)
        addImages(paths)
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_paint_commit_order
    }

    inner class ImageViewHolder(parent: ViewGroup) : MyRVAdapter.MyBaseViewHolder<String>(parent, R.layout.item_rv_common_image_choose) {

        private val ivImage: ImageView = itemView.findViewById(R.id.ivImage)
        private val btnDelete: ImageView = itemView.findViewById(com.torvivan.keepPet.R.id.btnDelete)

        init {
            // Hooks the @OnClick handler below to btnDelete through the generated ViewBinding
            // class.
            ButterKnife.bind(this, itemView)

            //设置item高等于宽
            itemView.layoutParams.height = itemLength
        }

        override fun setData(position: Int, data: String?) {
            if (TextUtils.isEmpty(data)) {
                //如果图片路径为空,加载默认图
                btnDelete.visibility = View.GONE
                ivImage.setImageResource(R.drawable.ic_add_image_grey)
            } else {
                //如果图片路径不为空,加载图片
                btnDelete.visibility = View.VISIBLE
                // Loads into an imageLength square with imageRadius corners.
                ImageManager.load(data, ivImage, imageLength, imageLength, imageRadius)
            }
        }

        @OnClick(com.torvivan.keepPet.R.id.btnDelete)
        fun onClick(view: View) {
            when (view.id) {
                com.torvivan.keepPet.R.id.btnDelete -> {
                    // Ignores taps on a holder that has no adapter position, such as one being
                    // removed.
                    if (adapterPosition == RecyclerView.NO_POSITION) return
                    mListAdapterImage.removeAt(adapterPosition)
                    imageSize--
                    getDataImage()
                }
            }
        }

        override fun onItemClick(position: Int) {
            // The add cell opens the camera-or-gallery chooser, with the gallery capped at
            // MAX_IMAGE_COUNT.
            if (mListAdapterImage.getItem(position) == "") {
                showChooseImageDialog(mContext, { selectImageCamera() }, { selectImageGallery(MAX_IMAGE_COUNT) })
            } else {
                //查看图片
                val list = mutableListOf<String>()
                if (imageSize > 0) {
                    // Takes only the first imageSize items, so the viewer never gets the add cell.
                    for (i in 0 until imageSize) {
                        list.add(mListAdapterImage.getItem(i))
                    }
                }
                viewLargeImage(list, position)
            }
        }
    }

    companion object {
        /**
         * 图片选择
         */
        private const val MAX_IMAGE_COUNT = 1    //最多图片张数
    }
}
