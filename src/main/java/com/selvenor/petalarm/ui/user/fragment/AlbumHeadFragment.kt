/*
 * Shows the user's photos as a refreshable list of day groups, each holding a nested three-column
 * image grid. getData fetches the photo history, reverses it and hands it to groupItemsByDate,
 * which buckets photos by their creation day into Group rows for the outer adapter. ListViewHolder
 * renders one Group as a date label over a grid, and ImageViewHolder sizes each cell from the
 * screen width and opens a viewer on tap. Both inner holders read the fragment's span, imageGap,
 * mContext and thisYear.
 */
package com.selvenor.petalarm.ui.user.fragment

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.selvenor.petalarm.ui.social.ViewImageVideoUtil
import java.util.Calendar
import module.base.BaseListFragment
import module.bean.PhotoHistoryBean
import module.bean.ResourcesBean
import module.widget.LinearItemDecoration
import module.widget.MyRVAdapter

class AlbumHeadFragment : BaseListFragment<AlbumHeadFragment.Group>(){
    private var imageLength: Int = 0
    private val span = 3
    private val imageGap = module.ext.dp2px(10f)
    private val thisYear = Calendar.getInstance()[Calendar.YEAR]
    private val imageList = mutableListOf<String>()
    override fun onCreateVH(parent: ViewGroup, viewType: Int): ListViewHolder {
       return ListViewHolder(parent)
    }



    override fun hasRefresh(): Boolean {
        return true
    }

    override fun hasMore(): Boolean {
        return false
    }

    override fun hasNoMore(): Boolean {
        return false
    }

    /**
     * On refresh, the adapter and imageList are cleared before the new groups are added. A
     * response with fewer than 10 items stops further loading, and page is incremented after each
     * successful load. Errors show their message as a toast and pause loading. doFinally clears
     * the refresh spinner after either outcome.
     */
    override fun getData(isRefresh: Boolean) {
        module.net.getApi()
            .userInfoPhotos()
            .compose(module.ext.ioScheduler())
            .compose(module.net.exception.ErrorTransformer())
            .doFinally { rvList.isRefreshing = false }
            .subscribe({
                mListAdapter.apply {
                    if (isRefresh) {
                        clear()
                        imageList.clear()
                    }
                    // The response is reversed before grouping, so both the day groups and the
                    // photos within each day appear in the reverse of the server's order.
                    val data = it.reversed()
                    addAll(groupItemsByDate(data))

                    if (it.size < 10) {
                        stopMore()
                    }
                    page++
                    notifyDataSetChanged()
                }

            }, { t ->
                t.printStackTrace()
                t.message?.let { module.ext.myToast(it) }
                mListAdapter.pauseMore()
            })
    }

    /**
     * Subtracts the list padding on both sides and the (span - 1) gaps from the screen width, then
     * always divides by 3. For example, a 1080 px screen with 30 px padding and 30 px gaps at span
     * 3 gives (1080 - 60 - 60) / 3 = 320. Any span other than 2 or 3 returns 0.
     */
    private fun getImageLength(span: Int): Int {
        return when (span) {
            2, 3 -> {
                val padd = module.util.ResUtil.getDimen(
                    this.mContext,
                    com.selvenor.petalarm.R.dimen.list_padding
                )
                val gap = (span - 1) * imageGap
                val checkLength = module.util.DimenUtil.getScreenWidth(this.mContext) - 2 * padd - gap
                checkLength / 3
            }
            else -> {
                0
            }
        }
    }

    /**
     * mutableMapOf returns an insertion-ordered map, so groups keep the order in which each day is
     * first seen. Each photo is rebuilt from its img alone, and any other fields are dropped.
     */
    fun groupItemsByDate(items: List<PhotoHistoryBean>): List<Group> {
        if (items.isEmpty()) return emptyList()

        // 使用 LinkedHashMap 保持插入顺序
        val grouped = mutableMapOf<String, MutableList<PhotoHistoryBean>>()

        for (item in items) {
            // created_at is in seconds and is multiplied by 1000 for milliseconds. A null value
            // becomes 0, which places the photo on the epoch day.
            val date = module.util.TimeUtil.long2String("yyyy-MM-dd", (item.created_at?.toLong()?:0)*1000)  // 提取日期部分
            grouped.getOrPut(date) { mutableListOf() }.add(item)
        }
        return grouped.entries.map { (date, list) ->
            Group(date, list.map { PhotoHistoryBean(it.img)  })
        }
    }

