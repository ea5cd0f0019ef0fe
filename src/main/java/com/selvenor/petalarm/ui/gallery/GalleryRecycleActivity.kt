/*
 * Shows the photos in the album recycle bin as a grid and lets the user pick some to delete for
 * good or to restore into an album. getData loads the recycle list and the album folder list from
 * the API. ListViewHolder draws each cell and adds or removes its id in chooseList when tapped.
 * The toolbar button enters management mode and then switches between select all and cancel select
 * all, while changeEditState flips the mode and clears the selection. Delete and restore send the
 * chosen ids joined by commas, then reload the list and leave management mode.
 */
package com.selvenor.petalarm.ui.gallery

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import butterknife.ButterKnife
import butterknife.OnClick

import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.selvenor.petalarm.R
import com.selvenor.petalarm.widget.dialog.AlbumChooseDialog

import kotlinx.android.synthetic.main.activity_grallery_recycle_list.*

import module.base.BaseListActivity
import module.bean.AlbumFolderBean
import module.bean.GalleryRecycleListBean
import module.ext.dp2px
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.rxDialog
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.DimenUtil
import module.util.TimeUtil
import module.util.image.ImageManager
import module.widget.LinearItemDecoration
import module.widget.dialog.DialogUtil

/**
 * Activity: 相册的回收站
 */
class GalleryRecycleActivity : BaseListActivity<GalleryRecycleListBean>() {

    /**
     * Used both as the GridLayoutManager column count and as the divisor in the cell size
     * calculation, so the two always agree.
     */
    private val span: Int = 4  //每行的列数
    /**
     * Pixel gap that the item decoration draws and that the cell size calculation subtracts (span
     * - 1) times.
     */
    private val imageGap = dp2px(10f)    //每张图片的间隔

    /**
     * Read by every view holder on bind to decide whether the checkmark is shown.
     */
    private var isEditType = false      //是否是管理模式(选中，全选等)
    /**
     * Holds GalleryRecycleListBean ids, not adapter positions, so a selection still matches its
     * photo after the list reloads.
     */
    private val chooseList = mutableListOf<Int>()   //管理模式中，被选中的照片id列表

    /**
     * Restore targets passed to AlbumChooseDialog; replaced on each getData and empty until the
     * folder request returns.
     */
    private val albumList = mutableListOf<AlbumFolderBean>()

    override fun getContentViewId(): Int = R.layout.activity_grallery_recycle_list

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        setTitle(getString(R.string.string_album_recycler_title))
        rvList.isNestedScrollingEnabled = false
        // The 16dp side padding here must match the dp2px(16f) * 2 subtracted when computing
        // imageLength, or the row will not fit the screen width.
        rvList.setPadding(dp2px(16f), dp2px(10f), dp2px(16f), 0)
        rvList.addItemDecoration(
            LinearItemDecoration()
                .lineWidth(imageGap)
        )
        rvList.layoutManager = GridLayoutManager(mContext, span)
        rvList.isFocusableInTouchMode = false
        rvList.requestFocus()

        //图片边长:总边长-间隙的和
        imageLength =
            (DimenUtil.getScreenWidth(mContext) - (span - 1) * imageGap - dp2px(16f) * 2) / span

        toolbarComplete.visibility = View.VISIBLE
        toolbarComplete.text = getString(R.string.string_select)
        toolbarComplete.setOnClickListener {
            if (isEditType) {
                // The button label is the only record of whether select all or cancel select all
                // comes next, so changeEditState and this branch must set matching strings.
                if (toolbarComplete.text == getString(R.string.string_select_all)) {
                    chooseList.clear()
                    // Selects only the items the adapter has loaded so far.
                    for (data in mListAdapter.allData) {
                        chooseList.add(data.id)
                    }
                    // Rebinds every holder so each checkmark reflects the new selection.
                    mListAdapter.notifyDataSetChanged()
                    toolbarComplete.text = getString(R.string.string_select_all_cancel)
                } else if (toolbarComplete.text == getString(R.string.string_select_all_cancel)) {
                    chooseList.clear()
                    mListAdapter.notifyDataSetChanged()
                    toolbarComplete.text = getString(R.string.string_select_all)
                }
            } else {
                changeEditState()
            }
        }

