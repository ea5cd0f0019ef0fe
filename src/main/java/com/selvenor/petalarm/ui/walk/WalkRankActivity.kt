/*
 * Shows a walking-distance leaderboard in a refreshable list. getData fetches the whole rank list,
 * puts entry 0 in a type 2 header row and every later entry in a type 1 row, and onCreateVH picks
 * the matching holder for each type. When the list is empty, the empty-state text links to
 * WalkingActivity once location permission is granted. If that activity returns RESULT_OK under
 * request code 30, the list reloads. Each load replaces every item and stops further paging.
 */
package com.selvenor.petalarm.ui.walk

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableString
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.tbruyelle.rxpermissions2.RxPermissions
import com.selvenor.petalarm.R

import module.base.BaseListActivity
import module.bean.RankBean
import module.common.viewholder.ItemType
import module.ext.ioScheduler
import module.ext.myToast
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.util.DataUtil
import module.util.SpannableStringUtil
import module.util.image.ImageManager

import org.jetbrains.anko.startActivityForResult

class WalkRankActivity : BaseListActivity<ItemType>() {
    private var type: Int = 0
    private var tabTexts = listOf("每日排行", "每周排行")

    override fun onCreateVH(parent: ViewGroup, viewType: Int): BaseViewHolder<ItemType> {
        // view type 2 is the header row holding the first-ranked entry
        return if (viewType == 2) {
            HeaderViewHolder(parent)
        } else {
            ListViewHolder(parent)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        setTitle("排行榜")
        rvList.setBackgroundColor(Color.WHITE)
        val colorById = getColorById(R.color.color_page_default)
        // Reserves 1 px below each row and paints that strip in the page-default colour to form a
        // divider. The offset in getItemOffsets and the rectangle in onDraw both cover bottom to
        // bottom + 1, so changing one without the other leaves a gap or an overlap.
        rvList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            private val paint = Paint().apply { color = colorById }

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.bottom = 1
            }

            override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                for (i in 0 until parent.childCount) {
                    val child = parent.getChildAt(i)
                    c.drawRect(
                        child.left.toFloat(),
                        child.bottom.toFloat(),
                        child.right.toFloat(),
                        (child.bottom + 1).toFloat(),
                        paint
                    )
                }
            }
        })
        val emptyView = rvList.emptyView
        val tvEmptyView = emptyView.findViewById<TextView>(R.id.tvEmptyView)
        val spannableString = SpannableString("快来试试遛宠吧，冠军就是你的啦~")
        // Only the "遛宠" substring of the empty-view text becomes clickable. Tapping it asks for
        // fine and coarse location before starting a walk.
        SpannableStringUtil.clickable(
            spannableString,
            "遛宠",
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val activity: FragmentActivity = this@WalkRankActivity
                    val permissionList = listOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                    // RxPermissions emits a single boolean that is true only when every requested
                    // permission is granted. Refusing either one sends the user to this app's
                    // system settings page instead.
                    RxPermissions(activity)
                        .request(*permissionList.toTypedArray())
                        .subscribe { granted ->
                            // send the user to the app settings when location access was refused
                            if (!granted) {
                                activity.startActivity(
                                    Intent(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", activity.packageName, null)
                                    )
                                )
                            } else {
                                // Request code 30 must match the check in onActivityResult, or a
                                // finished walk will not refresh the ranking.
                                activity.startActivityForResult<WalkingActivity>(30)
                            }
                        }
                }
            }
        )
        SpannableStringUtil.foregroundColor(spannableString, "遛宠", getColorById(R.color.colorPrimary))
        tvEmptyView.text = spannableString
        SpannableStringUtil.clickableFinish(tvEmptyView)
    }

    /**
     * Both refresh and load-more calls fetch the full list and replace the adapter contents.
     * isRefresh is not read.
     */
    override fun getData(isRefresh: Boolean) {
        getApi().walkRankList()
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .doFinally {
                // doFinally clears the refresh spinner after both success and error, so a failed
                // request does not leave it spinning.
                rvList.setRefreshing(false)
            }
            .subscribe(
                {
                    mListAdapter.apply {
                        clear()
                        // For a rank list of three entries, this adds one type 2 item holding
                        // entry 0, then type 1 items for entries 1 and 2. An empty list leaves the
                        // adapter with no items.
                        if (it.rank_list.isNotEmpty()) {
                            add(ItemType(2, it.rank_list[0]))
                            for (i in 1 until it.rank_list.size) {
                                add(ItemType(1, it.rank_list[i]))
                            }
                        }
                        // The response already holds the complete ranking, so paging is stopped
                        // after each successful load.
                        stopMore()
                        notifyDataSetChanged()
                    }
                },
                {
                    it.printStackTrace()
                    it.message?.let { it1 -> myToast(it1) }
                    // On failure the error message, if present, is shown as a toast and paging is
                    // paused rather than stopped.
                    mListAdapter.pauseMore()
                }
            )
    }

    override fun hasNoMore(): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads the ranking only when WalkingActivity, started with code 30, reports RESULT_OK.
        // Any other result leaves the list unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 30) {
            rvList.setRefreshing(true, true)
        }
    }

    inner class HeaderViewHolder(parent: ViewGroup) : BaseViewHolder<ItemType>(parent, R.layout.item_rv_walk_rank_header) {
        private val ivAvatar = itemView.findViewById<ImageView>(com.torvivan.keepPet.R.id.ivAvatar)
        private val tvName = itemView.findViewById<TextView>(com.torvivan.keepPet.R.id.tvName)
        private val tvDistance = itemView.findViewById<TextView>(R.id.tvDistance)
        private val tabs = itemView.findViewById<TextView>(com.torvivan.keepPet.R.id.tabs)

        override fun setData(data: ItemType) {
            val bean = data.data as RankBean
            ImageManager.loadCircleImage(bean.user_info.avatar, ivAvatar)
            tvName.text = bean.user_info.nickname
            // total_distance is divided by 1000 before scaling to two decimals. For example, 2345
            // becomes 2.345 and is then shown with a "km" suffix.
            tvDistance.text = "${DataUtil.scaleDoubleString(bean.total_distance/1000.0, 2)}km"
        }
    }

    inner class ListViewHolder(parent: ViewGroup) : BaseViewHolder<ItemType>(parent, R.layout.item_rv_walk_rank) {
        private val tvRank = itemView.findViewById<TextView>(R.id.tvRank)
        private val ivAvatar = itemView.findViewById<ImageView>(com.torvivan.keepPet.R.id.ivAvatar)
        private val tvName = itemView.findViewById<TextView>(com.torvivan.keepPet.R.id.tvName)
        private val tvDistance = itemView.findViewById<TextView>(R.id.tvDistance)

        override fun setData(data: ItemType) {
            val bean = data.data as RankBean
            // The header is data item 0, so the first row of this type has dataPosition 1 and
            // shows rank "2". The rank number follows list order, not a field of the bean.
            tvRank.text = "${dataPosition + 1}"
            ImageManager.loadCircleImage(bean.user_info.avatar, ivAvatar)
            tvName.text = bean.user_info.nickname
            tvDistance.text = "${DataUtil.scaleDoubleString(bean.total_distance/1000.0, 2)}km"
        }
    }

}