    inner class Group(val time: String, val photos: List<PhotoHistoryBean>)

    inner class ListViewHolder(parent: ViewGroup) :
        BaseViewHolder<Group>(
            parent,
            com.selvenor.petalarm.R.layout.item_rv_gallery_list
        ) {

        private val tvTime: TextView = itemView.findViewById(com.torvivan.keepPet.R.id.tvTime)
        private val rvListImage: RecyclerView = itemView.findViewById(com.torvivan.keepPet.R.id.rvListImage)

        private val listAdapter : MyRVAdapter<PhotoHistoryBean>

        /**
         * The nested grid has scrolling turned off so it does not scroll inside the outer list. It
         * uses span columns with imageGap spacing between items.
         */
        init {
            butterknife.ButterKnife.bind(this, itemView)
            listAdapter = object :
                MyRVAdapter<PhotoHistoryBean>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
                    return ImageViewHolder(parent)
                }

            }
            rvListImage.setHasFixedSize(true)
            rvListImage.setNestedScrollingEnabled(false)
            rvListImage.addItemDecoration(LinearItemDecoration().lineWidth(imageGap))
            rvListImage.layoutManager = GridLayoutManager(this@AlbumHeadFragment.mContext, span)
            rvListImage.adapter = listAdapter
            rvListImage.isFocusableInTouchMode = false
            rvListImage.requestFocus()
        }

        /**
         * The group key's first four characters are compared with thisYear, so dates in the
         * current year show only the month and day. The inner adapter is cleared before filling
         * because recycled holders reuse it.
         */
        override fun setData(data: Group) {
            tvTime.text =
                module.util.TimeUtil.long2String(if (data.time.substring(0,4).toInt() == thisYear) "MM月dd日" else "yyyy年MM月dd日",module.util.TimeUtil.string2Long("yyyy-MM-dd",data.time))
            listAdapter.apply {
                clear()
                addAll(data.photos)
                notifyDataSetChanged()
            }
        }


        inner class ImageViewHolder(parent: ViewGroup) :
            MyRVAdapter.MyBaseViewHolder<PhotoHistoryBean>(
                parent,
                com.selvenor.petalarm.R.layout.item_rv_gallery_image
            ) {
            private val ivImage: ImageView = itemView.findViewById(com.selvenor.petalarm.R.id.ivImage)
            private val ivVideoPlay: ImageView = itemView.findViewById(com.selvenor.petalarm.R.id.ivVideoPlay)
            private val ivCheck: ImageView = itemView.findViewById(com.selvenor.petalarm.R.id.ivCheck)
            private val width0 = getImageLength(3)

            init {
                butterknife.ButterKnife.bind(this, itemView)
                itemView.layoutParams.height = imageLength
                ivVideoPlay.visibility = View.GONE
                ivCheck.visibility = View.GONE
            }

            override fun setData(
                position: Int,
                data: PhotoHistoryBean
            ) {
                // Width and height are both set to width0, which makes each cell square. This
                // replaces the height set in init.
                itemView.layoutParams.apply {
                    width = width0
                    height = width0
                }
                module.util.image.ImageManager.load(data.img, ivImage)
            }

            /**
             * Every photo in this group is wrapped as a ResourcesBean of type 1, and the viewer
             * opens at the tapped position. This requires mContext to be an Activity.
             */
            override fun onItemClick(position: Int) {

                val list = listAdapter.allData
                ViewImageVideoUtil.view(mContext as Activity, list.map{ ResourcesBean(1,it.img,"","") }, position)
            }

        }

    }
}
