/*
 * Shows the items of one order as a list and lets the user give each a score, a comment of at most
 * 200 characters and up to three images, then submits them together. The rows come from the JSON
 * string in the intent's "list" extra. On publish, every row's local image paths are flattened in
 * row order and uploaded. `commit` then writes the returned URLs back in the same order and posts
 * all rows against `order_id`. Tapping a row's add-image tile stores that row in `itemPosition`,
 * which `onImageSelected` later reads to know where to append the picked paths.
 */
package com.selvenor.petalarm.ui.mall.order

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import butterknife.OnClick
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.luck.picture.lib.entity.LocalMedia
import com.selvenor.petalarm.R
import module.base.BaseListActivity
import module.bean.OrderRateBean
import module.common.dialog.BottomListDialog
import module.ext.dp2px
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.viewLargeImage
import module.net.UploadFileManager
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.DimenUtil
import module.util.image.ImageManager
import module.widget.LinearItemDecoration
import module.widget.MyRVAdapter

@SuppressLint("SetTextI18n")
class OrderRateActivity : BaseListActivity<OrderRateBean>() {
    private val span = 4
    /**
     * Gap in pixels between image tiles; also used by each row's grid decoration.
     */
    private val itemGap = dp2px(10f)
    private var imageLength = 0
    /**
     * Side length of one image tile, computed once in `initData` before any row is bound.
     */
    private var itemLength = 0 //item 的高度

