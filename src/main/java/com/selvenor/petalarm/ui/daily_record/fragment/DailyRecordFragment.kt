/*
 * Shows a pet's daily records as a paged list under a month calendar, and marks the calendar days
 * that have records. getData reads the pet id from the host activity and then runs two requests:
 * getMarkList fills the list for the selected date, and getMarkSpot loads the marked days of a
 * month. Event-bus strings trigger a refresh, toggle edit mode or toggle select-all. petIdList
 * holds the selection and is shared by the fragment, each row's checkbox and delete. Each row
 * shows an icon, name, time, optional note and a nested grid of images.
 */
package com.selvenor.petalarm.ui.daily_record.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.hjq.language.MultiLanguages
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.daily_record.DailyRecordFilterListActivity
import com.selvenor.petalarm.ui.daily_record.DailyRecordMainActivity
import com.selvenor.petalarm.ui.daily_record.calendar.CalendarUtils
import com.selvenor.petalarm.widget.button.ThemeColorButton
import java.time.LocalDate
import module.base.BaseListFragment
import module.bean.DailyRecordListBeanNew
import module.ext.dp2px
import module.ext.ioScheduler
import module.ext.isLogin
import module.ext.myToast
import module.ext.rxDialog
import module.ext.viewLargeImage
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.image.ImageManager
import module.widget.LinearItemDecoration
import module.widget.MyRVAdapter
import module.widget.dialog.DialogUtil
import wheelpicker.framework.util.DateUtils

class DailyRecordFragment : BaseListFragment<DailyRecordListBeanNew>() {
    /**
     * Taken from DailyRecordMainActivity on every getData call; stays 0 under any other host.
     */
    private var petId = 0
    /**
     * Flipped by the select-all message and reset to false when edit mode is turned off.
     */
    private var isAllSelect = false
    private var isEdit = false
    /**
     * Captured once when the fragment is built, so year and month always name that month even
     * after the calendar is scrolled.
     */
    val currentDate: LocalDate = LocalDate.now()
    val year = currentDate.year
    val month = currentDate.monthValue
    /**
     * Filled as "year-month-day" without zero padding, so 5 March 2024 becomes "2024-3-5"; while
     * null, the list request sends no date.
     */
    private var selectDate:String? = null
    private var isDayModel = false
    /**
     * Delivered through the event bus because useEventBus returns true.
     */
    override fun onMsgReceived(msg: String) {
        super.onMsgReceived(msg)
        if (msg == "event_bus_js_refresh") {
            rvList.setRefreshing(true, true)
        }else if (msg == "event_bus_js_edit"){
            // notifyDataSetChanged rebinds every row so that setData shows or hides each checkbox
            // for the new mode.
            isEdit = !isEdit
            mListAdapter.notifyDataSetChanged()
            view!!.findViewById<ThemeColorButton>(R.id.btnDelete).isVisible = isEdit
            if (!isEdit){
                // Dropping the selection on exit makes the next edit session start with nothing
                // checked.
                petIdList.clear()
                isAllSelect = false
            }
        }else if (msg == "event_bus_js_all_select"){
            // Clearing first means toggling on cannot duplicate ids and toggling off leaves the
            // selection empty; only records already loaded into the adapter are added.
            petIdList.clear()
            isAllSelect = !isAllSelect
            if (isAllSelect) {
                for (i in mListAdapter.allData) {
                    petIdList.add(i.id)
                }
            }

            mListAdapter.notifyDataSetChanged()
        }
    }

    override fun onCreateVH(parent: ViewGroup, viewType: Int): ListViewHolder {
        return ListViewHolder(parent)
    }

    override fun initData(view: View, savedInstanceState: Bundle?) {
        super.initData(view, savedInstanceState)

        // With year 2024 and month 3, English shows "2024-3" and any other language shows the year
        // and month with Chinese unit characters.
        this.view!!.findViewById<TextView>(R.id.tvYearMonth).text = if ("en" == MultiLanguages.getAppLanguage(mContext).language){
            "$year-$month"
        }else{
            "${year}年${month}月"
        }

        // Pull-to-refresh is off, so reloads come only from the refresh message, date taps and
        // deletes.
        rvList.swipeToRefresh.isEnabled = false
        rvList.addItemDecoration(LinearItemDecoration().lineWidthH(1f.dp2px()).showStart(false))

        this.view!!.findViewById<ThemeColorButton>(R.id.btnDelete).setOnClickListener {
            delete()
        }


        // Picking a day sets the date filter and reloads the list from page 1.
        this.view!!.findViewById<CalendarView>(R.id.calendarView).setOnDateSelectedListener { calender, isClick ->
            selectDate = "${calender?.year}-${calender?.month}-${calender?.day}"
            getData(true)
        }

        // A month change reloads only that month's marks and the header; the list keeps its
        // current date filter.
        this.view!!.findViewById<CalendarView>(R.id.calendarView).setOnMonthChangeListener{year,month->
            getMarkSpot(year,month)
            this.view!!.findViewById<TextView>(R.id.tvYearMonth).text = if ("en" == MultiLanguages.getAppLanguage(mContext).language){
                "$year-$month"
            }else{
                "${year}年${month}月"
            }
        }

        this.view!!.findViewById<ThemeColorButton>(R.id.btnToday).setOnClickListener {
            this.view!!.findViewById<CalendarView>(R.id.calendarView).scrollToCurrent()
        }

        // A logged-out user sees a prompt instead of the list, and tapping it opens login.
        if (!isLogin()) {
            rvList.isVisible = false
            this.view!!.findViewById<TextView>(R.id.tvNoLogin).isVisible = true
            this.view!!.findViewById<TextView>(R.id.tvNoLogin).setOnClickListener {
                gotoLogin()
            }
        }
    }

