/*
 * Lists a pet's daily records page by page, with optional filtering by note type, a checkbox edit
 * mode and batch deletion. The host activity decides the pet id on every load, and only
 * DailyRecordFilterListActivity adds the type filter. Event bus messages toggle edit mode or start
 * a refresh. Ticked record ids collect in petIdList, which the row holders fill and delete()
 * sends. Each row embeds a five-column image grid whose cell size is computed once per holder from
 * the screen width.
 */
package com.selvenor.petalarm.ui.daily_record.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.ButterKnife

import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.daily_record.DailyRecordFilterListActivity
import com.selvenor.petalarm.ui.daily_record.DailyRecordMainActivity

import kotlinx.android.synthetic.main.fragment_record_all.*

import module.base.BaseListFragment
import module.bean.DailyRecordListBeanNew
import module.ext.dp2px
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.rxDialog
import module.ext.viewLargeImage
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.util.DimenUtil
import module.util.image.ImageManager
import module.widget.LinearItemDecoration
import module.widget.MyRVAdapter
import module.widget.dialog.DialogUtil

class RecordAllFragment : BaseListFragment<DailyRecordListBeanNew>() {
    private var isEdit = false
    private var isAllSelect = false
    /**
     * Assigning a type reloads at once, but the filter is only sent when the host is
     * DailyRecordFilterListActivity and the type is above 0.
     */
    var type: Int = 0
        set(value) {
            field = value
            refresh()
        }
    private var pet_id = 0
    /**
     * Holds the id of each ticked record (data.id); cbSelect clicks add or remove ids, and
     * delete() sends them all.
     */
    private val petIdList = mutableListOf<Int>()

    override fun onMsgReceived(msg: String) {
        super.onMsgReceived(msg)
        when (msg) {
            "event_bus_js_edit" -> {
                // Rows rebind so their checkboxes show or hide, and leaving edit mode empties the
                // selection so old ticks are not deleted later.
                isEdit = !isEdit
                mListAdapter.notifyDataSetChanged()
                btnDelete.visibility = if (isEdit) View.VISIBLE else View.GONE
                if (!isEdit) petIdList.clear()
            }
            "event_bus_js_all_select" -> {
                isAllSelect = !isAllSelect
                mListAdapter.notifyDataSetChanged()
            }
            "event_bus_js_refresh" -> {
                rvList.setRefreshing(true, true)
            }
        }
    }

    override fun onCreateVH(parent: ViewGroup, viewType: Int) = ListViewHolder(parent)

    override fun getContentViewId() = R.layout.fragment_record_all

    override fun useEventBus() = true

    override fun initData(view: View, savedInstanceState: Bundle?) {
        super.initData(view, savedInstanceState)
        rvList.addItemDecoration(LinearItemDecoration().lineWidthH(dp2px(1f)).showStart(false))
        btnDelete.setOnClickListener {
            delete()
        }
    }

    override fun getData(isRefresh: Boolean) {
        // A refresh restarts at page 1; each successful load then adds one, so the next call
        // fetches the page after it.
        if (isRefresh) page = 1
        val params = mutableMapOf<String, String>()
        // The host activity is checked on every load; under any other host, pet_id keeps its last
        // value (0 at first) and no filter is sent.
        if (activity is DailyRecordMainActivity) {
            pet_id = (activity as DailyRecordMainActivity).selectPetId
        } else if (activity is DailyRecordFilterListActivity) {
            val activity1 = activity as DailyRecordFilterListActivity
            pet_id = activity1.pet_id
            // A type of 0 or less leaves note_type out of the request, so every type is listed.
            if (type > 0) params["note_type"] = type.toString()
        }

        getApi().dailyRecordList(pet_id, page = page, map = params)
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .doFinally { rvList.setRefreshing(false) }
            .subscribe({
                mListAdapter ?: return@subscribe
                // Page 1 replaces the list, and later pages are appended after the rows already
                // shown.
                if (page == 1) mListAdapter.clear()
                mListAdapter.stopMore()
                mListAdapter.addAll(it)
                page++
                mListAdapter.notifyDataSetChanged()
            }, {
                it.printStackTrace()
                // The page is not advanced on failure, so the next attempt asks for the same page
                // again.
                mListAdapter.pauseMore()
            })
    }

    private fun delete() {
        // With nothing ticked, only a prompt is shown and no dialog opens.
        if (petIdList.isEmpty()) {
            getString(R.string.btn_choose).myToast()
            return
        }
        // Ids are comma separated, for example ticks on records 3, 7 and 12 give "3,7,12".
        val join = petIdList.joinToString(",")
        DialogUtil.showMsgDialog(
            activity,
            getString(R.string.string_sure_to_delete),
            getString(R.string.cancel), getString(R.string.btn_ok)
        ) { dialog, which ->
            dialog.dismiss()
            // Only which == 1 sends the request; any other value just closes the dialog.
            if (which == 1) {
                getApi().dailyRecordDelete(join)
                    .compose(ioScheduler())
                    .compose(ErrorTransformer())
                    .compose(rxDialog(mContext))
                    .subscribe({
                        // Reloads from page 1 after the deletion and then calls changeEdit on the
                        // host.
                        getData(true)
                        (activity as DailyRecordMainActivity).changeEdit()
                    }, {
                        it.printStackTrace()
                        it.message?.myToast()
                    })
            }
        }
    }

