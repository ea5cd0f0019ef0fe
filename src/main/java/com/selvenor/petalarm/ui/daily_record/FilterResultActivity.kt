/*
 * Shows daily records that match a filter, as a list that mixes title rows and record rows.
 * initData reads the filter from the intent extras pet_ids, note_types, start and end, turning a
 * missing extra into an empty string. It also computes the thumbnail size that every image holder
 * shares. getData only resets page to 1 on refresh and makes no request here. onCreateVH picks the
 * holder by view type: 0 gives a title row and any other value gives a record row.
 */
package com.selvenor.petalarm.ui.daily_record

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.ButterKnife

import com.jude.easyrecyclerview.adapter.BaseViewHolder

import com.selvenor.petalarm.R

import module.base.BaseListActivity
import module.bean.DailyRecordListBean
import module.common.viewholder.ItemType
import module.ext.dp2px
import module.ext.viewLargeImage
import module.util.DimenUtil
import module.util.TimeUtil
import module.util.image.ImageManager
import module.widget.LinearItemDecoration
import module.widget.MyRVAdapter

class FilterResultActivity : BaseListActivity<ItemType>() {

    private var pet_ids = ""
    private var note_types = ""

    private var start = ""
    private var end = ""
    /**
     * Number of thumbnail columns per record. It is used both for the grid layout manager and for
     * the cell-width calculation, so the two stay in step.
     */
    private val span = 6
    private val imageGap = dp2px(10F)
    private val imageRadius = dp2px(10F)
    /**
     * Stays 0 until initData runs. Every ImageViewHolder reads it for both its height and the
     * image load size.
     */
    private var imageLength = 0


    override fun onCreateVH(parent: ViewGroup, viewType: Int): BaseViewHolder<ItemType> {
        return if (viewType == 0) TitleViewHolder(parent) else ListViewHolder(parent)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        // A null extra becomes an empty string, so the filter fields are never null.
        pet_ids = if (intent.getStringExtra("pet_ids") != null) intent.getStringExtra("pet_ids")!! else ""

        setTitle("筛选结果")

        note_types = if (intent.getStringExtra("note_types") != null) intent.getStringExtra("note_types")!! else ""
        start = if (intent.getStringExtra("start") != null) intent.getStringExtra("start")!! else ""
        end = if (intent.getStringExtra("end") != null) intent.getStringExtra("end")!! else ""

        // Width of one image cell in the grid of each record
        imageLength = (DimenUtil.getScreenWidth(mContext) - getDimensionById(R.dimen.list_padding) * 2 - dp2px(20F) - (span - 1) * imageGap) / span
    }

    override fun getData(isRefresh: Boolean) {
        // Only a refresh goes back to the first page.
        if (isRefresh) {
            page = 1
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_filter_result
    }

    inner class TitleViewHolder(parent: ViewGroup) : BaseViewHolder<ItemType>(parent, R.layout.item_rv_daily_record_list_title) {

        /**
         * The row layout's root view is itself the TextView.
         */
        private val tvTime = itemView as TextView

        override fun setData(data: ItemType) {
            with(data) {
                // The safe cast gives null for data that is not a String, so such a row shows
                // empty text.
                tvTime.text = this.data as? String
            }
        }
    }

    inner class ListViewHolder(parent: ViewGroup) : BaseViewHolder<ItemType>(parent, R.layout.item_rv_daily_record_list) {

        private val ivIcon = itemView.findViewById<ImageView>(R.id.ivIcon)
        private val tvName = itemView.findViewById<TextView>(R.id.tvName)
        private val tvTime = itemView.findViewById<TextView>(R.id.tvTime)
        private val tvRemark = itemView.findViewById<TextView>(R.id.tvRemark)
        private val btnEdit = itemView.findViewById<TextView>(R.id.btnEdit)
        private val rlListImage = itemView.findViewById<View>(R.id.rlListImage)
        private val rvListImage = itemView.findViewById<RecyclerView>(R.id.rvListImage)

        private val listAdapter: MyRVAdapter<String> = object : MyRVAdapter<String>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyRVAdapter.MyBaseViewHolder<String> {
                return ImageViewHolder(parent)
            }
        }

        init {
            ButterKnife.bind(this, itemView)
            // Records cannot be edited from the filter results.
            btnEdit.visibility = View.GONE
            // The gap between thumbnails is the same imageGap subtracted in the imageLength
            // calculation, so six cells fit across.
            rvListImage.addItemDecoration(LinearItemDecoration().lineWidth(imageGap))
            rvListImage.layoutManager = GridLayoutManager(mContext, span)
            rvListImage.adapter = listAdapter
        }

        override fun setData(data: ItemType) {
            val itemData = data.data
            // Data of any other type leaves the holder unchanged, so a recycled row keeps what it
            // showed before.
            if (itemData is DailyRecordListBean.DailyRecordBean) {
                with(itemData) {
                    ImageManager.load(note_type_icon, ivIcon)
                    tvName.text = note_type_name
                    // happen_at is in seconds and is multiplied by 1000 for milliseconds; the
                    // 1000L literal keeps the product a Long.
                    tvTime.text = TimeUtil.long2String("yyyy-MM-dd HH:mm", happen_at * 1000L)
                    // isEmpty treats both null and "" as no remark, so the remark view is hidden.
                    if (TextUtils.isEmpty(note)) tvRemark.visibility = View.GONE
                    else {
                        tvRemark.visibility = View.VISIBLE
                        tvRemark.text = note
                    }

                    // The inner adapter belongs to this holder and is reused when the row is
                    // recycled, so the previous record's images must be cleared first.
                    listAdapter.clear()
                    listAdapter.addAll(images)
                    listAdapter.notifyDataSetChanged()
                    // The whole image block is hidden when the record has no images.
                    rlListImage.visibility = if (listAdapter.count == 0) View.GONE else View.VISIBLE
                }
            }
        }

        inner class ImageViewHolder(parent: ViewGroup) : MyRVAdapter.MyBaseViewHolder<String>(parent, R.layout.item_rv_common_image) {

            private val ivImage = itemView as ImageView

            init {
                // The height is fixed to imageLength, the same size used when loading the image.
                ivImage.layoutParams.height = imageLength
            }

            override fun setData(position: Int, data: String) {
                ImageManager.load(data, ivImage, imageLength, imageLength, imageRadius)
            }

            override fun onItemClick(position: Int) {
                // Opens the large-image viewer with all of this record's images, starting at the
                // tapped one.
                viewLargeImage(this@FilterResultActivity, listAdapter.allData, position)
            }
        }
    }
}
