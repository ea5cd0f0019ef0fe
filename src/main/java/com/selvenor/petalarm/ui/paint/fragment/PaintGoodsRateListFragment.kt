/*
 * Shows a paged list of rating rows, each with its own nested four-column image grid whose cells
 * tap through to a large image viewer. initData computes the shared cell size that each nested
 * image holder reads when it is created, so it must run before rows are built. Rows are bound with
 * setData, which resets the row's image adapter.
 */
package com.selvenor.petalarm.ui.paint.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.selvenor.petalarm.R

import module.base.BaseListFragment
import module.ext.dp2px
import module.ext.viewLargeImage
import module.util.DimenUtil
import module.util.image.ImageManager
import module.widget.LinearItemDecoration
import module.widget.MyRVAdapter

class PaintGoodsRateListFragment : BaseListFragment<Any>() {

    private val span = 4
    private val imageGap = 10f.dp2px()
    private val imageRadius = 5f.dp2px()

    private var imageLength = 0


    override fun onCreateVH(parent: ViewGroup, viewType: Int): ListViewHolder = ListViewHolder(parent)


    override fun initData(view: View, savedInstanceState: Bundle?) {
        super.initData(view, savedInstanceState)
        // Cell size: e.g. (1080 - 2*30 - 3*30) / 4 = 232 px after integer division.
        imageLength = (DimenUtil.getScreenWidth(mContext) -
                getDimensionById(R.dimen.list_padding) * 2 -
                imageGap * (span - 1)) / span
    }

    override fun getData(isRefresh: Boolean) {
    }

    inner class ListViewHolder(parent: ViewGroup?) : BaseViewHolder<Any>(parent, R.layout.item_rv_paint_goods_rate_list) {
        private val ivAvatar = itemView.findViewById<ImageView>(R.id.ivAvatar)
        private val tvName = itemView.findViewById<TextView>(R.id.tvName)
        private val tvTime = itemView.findViewById<TextView>(R.id.tvTime)
        private val tvContent = itemView.findViewById<TextView>(R.id.tvContent)
        private val rlListImage = itemView.findViewById<View>(R.id.rlListImage)
        private val rvListImage = itemView.findViewById<RecyclerView>(R.id.rvListImage)

        private val listAdapter: MyRVAdapter<String> = object : MyRVAdapter<String>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
                return ImageViewHolder(parent)
            }
        }

        init {
            // Decoration and layout manager are set once per holder here, since adding the
            // decoration on every bind would stack gaps.
            rvListImage.addItemDecoration(LinearItemDecoration().lineWidth(imageGap))
            rvListImage.layoutManager = GridLayoutManager(mContext, span)
            rvListImage.adapter = listAdapter
        }

        override fun setData(data: Any?) {
            // Clearing first keeps a recycled row from showing the previous item's images; the
            // image area is hidden whenever the adapter ends up empty.
            listAdapter.clear()
            listAdapter.notifyDataSetChanged()
            rlListImage.visibility = if (listAdapter.size == 0)
                View.GONE else View.VISIBLE
        }

        inner class ImageViewHolder(parent: ViewGroup?) :
                MyRVAdapter.MyBaseViewHolder<String>(parent, R.layout.item_rv_common_image) {
            /**
             * The cast requires the item layout's root to be an ImageView.
             */
            private val ivImage = itemView as ImageView

            init {
                // Height is set to the column width so cells come out square.
                ivImage.layoutParams.height = imageLength
            }

            override fun setData(position: Int, data: String) {
                ImageManager.load(data, ivImage, imageLength, imageLength, imageRadius)
            }

            override fun onItemClick(position: Int) {
                // Opens the viewer over every image in this row, starting at the tapped one.
                viewLargeImage(listAdapter.allData, position)
            }
        }
    }
}