    inner class ListViewHolder(parent: ViewGroup) :
        BaseViewHolder<DailyRecordListBeanNew>(parent, R.layout.item_rv_daily_record_list) {
        private val cbSelect: CheckBox = itemView.findViewById(R.id.cbSelect)
        private val ivIcon: ImageView = itemView.findViewById(com.torvivan.keepPet.R.id.ivIcon)
        private val tvName: TextView = itemView.findViewById(com.torvivan.keepPet.R.id.tvName)
        private val tvTime: TextView = itemView.findViewById(com.torvivan.keepPet.R.id.tvTime)
        private val tvRemark: TextView = itemView.findViewById(com.torvivan.keepPet.R.id.tvRemark)
        /**
         * Column count of the image grid, also used in the cell-size formula below.
         */
        private val span: Int = 5
        private val imageGap = dp2px(10f)
        private val imageRadius = dp2px(10f)
        private var imageLength = 0
        private val rvListImage: RecyclerView = itemView.findViewById(com.torvivan.keepPet.R.id.rvListImage)
        private val listAdapter: MyRVAdapter<String>

        init {
            ButterKnife.bind(this, itemView)
            itemView.setOnClickListener {
                // The row can be mid-removal or not yet laid out, and then it has no valid
                // position to read.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val data = mListAdapter.getItem(adapterPosition)
                if (activity is DailyRecordMainActivity) {
                    (activity as DailyRecordMainActivity).showRecordEditDialog(data)
                } else if (activity is DailyRecordFilterListActivity) {
                    (activity as DailyRecordFilterListActivity).showRecordEditDialog(data)
                }
            }
            cbSelect.setButtonDrawable(R.drawable.selector_cb_primary)

            cbSelect.setOnClickListener {
                // Toggles this record's id, so a second tap undoes the first; setData reads the
                // same list, so ticks survive rebinding.
                val data = mListAdapter.allData[adapterPosition]
                val id = data.id
                if (petIdList.contains(id)) petIdList.remove(id)
                else petIdList.add(id)
            }
            listAdapter = object : MyRVAdapter<String>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
                    return ImageViewHolder(parent)
                }
            }
            rvListImage.addItemDecoration(LinearItemDecoration().lineWidth(imageGap))
            rvListImage.layoutManager = GridLayoutManager(mContext, span)
            rvListImage.adapter = listAdapter
            // Taps on the image grid open the record like taps on the row
            rvListImage.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    itemView.performClick()
                }
                // Returning false leaves the event unconsumed, so the image grid still handles it
                // as usual.
                return@setOnTouchListener false
            }
            // Subtracts four list paddings and the four gaps, then splits the rest evenly, for
            // example (1080 - 4*40 - 4*30) / 5 = 160 px with integer division.
            imageLength =
                ((DimenUtil.getScreenWidth(mContext) - mContext.resources.getDimensionPixelSize(R.dimen.list_padding) * 4 - (span - 1) * imageGap) / span)
        }

        override fun setData(data: DailyRecordListBeanNew) {
            ImageManager.load(data.note_type_icon, ivIcon)
            tvName.text = "${data.pet_name}: ${data.note_type_name}"
            tvTime.text = data.happen_date
            data.note.let {
                // TextUtils.isEmpty treats null and "" alike, so either hides the remark line.
                if (!TextUtils.isEmpty(it)) {
                    tvRemark.visibility = View.VISIBLE
                    tvRemark.text = it
                } else tvRemark.visibility = View.GONE
            }
            // Holders are reused across records, so the image list is replaced on every bind
            // rather than added to.
            listAdapter.clear()
            listAdapter.addAll(data.images)
            listAdapter.notifyDataSetChanged()
            // Records without images collapse the grid so no empty space is left.
            rvListImage.visibility = if (listAdapter.count == 0) View.GONE else View.VISIBLE
            cbSelect.visibility = if (!isEdit) View.GONE else View.VISIBLE
            // Checked state comes from petIdList, so a recycled row never keeps another record's
            // tick.
            cbSelect.isChecked = petIdList.contains(data.id)
        }

        inner class ImageViewHolder(parent: ViewGroup) :
            MyRVAdapter.MyBaseViewHolder<String>(parent, R.layout.item_rv_common_image) {
            private val ivImage: ImageView = itemView as ImageView

            init {
                // Every cell is a square of imageLength, which the holder fixed once at creation.
                ivImage.layoutParams.width = imageLength
                ivImage.layoutParams.height = imageLength
            }

            override fun setData(position: Int, data: String) {
                ImageManager.load(data, ivImage, imageLength, imageLength, imageRadius)
            }

            override fun onItemClick(position: Int) {
                // Opens the large viewer over all of this record's images, starting at the tapped
                // one.
                viewLargeImage(listAdapter.allData, position)
            }
        }
    }
}
