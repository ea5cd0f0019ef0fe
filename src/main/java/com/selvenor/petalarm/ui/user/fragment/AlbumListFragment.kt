/*
 * Shows a user's album as a list of day sections, each holding a three-column grid of images and
 * videos. getData loads one batch from interactPhotoList, reverses it and hands it to
 * groupItemsByDate. That method merges all resources of one calendar day into a single bean and,
 * when the "type" argument is non-zero, keeps only resources of that type. ListViewHolder binds
 * each day bean, and its nested grid adapter creates ImageViewHolder cells sized from the screen
 * width.
 */
package com.selvenor.petalarm.ui.user.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.social.ViewImageVideoUtil
import java.util.Calendar
import module.base.BaseListFragment
import module.bean.InteractPhotoListBean
import module.bean.ResourcesBean
import module.ext.dp2px
import module.ext.ioScheduler
import module.ext.myToast
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.DimenUtil
import module.util.ResUtil
import module.util.TimeUtil
import module.util.image.ImageManager
import module.widget.LinearItemDecoration
import module.widget.MyRVAdapter

class AlbumListFragment : BaseListFragment<InteractPhotoListBean>() {

    /**
     * Set to the current day's resources each time a ListViewHolder binds.
     */
    private var resources: List<ResourcesBean>? = null
    private val span = 3

    private var imageLength: Int = 0
    /**
     * Gap in pixels, used both as the grid decoration width and in the cell size formula.
     */
    private val imageGap = dp2px(10f)
    /**
     * Compared with a group's year to decide whether the section label leaves out the year.
     */
    private val thisYear = Calendar.getInstance().get(Calendar.YEAR)

    override fun getData(isRefresh: Boolean) {
        getApi().interactPhotoList()
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .doFinally {
                // Runs after both success and error, so the pull-to-refresh spinner stops either
                // way.
                rvList.isRefreshing = false
            }
            .subscribe(
                { data ->
                    if (isRefresh) {
                        // Clears only on refresh; otherwise the new day groups are appended after
                        // the existing ones.
                        mListAdapter.clear()
                    }
                    // 处理数据
                    val processedData = groupItemsByDate(data.reversed())
                    mListAdapter.addAll(processedData)
                    // 没有下一页数据了
                    if (data.size < 10) {
                        mListAdapter.stopMore()
                    }
                    page++
                    mListAdapter.notifyDataSetChanged()
                },
                { e ->
                    e.printStackTrace()
                    e.message?.let { myToast(it) }
                    // Pauses loading more on error, where a short batch stops it instead.
                    mListAdapter.pauseMore()
                })
    }

    override fun onCreateVH(parent: ViewGroup, viewType: Int): BaseViewHolder<InteractPhotoListBean> {
        return ListViewHolder(parent)
    }

    private fun getImageLength(count: Int): Int {
        // Returns 0 for any column count other than 2 or 3. For example, a screen of 1080, padding
        // of 30 and gap of 30 with count 3 gives (1080 - 60 - 60) / 3 = 320.
        if (count != 3 && count != 2) return 0
        val padding = ResUtil.getDimen(mContext, R.dimen.list_padding)
        return (DimenUtil.getScreenWidth(mContext) - padding * 2 - (count - 1) * imageGap) / 3
    }

    /**
     * 将一日内所有Resource转化为一个总的InteractPhotoListBean数据根据时间戳分组
     * arguments 中的 "type"：0 保留全部，其他值只保留对应 type 的 Resource
     */
    fun groupItemsByDate(
        items: List<InteractPhotoListBean>
    ): List<InteractPhotoListBean> {
        if (items.isEmpty()) return emptyList()

        // Missing arguments fall back to 0, and 0 keeps every resource.
        val type = arguments?.getInt("type", 0) ?: 0
        // Items with null resources are dropped first, so the later !! does not throw. created_at
        // is in seconds and is multiplied by 1000, and a null created_at maps to 0 ms.
        return items.filter { it.resources != null }.groupBy {
            // 将时间戳转换为日期字符串（yyyy-MM-dd）
            TimeUtil.long2String("yyyy-MM-dd", (it.created_at?.toLong() ?: 0L) * 1000)
        }.map { (date, items) ->
            // 将当前日期组内的所有 resource 合并为一个集合
            val mergedResources = items.flatMap { it.resources!! }
            // Example: a day with resources of types 1, 2 and 1 keeps two resources when type is 1
            // and one when type is 2.
            if (type != 0) {
                // 过滤指定type的Resources
                val newResources = mergedResources.filter {
                    it.type == type
                }
                InteractPhotoListBean(date, newResources)
            } else {
                InteractPhotoListBean(date, mergedResources)
            }
        }
            .filter { it.resources?.isNotEmpty() == true }
    }