        toolbarCancel.setOnClickListener {
            changeEditState()
        }
    }

    override fun autoRefresh(): Boolean = true

    /**
     * Entering the mode hides the back icon and shows bottom_view with the delete and restore
     * buttons; leaving it restores both.
     */
    private fun changeEditState() {
        isEditType = !isEditType
        if (isEditType) {
            toolbarComplete.text = getString(R.string.string_select_all)
            toolbarCancel.visibility = View.VISIBLE
            toolbar.navigationIcon = null
            bottom_view.visibility = View.VISIBLE
        } else {
            toolbarComplete.text = getString(R.string.string_select)
            toolbarCancel.visibility = View.GONE
            toolbar.navigationIcon = getDrawableById(R.drawable.ic_back)
            bottom_view.visibility = View.GONE
        }
        mListAdapter.notifyDataSetChanged()
        // notifyDataSetChanged only schedules a rebind, so the holders still see the list after
        // this clear.
        chooseList.clear()
    }

    override fun useEventBus(): Boolean = true

    override fun onMsgReceived(msg: String) {
        when (msg) {
            "event_bus_vip" -> {
            }
        }
    }

    override fun onCreateVH(parent: ViewGroup, viewType: Int): ListViewHolder =
        ListViewHolder(parent)

    /**
     * Set in initData before any holder is created, because the ListViewHolder init reads it.
     * Example: 1080px screen, 30px gap, 48px side padding: (1080 - 90 - 96) / 4 = 223px, using
     * integer division.
     */
    private var imageLength = 0

    @OnClick(R.id.tv_delete, R.id.tv_recover)
    fun onClick(view: View) {
        when (view.id) {
            //删除
            R.id.tv_delete -> {
                // An empty selection shows a toast and sends no request.
                if (chooseList.isEmpty()) {
                    val string = getString(R.string.string_album_please_select_delete_photo)
                    myToast(string)
                    return
                }

                DialogUtil.showTitleMsgDialog(
                    mContext,
                    getString(R.string.string_album_sure_to_delete_photo),
                    getString(R.string.string_album_delete_tip_chedi),
                    getString(R.string.btn_cancel),
                    getString(R.string.btn_ok)
                ) { dialog, id ->
                    dialog.dismiss()
                    // Only the button reported as id 1 goes on to delete; any other choice just
                    // closes the dialog.
                    if (id == 1) {
                        // For example, selected ids 5 and 9 are sent as "5,9".
                        val idStr = chooseList.joinToString(",")
                        getApi().recyclerDelete(idStr)
                            .compose(ioScheduler())
                            .compose(ErrorTransformer())
                            .compose(mContext.rxDialog())
                            .subscribe({
                                // Reloads the whole list from scratch and then leaves management
                                // mode, which also clears the selection.
                                getData(true)
                                chooseList.clear()
                                changeEditState()
                            }, {
                                it.printStackTrace()
                                it.message?.let { msg -> myToast(msg) }
                            })
                    }
                }
            }
            //恢复
            R.id.tv_recover -> {
                if (chooseList.isEmpty()) {
                    myToast("请选择要恢复的照片")
                    return
                }
                // The listener receives the album the user picks, and that album's id is the
                // restore target.
                val albumChooseDialog = AlbumChooseDialog(this, AlbumChooseDialog.EDIT_TYPE_RECYCLE, albumList)
                albumChooseDialog.listAdapter
                albumChooseDialog.setListener {
                    val idStr = chooseList.joinToString(",")
                    // Sends the chosen photo ids together with the id of the target album.
                    getApi().recyclerPhoto(idStr, it.id)
                        .compose(ioScheduler())
                        .compose(ErrorTransformer())
                        .compose(mContext.rxDialog("恢复中..."))
                        .subscribe({
                            myToast("文件已恢复")
                            getData(true)
                            chooseList.clear()
                            changeEditState()
                        }, {
                            it.printStackTrace()
                            it.message?.let { msg -> myToast(msg) }
                        })
                    // Closes the picker at once; progress is shown by the rxDialog attached to the
                    // request.
                    albumChooseDialog.dismiss()
                }
                albumChooseDialog.show()
            }
        }
    }

    /**
     * Runs two independent requests. The photo list replaces the adapter contents on refresh and
     * is appended otherwise, and the folder list refreshes albumList.
     */
    override fun getData(isRefresh: Boolean) {
        getApi().recyclePhotoList()
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .doFinally {
                // Runs on success and on error, so the refresh spinner always stops.
                rvList.setRefreshing(false)
            }
            .subscribe({
                mListAdapter.apply {
                    if (isRefresh) {
                        clear()
                    }
                    addAll(it)
                    notifyDataSetChanged()

                    // The request takes no page argument, so load-more is ended after each
                    // successful load.
                    stopMore()
                }
            }, {
                it.printStackTrace()
                it.message?.let { msg -> myToast(msg) }

                // On failure load-more is paused, not stopped.
                mListAdapter.pauseMore()
            })

        getApi().albumFolderList()
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .doFinally {

            }
            .subscribe({
                albumList.clear()
                albumList.addAll(it)
            }, {
                it.printStackTrace()
                it.message?.let { msg -> myToast(msg) }
            })
    }

    override fun hasNoMore(): Boolean = false

    /**
     * An inner class so it can read imageLength, isEditType, chooseList and mListAdapter from the
     * activity.
     */
    inner class ListViewHolder(parent: ViewGroup) :
        BaseViewHolder<GalleryRecycleListBean>(
            parent,
            R.layout.item_rv_gallery_image_recycler
        ) {

        private val ivImage: ImageView

        private val ivVideoPlay: ImageView

        private val ivCheck: ImageView

        private val tvDay: TextView

        /**
         * Unit suffix appended to the remaining day count, read once per holder.
         */
        private val day: String

        init {
            ivImage = itemView.findViewById(R.id.ivImage)
            ivVideoPlay = itemView.findViewById(R.id.ivVideoPlay)
            ivCheck = itemView.findViewById(R.id.ivCheck)

            tvDay = itemView.findViewById(R.id.tvDays)

            day = context.getString(R.string.string_days)

            ButterKnife.bind(this, itemView)

            // Makes every cell a square of the computed side length.
            itemView.layoutParams.height = imageLength
            itemView.layoutParams.width = imageLength
        }

        override fun setData(data: GalleryRecycleListBean?) {
            super.setData(data)
            ImageManager.load(data?.image, ivImage)
            // Only type 1 hides the play icon; every other type shows it.
            ivVideoPlay.visibility = if (data?.type == 1) View.GONE else View.VISIBLE

            ivCheck.apply {
                // The checkmark is shown only in management mode, but its selected or unselected
                // image is always set from chooseList.
                this.visibility = if (isEditType) View.VISIBLE else View.GONE
                setImageResource(
                    if (chooseList.contains(data?.id)) R.drawable.ic_album_selected
                    else R.drawable.ic_album_unselect
                )
            }
            itemView.setOnClickListener {
                if (chooseList.contains(data?.id)) {
                    // Walks the whole list, so every copy of this id is removed.
                    val iturator = chooseList.iterator()
                    while (iturator.hasNext()) {
                        val id = iturator.next()
                        if (data != null && id == data.id) {
                            iturator.remove()
                        }
                    }

                    ivCheck.setImageResource(
                        R.drawable.ic_album_unselect
                    )
                } else {
                    chooseList.add(data?.id!!)
                    ivCheck.setImageResource(
                        R.drawable.ic_album_selected
                    )
                }
                // Rebinds all holders, not just this one, so every checkmark stays in line with
                // chooseList.
                mListAdapter.notifyDataSetChanged()
            }

            // effectime is multiplied by 1000 before TimeUtil.daysBetween, e.g. 1700000000 becomes
            // 1700000000000.
            data?.effectime?.let {
                tvDay.text = TimeUtil.daysBetween(it.times(1000)).toString() + day
            }
        }
    }
}
