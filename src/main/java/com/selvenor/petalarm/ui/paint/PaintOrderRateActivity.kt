/*
 * Builds an order rating screen: a text box capped at MAX_TEXT_COUNT characters with a live
 * counter, and a three-column image grid that ends in an empty "add image" placeholder while below
 * MAX_IMAGE_COUNT. Tapping the placeholder opens a camera-or-gallery chooser, and picks come back
 * through onImageSelected, which inserts them before the placeholder. imageSize counts real images
 * and must change in step with the adapter, because getDataImage compares the two to decide
 * whether to restore the placeholder.
 */
package com.selvenor.petalarm.ui.paint

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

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
import module.widget.listener.SimpleTextChangedListener

class PaintOrderRateActivity : BaseActivity() {

    private val span = 3
    private val itemGap = 10f.dp2px()
    private val imageRadius = 10f.dp2px()

    private var itemLength = 0
    private var imageLength = 0


    /**
     * Real images in the adapter, excluding the placeholder.
     */
    private var imageSize = 0

    private lateinit var mListAdapterImage: MyRVAdapter<String>

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("订单评价")

        val etContent: EditText = findViewById<EditText>(R.id.etContent)
        // Run once before the listener exists so the counter shows, e.g., "0/200" from the start.
        updateTextCount()
        etContent.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(MAX_TEXT_COUNT))
        etContent.addTextChangedListener(object : SimpleTextChangedListener() {
            override fun afterTextChanged(s: Editable) {
                updateTextCount()
            }
        })

        // Column width: screen minus both side paddings and the two gaps, split three ways; e.g.
        // (1080 - 60 - 60) / 3 = 320 px.
        itemLength = (DimenUtil.getScreenWidth(mContext) - getDimensionById(R.dimen.list_padding) * 2
                - itemGap * (span - 1)) / span
        imageLength = itemLength - 8f.dp2px()

        mListAdapterImage = object : MyRVAdapter<String>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
                return ImageViewHolder(parent)
            }
        }
        findViewById<RecyclerView>(R.id.rvListImage).apply {
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            addItemDecoration(LinearItemDecoration().lineWidth(itemGap))
            layoutManager = GridLayoutManager(mContext, span)
            adapter = mListAdapterImage
        }

        getDataImage()
    }

    private fun updateTextCount() {
        findViewById<TextView>(R.id.tvContentCount).text =
                "${findViewById<EditText>(R.id.etContent).text.length}/$MAX_TEXT_COUNT"
    }

    // Keeps an empty placeholder item (the "add image" cell) while below the image limit
    private fun getDataImage() {
        // With a limit of one, adding an image gives [image, placeholder]; the placeholder is
        // dropped here and, since size 1 is not below the limit, it is not re-added.
        if (mListAdapterImage.size > 1) {
            mListAdapterImage.removeAt(mListAdapterImage.size - 1)
        }
        if (mListAdapterImage.size < MAX_IMAGE_COUNT && mListAdapterImage.size == imageSize) {
            mListAdapterImage.add("")
        }
        mListAdapterImage.notifyDataSetChanged()
    }

    private fun addImages(images: List<String>) {
        images.forEach {
            // size - 1 inserts each path just before the trailing placeholder, which must be
            // present.
            mListAdapterImage.add(mListAdapterImage.size - 1, it)
        }
        imageSize += images.size
        getDataImage()
    }

    override fun onImageSelected(paths: List<String>, list: List<LocalMedia>) {
        super.onImageSelected(paths, list)
        addImages(paths)

    }

    override fun getContentViewId(): Int {
        return R.layout.activity_paint_order_rate
    }


    inner class ImageViewHolder(parent: ViewGroup?) :
            MyRVAdapter.MyBaseViewHolder<String>(parent, R.layout.item_rv_common_image_choose) {

        private val ivImage = itemView.findViewById<ImageView>(R.id.ivImage)
        private val btnDelete = itemView.findViewById<ImageView>(R.id.btnDelete)


        init {
            ButterKnife.bind(this, itemView)
            // Height matches the column width so cells come out square.
            itemView.layoutParams.height = itemLength
        }

        override fun setData(position: Int, data: String?) {
            // An empty string marks the placeholder: add icon, no delete button.
            if (TextUtils.isEmpty(data)) {
                btnDelete.visibility = View.GONE
                ivImage.setImageResource(R.drawable.ic_add_image_grey)
            } else {
                btnDelete.visibility = View.VISIBLE
                ImageManager.load(data, ivImage, imageLength, imageLength, imageRadius)
            }
        }

        @OnClick(R.id.btnDelete)
        fun onClick(view: View) {
            if (view.id == R.id.btnDelete) {
                // NO_POSITION is -1 for a holder no longer bound to a row, and removeAt(-1) would
                // fail.
                if (adapterPosition == RecyclerView.NO_POSITION) return
                mListAdapterImage.removeAt(adapterPosition)
                // Decrement before getDataImage so it sees size == imageSize and re-adds the
                // placeholder; e.g. removing the only image gives 0 == 0.
                imageSize--
                getDataImage()
            }
        }

        override fun onItemClick(position: Int) {
            if (mListAdapterImage.getItem(position) == "") {
                showChooseImageDialog(mContext, {
                    selectImageCamera()
                }, {
                    // Gallery picks are capped at the free slots, e.g. 1 - 0 = 1.
                    selectImageGallery(MAX_IMAGE_COUNT - imageSize)
                })
            } else {
                // Images precede the placeholder, so the first imageSize items are exactly the
                // previewable ones.
                viewLargeImage((0 until imageSize).map { mListAdapterImage.getItem(it) }, position)
            }
        }
    }


    companion object {

        private const val MAX_TEXT_COUNT = 200
        private const val MAX_IMAGE_COUNT = 1
    }
}