    /**
     * A refresh sets page to 1, which makes getMarkList replace the adapter contents instead of
     * appending.
     */
    override fun getData(isRefresh: Boolean) {
        if (activity is DailyRecordMainActivity){
            petId = (activity as DailyRecordMainActivity).selectPetId
        }
        if (isRefresh){
            page = 1
        }
        getMarkList()
        // Uses the fields fixed at creation, so this reloads the marks of the month that was
        // current then, not the month on screen.
        getMarkSpot(year,month)
    }

    private fun getMarkList(){
        var map = mutableMapOf<String, String>()
        if (selectDate!=null){
            map["date"] = selectDate!!
        }
        getApi().dailyRecordList(petId, page, map = map)
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .doFinally { rvList.setRefreshing(false) }
            .subscribe({
                mListAdapter?.run {
                    // Page 1 replaces the rows and later pages are appended; page is increased
                    // after each successful load, so the next call fetches the following page.
                    if (page == 1) {
                        clear()
                    }
                    stopMore()
                    addAll(it)
                    page++
                    notifyDataSetChanged()
                }
            }, {
                it.printStackTrace()
            })
    }

    private fun getMarkSpot(year:Int,month:Int){
        // The request covers the first through the last day of the given month.
        getApi().markSpot(petId, DateUtils.getFirstDayOfMonth(year,month), DateUtils.getLastDayOfMonth(year,month)).compose(ioScheduler())
            .compose(ErrorTransformer())
            .doFinally { rvList.setRefreshing(false) }
            .subscribe({
                // An empty response leaves the calendar's existing marks unchanged.
                if (it.isNotEmpty()){
                    val schemeTextList = mutableListOf<Calendar>()
                    it.forEach { it ->
                        val calendar = CalendarUtils.parseStringToCalendar(it)
                        schemeTextList.add(calendar)
                    }
                    // The response can arrive after the view is gone, so the calendar is looked up
                    // again and null-checked.
                    if ((view?.findViewById<CalendarView>(R.id.calendarView)!= null) && schemeTextList.isNotEmpty()){
                        view?.findViewById<CalendarView>(R.id.calendarView)?.setSchemeDate(schemeTextList)
                    }
                }

            }, {
                it.printStackTrace()
                it.message?.let { msg ->
                    myToast(msg)
                }
            })
    }

    /**
     * Holds the ids of the selected records; entries come from select-all and the row checkboxes,
     * and delete sends them.
     */
    private var petIdList = ArrayList<Int>()
    private fun delete(){
        // Ids [3, 7] become "3,7".
        val idString = petIdList.joinToString(",")
        DialogUtil.showMsgDialog(activity,"确定要删除记事吗？",
            getString(R.string.cancel),getString(R.string.btn_ok), DialogInterface.OnClickListener { dialog, which ->
                dialog.dismiss()
            // The delete request is sent only when the dialog reports which == 1.
            if (which == 1) {
                getApi().dailyRecordDelete(idString)
                    .compose(ioScheduler())
                    .compose(ErrorTransformer())
                    .compose(rxDialog(mContext, getString(R.string.string_deleting)))
                    .subscribe({
                        // After a successful delete the list reloads from page 1 and the host
                        // activity's changeEdit is called.
                        getData(true)
                        (activity as DailyRecordMainActivity).changeEdit()
                    }, {
                        it.printStackTrace()
                        it.message?.let { msg ->
                            myToast(msg)
                        }
                    })
            }
        })
    }


    override fun getContentViewId(): Int {
        return R.layout.fragment_daily_record
    }

    override fun useEventBus(): Boolean {
        return true
    }