    override fun hasMore(): Boolean {
        return false
    }

    override fun hasNoMore(): Boolean {
        return false
    }

    override fun hasRefresh(): Boolean {
        return true
    }

    /**
     * Binds one day section: a date label and a nested grid whose adapter is created once per
     * holder and refilled on each bind.
     */
    inner class ListViewHolder(parent: ViewGroup) :
        BaseViewHolder<InteractPhotoListBean>(parent, R.layout.item_rv_album_list) {
        private val tvTime: TextView = itemView.findViewById(com.torvivan.keepPet.R.id.tvTime)

        private val rvListImage: RecyclerView = itemView.findViewById(com.torvivan.keepPet.R.id.rvListImage)

        private val listAdapter: MyRVAdapter<ResourcesBean> =
            object : MyRVAdapter<ResourcesBean>() {
                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): ImageViewHolder {
                    return ImageViewHolder(parent)
                }
            }

        init {
            ButterKnife.bind(this, itemView)
            rvListImage.setHasFixedSize(true)
            // Turning off nested scrolling stops the inner grid from taking scroll gestures from
            // the outer list.
            rvListImage.isNestedScrollingEnabled = false
            rvListImage.addItemDecoration(LinearItemDecoration().lineWidth(imageGap))
            rvListImage.layoutManager = GridLayoutManager(mContext, span)
            rvListImage.adapter = listAdapter
            rvListImage.isFocusableInTouchMode = false
            rvListImage.requestFocus()
        }

        override fun setData(data: InteractPhotoListBean) {
            resources = data.resources

            // 获取年：yyyy
            val year = data.created_at.substring(0, 4)
            // A group from this year shows only month and day; an older group also shows its year.
            tvTime.text = TimeUtil.long2String(
                if (year.toInt() == thisYear) {
                    "MM月dd日"
                } else {
                    "yyyy年MM月dd日"
                },
                TimeUtil.string2Long("yyyy-MM-dd", data.created_at)
            )

            // Clearing first is needed because holders are recycled and would otherwise keep the
            // previous day's cells.
            listAdapter.clear()
            listAdapter.addAll(data.resources)
            listAdapter.notifyDataSetChanged()
        }

        inner class ImageViewHolder(parent: ViewGroup) :
            MyRVAdapter.MyBaseViewHolder<ResourcesBean>(parent, R.layout.item_rv_gallery_image) {
            private val ivImage: ImageView = itemView.findViewById(R.id.ivImage)
            private val ivVideoPlay: ImageView = itemView.findViewById(R.id.ivVideoPlay)
            private val ivCheck: ImageView = itemView.findViewById(R.id.ivCheck)
            /**
             * Computed once per cell holder for three columns and used as both width and height in
             * setData, so every cell is square.
             */
            private val width0 = getImageLength(3)

            init {
                ButterKnife.bind(this, itemView)
                itemView.layoutParams.height = imageLength
                ivCheck.visibility = View.GONE
            }

            override fun onItemClick(position: Int) {
                // Opens the viewer with this day's whole resource list and the tapped position
                // within it.
                ViewImageVideoUtil.view(mContext, listAdapter.allData, position)
            }

            override fun setData(position: Int, data: ResourcesBean) {
                val params = itemView.layoutParams
                params.width = width0
                params.height = width0
                // Type 1 hides the play overlay; every other type shows it.
                ivVideoPlay.visibility = if (data.type == 1) View.GONE else View.VISIBLE
                ImageManager.load(data.image, ivImage)
            }
        }
    }
}