    private var order_id = 0
    /**
     * Row that last opened the image picker; stays -1 until an add-image tile is tapped.
     */
    private var itemPosition = -1

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_1, menu)
        val item = menu.findItem(R.id.item_1)
        item.setActionView(R.layout.toolbar_action_view_text)
        val view = item.actionView.findViewById<TextView>(R.id.text)
        view.setTextColor(getColorById(R.color.colorPrimary))
        view.text = "发布"
        view.setOnClickListener {
            if (inputCheck()) {
                showProgressDialog("数据提交中...")
                //点击提交 先上传图片 再上传数据
                val manager = UploadFileManager.get()
                // Collects every row's images in row order; `commit` depends on this same order to
                // match URLs back to rows.
                val list = ArrayList<String>()
                for (i in 0 until mListAdapter.count) {
                    list.addAll(mListAdapter.getItem(i).images)
                }
                // The first callback gets the uploaded list and passes it to `commit`; the second
                // only closes the progress dialog.
                manager.upload(list, { commit(it) }, { uploadEnd() })
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        title = "订单评价"

        order_id = intent.getIntExtra("key_id", order_id)

        // Screen width minus both list paddings and five gaps, split over four columns; e.g. width
        // 1080, padding 45, gap 30 gives (1080 - 90 - 150) / 4 = 210, so `imageLength` is 210 -
        // dp2px(8), or 186 at density 3.
        itemLength =
            (DimenUtil.getScreenWidth(mContext) - getDimensionById(R.dimen.list_padding) * 2 - itemGap * (span + 1)) / span
        imageLength = itemLength - dp2px(8f)

        rvList.addItemDecoration(LinearItemDecoration().lineWidth(dp2px(10f)).showStart(true))

        getData(true)
    }

    override fun onCreateVH(parent: ViewGroup, viewType: Int): ListViewHolder {
        return ListViewHolder(parent)
    }

    /**
     * Ignores `isRefresh` and always rebuilds the rows from the intent extra, so nothing is
     * fetched from the network here.
     */
    override fun getData(isRefresh: Boolean) {
        mListAdapter.clear()
        mListAdapter.addAll(
            JSONObject.parseObject(
                intent.getStringExtra("list"),
                object : TypeReference<List<OrderRateBean>>() {}
            )
        )
        mListAdapter.stopMore()
        mListAdapter.notifyDataSetChanged()
    }

    override fun hasNoMore(): Boolean {
        return false
    }

    override fun hasRefresh(): Boolean {
        return false
    }

    /**
     * Stops at the first row that lacks a score or a comment and names it by its 1-based position.
     */
    override fun inputCheck(): Boolean {
        for (i in 0 until mListAdapter.count) {
            val bean = mListAdapter.getItem(i)
            if (bean.score == 0) {
                myToast("请为第${i + 1}个商品打分")
                return false
            }
            if (TextUtils.isEmpty(bean.comment)) {
                myToast("请为第${i + 1}个商品写评价")
                return false
            }
        }
        return super.inputCheck()
    }

    /**
     * Walks the rows in the order used for the upload, replacing each path with the next URL; e.g.
     * with two images in row 0 and one in row 1, URLs 0 and 1 go to row 0 and URL 2 to row 1.
     */
    fun commit(urlList: List<String>) {
        var i = 0
        for (itemIndex in 0 until mListAdapter.count) {
            for (imageIndex in 0 until mListAdapter.getItem(itemIndex).images.size) {
                mListAdapter.getItem(itemIndex).images[imageIndex] = urlList[i++]
            }
        }

        // Each row becomes a map of id, comment, score and image URLs, and fastjson serializes the
        // list as the request body.
        val list = (0 until mListAdapter.count).map { mListAdapter.getItem(it) }.map {
            mapOf(
                Pair("id", it.id),
                Pair("comment", it.comment),
                Pair("score", it.score),
                Pair("images", it.images)
            )
        }
        getApi()
            .orderRate(order_id, JSON.toJSONString(list))
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .doFinally { uploadEnd() }
            .subscribe({
                myToast("评价已提交")
                setResult(Activity.RESULT_OK)
                finish()
            }, {
                it.printStackTrace()
                it.message?.let { it1 -> myToast(it1) }
            })
    }

    fun uploadEnd() {
        dismissProgressDialog()
    }

    /**
     * Appends the picked paths to the row saved in `itemPosition`; the full refresh rebinds that
     * row, and its `setData` rebuilds the add-image tile.
     */
    override fun onImageSelected(
        paths: MutableList<String>,
        list: MutableList<LocalMedia>
    ) {
        super.onImageSelected(paths, list)
        paths.forEach {
            mListAdapter.getItem(itemPosition).images.add(it)
        }
        mListAdapter.notifyDataSetChanged()
    }

    override fun getContentViewId(): Int {
        return R.layout.common_toolbar_list_primary
    }

    companion object {
        /**
         * Corner radius for loaded thumbnails.
         */
        val imageRadius = dp2px(10f)
        const val MAX_IMAGE_COUNT = 3

        /**
         * Indexed by the whole-star score: entry 0 is the prompt shown while unscored, entries 1
         * to 5 label each score.
         */
        private val itemScores = listOf("请打分", "很差", "较差", "一般", "很好", "非常好")

        const val MAX_TEXT_COUNT = 200
    }

    /**
     * One order item with its rating bar, comment box and image grid. It always reads and writes
     * the bean through `getBean`, so its listeners change the row it is bound to now.
     */
    inner class ListViewHolder(parent: ViewGroup) :
        BaseViewHolder<OrderRateBean>(parent, R.layout.item_rv_mall_order_rate) {

        private val ivAvatar = itemView.findViewById<ImageView>(com.torvivan.keepPet.R.id.ivAvatar)
        private val tvName = itemView.findViewById<TextView>(com.torvivan.keepPet.R.id.tvName)
        private val rbScore = itemView.findViewById<RatingBar>(R.id.rbScore)
        private val tvScore = itemView.findViewById<TextView>(R.id.tvScore)
        private val etContent = itemView.findViewById<EditText>(com.torvivan.keepPet.R.id.etContent)
        private val tvCount = itemView.findViewById<TextView>(com.torvivan.keepPet.R.id.tvCount)
        private val rvList = itemView.findViewById<RecyclerView>(com.torvivan.keepPet.R.id.rvList)
        /**
         * Holds the row's image paths plus at most one trailing empty string, which stands for the
         * add-image tile.
         */
        private val listAdapter: MyRVAdapter<String> = object : MyRVAdapter<String>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyRVAdapter.MyBaseViewHolder<String> {
                return ImageViewHolder(parent)
            }
        }

        init {
            rvList.addItemDecoration(LinearItemDecoration().lineWidth(itemGap))
            rvList.layoutManager = GridLayoutManager(mContext, span)
            rvList.adapter = listAdapter

            rbScore.setOnRatingBarChangeListener { _, rating, fromUser ->
                if (fromUser) {
                    val i = rating.toInt()
                    getBean().score = i
                    tvScore.text = itemScores[i]
                }
            }

            // Limits the comment to `MAX_TEXT_COUNT` characters, which keeps the counter at or
            // below 200/200.
            etContent.filters = arrayOf(InputFilter.LengthFilter(MAX_TEXT_COUNT))
            etContent.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                // Also runs when `setData` calls `setText`, which just writes the same comment
                // back.
                override fun afterTextChanged(s: Editable?) {
                    getBean().comment = s.toString()
                    setCount()
                }
            })
        }

        @SuppressLint("SetTextI18n")
        override fun setData(data: OrderRateBean) {
            ImageManager.load(data.avatar, ivAvatar)
            tvName.text = data.name
            rbScore.rating = data.score.toFloat()
            tvScore.text = itemScores[data.score]

            etContent.setText(data.comment)
            setCount()

            // The grid is refilled with real images only; `getDataImage` then adds the add-image
            // tile if there is room.
            listAdapter.clear()
            listAdapter.addAll(data.images)
            listAdapter.notifyDataSetChanged()
            getDataImage()
        }

        /**
         * Uses the current `dataPosition`, so recycled holders never write into the row they
         * showed before.
         */
        fun getBean(): OrderRateBean {
            return mListAdapter.getItem(dataPosition)
        }

        fun setCount() {
            tvCount.text = "${getBean().comment.length}/$MAX_TEXT_COUNT"
        }

        //---------图片----------
        private var dataSize = 0

        @SuppressLint("NonConstantResourceId")
        inner class ImageViewHolder(parent: ViewGroup) :
            MyRVAdapter.MyBaseViewHolder<String>(
                parent,
                R.layout.item_rv_mall_goods_rate_image
            ) {
            private val ivImage = itemView.findViewById<ImageView>(R.id.ivImage)
            private val btnDelete = itemView.findViewById<ImageView>(com.torvivan.keepPet.R.id.btnDelete)

            init {
                // Binds the `@OnClick` handler below to the delete button.
                ButterKnife.bind(this, itemView)
                itemView.layoutParams.height = itemLength
            }

            @OnClick(com.torvivan.keepPet.R.id.btnDelete)
            fun onClick(view: View) {
                if (view.id == com.torvivan.keepPet.R.id.btnDelete) {
                    // A tile being removed or not yet laid out has no position, so the click is
                    // ignored.
                    if (adapterPosition == RecyclerView.NO_POSITION) return
                    // Real images come before the add-image tile, so an adapter position is also
                    // that image's index in the bean.
                    listAdapter.removeAt(adapterPosition)
                    getBean().images.removeAt(adapterPosition)
                    getDataImage()
                }
            }

            override fun setData(position: Int, data: String) {
                // An empty string is the add-image tile: an add icon centered, with no delete
                // button.
                if (TextUtils.isEmpty(data)) {
                    btnDelete.visibility = View.GONE
                    ivImage.scaleType = ImageView.ScaleType.CENTER
                    ivImage.setImageResource(R.drawable.ic_add_image_grey)
                } else {
                    btnDelete.visibility = View.VISIBLE
                    ivImage.scaleType = ImageView.ScaleType.CENTER_CROP
                    ImageManager.load(data, ivImage, imageLength, imageLength, imageRadius)
                }
            }

            override fun onItemClick(position: Int) {
                // The add-image tile records this row and offers camera or gallery; the gallery
                // may pick only the free slots, e.g. 3 - 1 = 2 when one image is already there.
                if (listAdapter.getItem(position) == "") {
                    itemPosition = dataPosition

                    BottomListDialog(
                        mContext,
                        listOf(
                            context.getString(R.string.string_take_photo),
                            context.getString(R.string.string_take_photo_from_gallery)
                        )
                    ).apply {
                        setOnItemClickListener { dialog, which ->
                            dialog.dismiss()
                            when (which) {
                                0 -> selectImageCamera()
                                1 -> selectImageGallery(MAX_IMAGE_COUNT - dataSize)
                            }
                        }
                    }.show()
                } else {
                    // Opens the viewer on the real images only, the first `dataSize` entries,
                    // starting at the tapped one.
                    viewLargeImage(
                        this@OrderRateActivity,
                        ArrayList<String>().apply {
                            for (i in 0 until dataSize) {
                                add(listAdapter.getItem(i))
                            }
                        }, position
                    )
                }
            }
        }

        /**
         * Keeps the grid at no more than three tiles: real images first, with one add-image tile
         * while there is room.
         */
        private fun getDataImage() {
            dataSize = getBean().images.size

            // Three images plus an old add-image tile make four entries, so the last one, the
            // tile, is dropped.
            if (listAdapter.size > MAX_IMAGE_COUNT) {
                listAdapter.removeAt(listAdapter.size - 1)
            }

            // Adds the tile only when no tile is there yet (size equals image count); e.g. after
            // deleting one of three images, [a, b] becomes [a, b, ""].
            if (listAdapter.size < MAX_IMAGE_COUNT && listAdapter.size == dataSize) {
                listAdapter.add("")
            }

            listAdapter.notifyDataSetChanged()
        }
    }
}