    /**
     * An inner class, so each row reads the fragment's isEdit, petIdList and mListAdapter
     * directly.
     */
    inner class ListViewHolder(parent: ViewGroup) :
        BaseViewHolder<DailyRecordListBeanNew>(parent, R.layout.item_rv_daily_record_list) {

        private val cbSelect: CheckBox = itemView.findViewById(R.id.cbSelect)

        /**
         * Id of the record bound to this row, kept so the checkbox listener changes the selection
         * for the right record after the row is recycled.
         */
        private var boundId = 0

        private val ivIcon: ImageView = itemView.findViewById(com.torvivan.keepPet.R.id.ivIcon)

        private val tvName: TextView = itemView.findViewById(com.torvivan.keepPet.R.id.tvName)

        private val tvTime: TextView = itemView.findViewById(com.torvivan.keepPet.R.id.tvTime)

        private val tvRemark: TextView = itemView.findViewById(com.torvivan.keepPet.R.id.tvRemark)


        /**
         * 每行图片数量
         */
        private val span = 5
        private val imageGap = 10f.dp2px()
        private var imageLength = 50f.dp2px()

        /**
         * 单张图片的圆角
         */
        private val imageRadius = 10f.dp2px()

        private val rvListImage: RecyclerView = itemView.findViewById(com.torvivan.keepPet.R.id.rvListImage)

        private val listAdapter: MyRVAdapter<String>

        init {
            ButterKnife.bind(this, itemView)
            itemView.setOnClickListener {
            }
            // Replaces the empty listener above. NO_POSITION is skipped because the row then has
            // no item to look up; otherwise the tapped record goes to whichever host activity type
            // supports the edit dialog.
            itemView.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val item:DailyRecordListBeanNew = mListAdapter.getItem(adapterPosition)
                if (activity is DailyRecordMainActivity) {
                    (activity as DailyRecordMainActivity).showRecordEditDialog(item)
                } else if (activity is DailyRecordFilterListActivity) {
                    (activity as DailyRecordFilterListActivity).showRecordEditDialog(item)
                }

            }

            cbSelect.setButtonDrawable(R.drawable.selector_cb_primary)
            // Checking adds boundId only if it is absent, so the list never holds duplicates;
            // unchecking removes it.
            cbSelect.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked){
                    // boundId is set in setData, so it maps to the item currently bound to this row.
                    if (!petIdList.contains(boundId)) {
                        petIdList.add(boundId)
                    }
                }else{
                    petIdList.remove(boundId)
                }
            }

            listAdapter = object : MyRVAdapter<String>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyRVAdapter.MyBaseViewHolder<String> {
                    return ImageViewHolder(parent)
                }
            }
            rvListImage.addItemDecoration(LinearItemDecoration().lineWidth(imageGap))
            // Images are laid out five per row with imageGap spacing.
            rvListImage.layoutManager = GridLayoutManager(mContext, span)
            rvListImage.adapter = listAdapter

            //条目点击事件
            rvListImage.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    itemView.performClick() //条目点击事件
                }
                false
            }
        }

        /**
         * Rebinds every view of a possibly recycled row from the given record.
         */
        override fun setData(data: DailyRecordListBeanNew) {
            ImageManager.load(data.note_type_icon, ivIcon!!)
            tvName!!.text = data.note_type_name
            tvTime!!.text = data.happen_date

            val note = data.note
            if (TextUtils.isEmpty(note)) {
                tvRemark!!.visibility = View.GONE
            } else {
                tvRemark!!.visibility = View.VISIBLE
                tvRemark!!.text = note
            }


            /**
             * 图片
             */
            updatePhotoList(data)

            //是否选择
            cbSelect.visibility = if (isEdit) View.VISIBLE else View.GONE
            // boundId must be set before isChecked, because changing isChecked runs the listener;
            // in the other order a recycled row would add or remove the previous record's id.
            boundId = data.id
            cbSelect.isChecked = petIdList.contains(data.id)
        }

        /**
         * Replaces the nested adapter's images with this record's list; the grid is hidden when
         * the list is empty, so a record with no images has no blank area.
         */
        private fun updatePhotoList(data: DailyRecordListBeanNew) {
            listAdapter.clear()
            listAdapter.addAll(data.images)
            listAdapter.notifyDataSetChanged()
            //根据设置的图片数量来显示或隐藏RecyclerView
            rvListImage.visibility = if (listAdapter.count == 0) View.GONE else View.VISIBLE
        }

        inner class ImageViewHolder(parent: ViewGroup) :
            MyRVAdapter.MyBaseViewHolder<String>(parent, R.layout.item_rv_common_image) {

            /**
             * The layout's root view is itself the ImageView, sized as a square of imageLength on
             * each side.
             */
            private val ivImage: ImageView = itemView as ImageView

            init {
                ivImage.layoutParams.width = imageLength
                ivImage.layoutParams.height = imageLength
            }

            override fun setData(position: Int, data: String) {
                ImageManager.load(
                    data,
                    ivImage,
                    imageLength,
                    imageLength,
                    imageRadius
                )
            }

            override fun onItemClick(position: Int) {
                // Opens the large-image viewer over all of this row's images, starting at the
                // tapped one.
                viewLargeImage(this@DailyRecordFragment, listAdapter.allData, position)
            }
        }

    }

}
