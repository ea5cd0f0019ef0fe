/*
 * Shows one album's photos and videos as rows grouped by creation date, each row holding a
 * four-column thumbnail grid. getData pages through galleryList, groupItemsByDate turns each page
 * into DayBean rows, and ListViewHolder binds each row to a nested grid of ImageViewHolders. The
 * editType and the shared chooseList decide whether a tap toggles a selection or opens the viewer.
 * Delete and move send chooseList joined by commas and then refresh the list. onMediaSelected
 * uploads picked files in parallel and refreshes when every request has answered, while folderId
 * from the intent must be set before the base list's first load.
 */
package com.selvenor.petalarm.ui.gallery

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.luck.picture.lib.entity.LocalMedia
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.gallery.event.GalleryChangeEvent
import com.selvenor.petalarm.ui.social.ViewImageVideoUtil
import com.selvenor.petalarm.widget.button.ThemeColorButton
import com.selvenor.petalarm.widget.dialog.AlbumChooseDialog
import com.selvenor.petalarm.widget.dialog.AlbumEditDialog
import com.selvenor.petalarm.widget.dialog.AlbumTimeLineDialog
import com.selvenor.petalarm.widget.linearLayout.ThemeColorLinearLayout
import io.reactivex.Observable
import java.io.File
import java.util.Calendar
import kotlin.concurrent.thread
import module.base.BaseListActivity
import module.bean.AlbumFolderBean
import module.bean.GalleryBean
import module.bean.GalleryResourceListBean
import module.bean.GalleryTimelineListBean
import module.ext.isVip
import module.ext.dp2px
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.rxDialog
import module.net.DownloadManager
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.util.DimenUtil
import module.util.TextUtil
import module.util.TimeUtil
import module.util.image.ImageManager
import module.widget.LinearItemDecoration
import module.widget.MyRVAdapter
import module.widget.dialog.DialogUtil
import module.widget.dialog.DialogWrapperKotlin
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus

/**
 * Each adapter item is one DayBean, which is one date with its media, rather than a single photo.
 */
class NewGalleryListActivity : BaseListActivity<NewGalleryListActivity.DayBean>() {

    /**
     * Any editType other than EDIT_TYPE_NORMAL shows checkboxes and the bottom bar, and
     * EDIT_TYPE_COVER restricts the selection to one id; REQUEST_CODE_MOVE is the only code that
     * onActivityResult checks.
     */
    companion object {
        const val EDIT_TYPE_NORMAL = 0
        const val EDIT_TYPE_MOVE = 1
        const val EDIT_TYPE_COVER = 2
        const val EDIT_TYPE_DELETE = 3
        const val EDIT_TYPE_DOWNLOAD = 4
        const val EDIT_TYPE_EDIT = 5
        const val EDIT_TYPE_OTHER = 10

        const val REQUEST_CODE_MOVE = 10086

        private const val MAX_IMAGE_COUNT = 9
    }

    /**
     * Holds the ids of the selected GalleryBean items. changeEdit empties it on entering any
     * non-normal mode, and requests send it joined by commas, so ids 12 and 40 become "12,40".
     */
    val chooseList = mutableListOf<Int>()
    private var editType = EDIT_TYPE_NORMAL
    /**
     * These are written only by showDayIndex.
     */
    private var startIndex = 0
    private var endIndex = 0
    private var btnChooseAll: TextView? = null

    private val timelineList = mutableListOf<GalleryTimelineListBean.TimelineBean>()
    private var year = 0
    private var month = 0
    var canUpload = true // 存储空间是否足够，可以继续上传
    private val span = 4
    /**
     * This gap is used both by the grid decoration and in the imageLength formula, so the cells
     * and the spacing add up to the row width.
     */
    private val imageGap = 10F.dp2px()
    /**
     * Passed to galleryList as the ordering, and AlbumEditDialog receives whether it equals
     * "desc".
     */
    var sort = "desc"    //排序方式：desc最新
    /**
     * setData compares each row's year against this value to decide whether the date label drops
     * the year.
     */
    private val thisYear = Calendar.getInstance().get(Calendar.YEAR)
    /**
     * The pixel height given to every thumbnail cell; it is computed once in initData.
     */
    private var imageLength = 0

    /**
     * A value of 0 is passed to AlbumEditDialog as false through the check folderId != 0.
     */
    private var folderId = 0    //相册model的id
    var galleryTitle: String = ""
    private var galleryCover = ""
    private var editGalleryName: String? = null
    private var coverId = 0

    /**
     * Each day row's setData clears this list and refills it, so it ends up holding the images of
     * the most recently bound row.
     */
    private val ImageList = mutableListOf<String>()

    fun getImageList(): MutableList<String> {
        return ImageList
    }

    private var imageList = mutableListOf<GalleryBean>()
    private var folderList = mutableListOf<AlbumFolderBean>()
    /**
     * Once showDayIndex sets this, every later getData result replaces the list instead of
     * appending to it.
     */
    private var isClearList = false
    /**
     * The receiver is registered in onStart and unregistered in onStop, so it only listens while
     * the screen is visible.
     */
    private val uploadReceiver = UploadReceiver()

    override fun getContentViewId(): Int {
        return R.layout.activity_gallery_list_new
    }

    override fun needLoadMore(): Boolean {
        return true
    }

    override fun hasNoMore(): Boolean {
        return true
    }

    /**
     * The home arrow leaves edit mode before it closes the screen, which matches
     * onBackPressedSupport.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                if (editType != EDIT_TYPE_NORMAL) {
                    changeEdit(EDIT_TYPE_NORMAL)
                } else {
                    finish()
                }
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * changeEdit calls invalidateOptionsMenu, so this runs again after every mode switch. Edit
     * mode gets a single text action that returns to normal mode, and normal mode gets the edit
     * and timeline icons.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (editType != EDIT_TYPE_NORMAL) {
            menuInflater.inflate(R.menu.menu_1, menu)
            val item = menu.findItem(R.id.item_1)
            item.setActionView(R.layout.toolbar_action_view_text)
            val btnChooseAll = item.actionView.findViewById<TextView>(R.id.text)
            btnChooseAll.text = getString(R.string.complete)
            btnChooseAll.setOnClickListener {
                changeEdit(EDIT_TYPE_NORMAL)
            }
            this.btnChooseAll = btnChooseAll
        } else {
            menuInflater.inflate(R.menu.menu_2, menu)
            val editItem = menu.findItem(R.id.item_1)
            editItem.setActionView(R.layout.toolbar_action_view_image)
            val ivImage = editItem.actionView.findViewById<ImageView>(R.id.image)
            ivImage.setImageResource(R.drawable.ic_js_edit)
            ivImage.setOnClickListener {
                // The flags say whether this is a real folder, whether any rows are loaded (passed
                // twice), and whether the sort is newest-first; clicks are routed through
                // AlbumEditListener, which holds this activity.
                AlbumEditDialog(
                    mContext,
                    false,
                    folderId != 0,
                    mListAdapter.allData.isNotEmpty(),
                    mListAdapter.allData.isNotEmpty(),
                    TextUtils.equals("desc", sort)
                ).apply {
                    setClickListener(AlbumEditListener(this@NewGalleryListActivity))
                }.width(0F)
                    .height(0f)
                    .showAsDropDown(toolbar, DialogWrapperKotlin.Direction.BOTTOM_RIGHT, 0F)
            }

            val timeItem = menu.findItem(R.id.item_2)
            timeItem.setActionView(R.layout.toolbar_action_view_image)
            val ivTimeLine = timeItem.actionView.findViewById<ImageView>(R.id.image)
            ivTimeLine.setImageResource(R.drawable.ic_time)
            ivTimeLine.setOnClickListener {
                // The dialog receives only the day rows loaded so far, not the whole album.
                AlbumTimeLineDialog(mContext, mListAdapter.allData)
                    .showAsDropDown(toolbar, DialogWrapperKotlin.Direction.BOTTOM_RIGHT, 0F)
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Upload is allowed when level is 1, when shiyong is below kongjian, or when shiyong is 0.
     * With level 0, shiyong 500 and kongjian 500, canUpload becomes false.
     */
    private fun getUserProfile() {
        getApi()
            .userProfile()
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .compose(rxDialog(mContext))
            .subscribe({ body ->
                // 存储空间是否足够
                canUpload = body.level == 1 ||
                        body.shiyong < body.kongjian ||
                        body.shiyong == 0L
            }, {
                it.printStackTrace()
                it.message?.myToast()
            })
    }

    /**
     * After the server confirms, the list is refreshed, the selection is emptied, the title is
     * updated and the screen returns to normal mode.
     */
    private fun requestDeletePhoto() {
        getApi()
            .galleryDelete(
                chooseList.joinToString(separator = ","),
                folderId
            )
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .compose(rxDialog(mContext, getString(R.string.string_deleting)))
            .subscribe({
                rvList.setRefreshing(true, true)
                chooseList.clear()
                updateChooseAll()
                changeEdit(EDIT_TYPE_NORMAL)
            }, {
                it.printStackTrace()
                it.message?.myToast()
            })
    }

    /**
     * The target choices come from folderList, which getAlbumFolder refills on each refresh, so it
     * stays empty until a refresh has succeeded.
     */
    private fun move() {
        AlbumChooseDialog(
            this,
            AlbumChooseDialog.EDIT_TYPE_MOVE,
            folderList
        ).apply {
            itemListener = {
                requestMove(it.id)
            }
        }.show()
    }

    /**
     * The parameter shadows the field and names the destination folder; the ids come from
     * chooseList.
     */
    private fun requestMove(folderId: Int) {
        getApi()
            .movePhoto(
                folderId,
                chooseList.joinToString(",")
            )
            .compose(ioScheduler())
            .compose(rxDialog(mContext))
            .compose(ErrorTransformer())
            .doFinally {

            }.subscribe({
                // The refresh that follows runs getData, which ends in
                // changeEdit(EDIT_TYPE_NORMAL), so the screen leaves edit mode after the move.
                rvList.setRefreshing(true, true)
                EventBus.getDefault().post(GalleryChangeEvent())
            }, {
                it.printStackTrace()
                it.message?.myToast()
            })
    }

    /**
     * An empty selection only shows a toast. Otherwise a confirmation dialog opens, and only which
     * == 1 goes on to the delete request.
     */
    private fun delete() {
        if (chooseList.isEmpty()) {
            getString(R.string.string_album_please_select_delete_photo).myToast()
            return
        }
        DialogUtil.showTitleMsgDialog(
            mContext,
            getString(R.string.string_album_sure_to_delete_photo),
            getString(R.string.string_album_delete_tip_content),
            getString(R.string.btn_cancel),
            getString(R.string.btn_ok)
        ) { dialogInterface, which ->
            dialogInterface.dismiss()
            if (which == 1) {
                requestDeletePhoto()
            }
        }
    }

    /**
     * The VIP event can only switch canUpload on, never off; the gallery refresh event reloads the
     * list.
     */
    override fun onMsgReceived(msg: String) {
        when (msg) {
            "event_bus_vip" -> {
                if (isVip()) {
                    canUpload = true
                }
            }
            "event_bus_gallery_refresh" -> refresh()
        }
    }

    override fun onCreateVH(parent: ViewGroup, viewType: Int): ListViewHolder {
        return ListViewHolder(parent)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Read before the base list's first load, which asks for this album's photos.
        folderId = intent.getIntExtra("folderId", 0)
        super.initData(savedInstanceState)
        if (intent.getStringExtra("folderTitle") != null) {
            galleryTitle = intent.getStringExtra("folderTitle")!!
        }
        if (intent.getStringExtra("folderCover") != null) {
            galleryCover = intent.getStringExtra("folderCover")!!
        }
        folderId = intent.getIntExtra("folderId", 0)

        // The default album's stored title is replaced with the localized string resource.
        if ("默认相册" == galleryTitle) {
            setTitle(getString(R.string.string_default_album))
        } else {
            setTitle(galleryTitle)
        }


        // The screen width minus three gaps and two 12dp margins is split into span columns. At
        // 1080 px and density 3 this is (1080 - 90 - 72) / 4 = 229 px after integer division.
        imageLength =
            (DimenUtil.getScreenWidth(mContext) - ((span - 1) * imageGap) - (12F.dp2px() * 2)) / span
        // Runs after super.initData so that mListAdapter exists, because changeEdit calls
        // notifyDataSetChanged on it.
        changeEdit(EDIT_TYPE_NORMAL)
        findViewById<ThemeColorButton>(R.id.btnAlbumDelete).setOnClickListener {
            delete()
        }
        findViewById<ThemeColorButton>(R.id.btnAlbumMove).setOnClickListener {
            move()
        }
    }

    /**
     * DELETE and DOWNLOAD write the selection count into the title, so three picks show 3.
     * EDIT_TYPE_EDIT and EDIT_TYPE_OTHER leave the title unchanged.
     */
    private fun updateTitle() {
        when (editType) {
            EDIT_TYPE_COVER -> {
                title = "选择封面"
            }
            EDIT_TYPE_MOVE -> {
                title = "下一步"
            }
            EDIT_TYPE_NORMAL -> {
                title = title
            }
            EDIT_TYPE_DELETE, EDIT_TYPE_DOWNLOAD -> {
                title = "已选 ${chooseList.size}"
            }
        }
    }

    /**
     * Entering any non-normal mode empties chooseList, hides the back arrow, and shows the cancel
     * text and the bottom bar. Returning to normal does not empty chooseList. The final full
     * redraw makes every bound thumbnail re-check whether its checkbox is visible.
     */
    fun changeEdit(type: Int) {
        editType = type
        when {
            type != EDIT_TYPE_NORMAL -> {
                chooseList.clear()
                toolbar.navigationIcon = null
                findViewById<TextView>(R.id.toolbarCancel).visibility = View.VISIBLE
                findViewById<TextView>(R.id.toolbarCancel).setOnClickListener {
                    changeEdit(EDIT_TYPE_NORMAL)
                }
                findViewById<ThemeColorLinearLayout>(R.id.llBottom).visibility = View.VISIBLE
            }
            else -> {
                toolbar.navigationIcon = getDrawableById(R.drawable.ic_back)
                findViewById<TextView>(R.id.toolbarCancel).visibility = View.GONE
                findViewById<ThemeColorLinearLayout>(R.id.llBottom).visibility = View.GONE
            }
        }
        updateTitle()
        invalidateOptionsMenu()
        mListAdapter.notifyDataSetChanged()
    }

    /**
     * Only refreshes the title, whose text depends on chooseList.size.
     */
    private fun updateChooseAll() {
        updateTitle()
    }

    /**
     * A negative index sums the items of every loaded row, so rows of 3 and 5 give 8, and an empty
     * adapter gives 0. Any other index must be below the adapter count.
     */
    private fun getImageCount(dayIndex: Int): Int {
        if (dayIndex < 0) {
            val count = mListAdapter.count
            if (count > 0) {
                var allSize = 0
                for (i in 0 until count) {
                    allSize += mListAdapter.getItem(i).list.size
                }
                return allSize
            }
        } else {
            return mListAdapter.getItem(dayIndex).list.size
        }
        return 0
    }

    /**
     * Points year and month at one timeline entry and makes the next load replace the list.
     */
    private fun showDayIndex(index: Int) {
        isClearList = true
        setTime(index)
        startIndex = index
        endIndex = index
    }

    /**
     * An index outside timelineList resets year and month to 0.
     */
    private fun setTime(index: Int) {
        if (index < 0 || index >= timelineList.size) {
            year = 0
            month = 0
            return
        }
        year = timelineList[index].year
        month = timelineList[index].month
    }

    /**
     * A pending rename in editGalleryName is sent first as its own request, and that request shows
     * its own toast, so this success toast is skipped. The two requests run independently, and
     * this one posts GalleryChangeEvent and then closes the screen.
     */
    private fun requestUpdateCover(coverId: Int) {
        editGalleryName?.let {
            requestUpdateTitle(it)
        }
        getApi()
            .updateAlbumCover(
                folderId,
                coverId
            )
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .doFinally {

            }.subscribe({
                if (editGalleryName == null) {
                    "设置成功".myToast()
                }
                EventBus.getDefault().post(GalleryChangeEvent())
                finish()
            }, {
                it.printStackTrace()
                it.message?.myToast()
            })
    }

    /**
     * On success the toolbar shows the new name, and other screens are told through
     * GalleryChangeEvent.
     */
    fun requestUpdateTitle(name: String) {
        getApi()
            .updateAlbumTitle(
                folderId,
                name
            )
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .doFinally {

            }.subscribe({
                getString(R.string.string_save_success).myToast()
                setTitle(name)
                EventBus.getDefault().post(GalleryChangeEvent())
            }, {
                it.printStackTrace()
                it.message?.myToast()
            })
    }

    /**
     * A refresh restarts at page 0 and also reloads the folder list and the storage check. Each
     * success appends its rows and advances page, and a page of fewer than 10 items, such as 7,
     * stops load-more.
     */
    override fun getData(isRefresh: Boolean) {
        if (isRefresh) {
            page = 0

            /** 获取相册文件夹信息 */
            getAlbumFolder()

            /** 获取用户信息 */
            getUserProfile()
        }
        getApi()
            .galleryList(
                page,
                folderId,
                sort
            )
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .doFinally {
                // Runs on both success and error, so the refresh spinner always stops.
                rvList.setRefreshing(false)
            }.subscribe({
                val galleryList = groupItemsByDate(it)
                val adapter = mListAdapter
                if (isClearList || isRefresh) {
                    adapter.clear()
                    imageList.clear()
                }
                adapter.addAll(galleryList)
                if (it.size < 10) {
                    adapter.stopMore()
                }
                page++
                adapter.notifyDataSetChanged()
                if (editType != EDIT_TYPE_NORMAL) {
                    updateChooseAll()
                }
                // Every completed load returns the screen to normal mode.
                changeEdit(EDIT_TYPE_NORMAL)
            }, {
                it.printStackTrace()
                it.message?.myToast()
                // On error page is not advanced, so the same page is requested again later.
                mListAdapter.pauseMore()
            })
    }

    /**
     * 获取相册文件夹信息
     */
    private fun getAlbumFolder() {
        // On success the folder choices used by move are fully replaced.
        getApi().albumFolderList()
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .doFinally {
                rvList.setRefreshing(false)
            }.subscribe({
                folderList.clear()
                folderList.addAll(it)
            }, {
                it.printStackTrace()
                it.message?.myToast()
            })
    }

    /**
     * 按照日期分组
     */
    fun groupItemsByDate(items: List<GalleryResourceListBean>): List<NewGalleryListActivity.DayBean> {
        // mutableMapOf keeps insertion order, so rows follow the first appearance of each date in
        // the server order. Dates A, A, B, A give row A with 3 items, then row B with 1.
        return if (items.isEmpty()) {
            emptyList()
        } else {
            // 将items按照date分组
            val groupedItems = mutableMapOf<String, MutableList<GalleryResourceListBean>>()
            for (item in items) {
                val date = item.created_date
                val dayItems = groupedItems.getOrPut(date) { mutableListOf() }
                dayItems.add(item)
            }

            // 转换成DayBean列表
            groupedItems.map {
                DayBean(it.key, it.value.map {it1 ->
                    GalleryBean(
                        it1.id.toInt(),
                        it1.type.toInt(),
                        it1.image,
                        it1.video)
                })
            }
        }
    }

    /**
     * Builds one multipart request for each picked media file that still exists on disk. The date
     * comes from lastModified formatted as yyyy-MM-dd, or from now when lastModified is 0. The
     * type is "2" for a video mime type and "1" otherwise.
     */
    override fun onMediaSelected(paths: List<String>, list: List<LocalMedia>) {
        // 将本地图片上传到服务器
        showProgressDialog(getString(R.string.string_uploading_pictures))
        val observableList = mutableListOf<Observable<Any?>>()
        var observable: Observable<Any?>?
        list.forEach { entity ->
            val file = File(entity.path)
            observable = if (file.exists()) {
                val requestBodyType =
                    RequestBody.create(MediaType.parse(entity.mimeType), file)
                val image = MultipartBody.Part.createFormData("file[]", file.name,requestBodyType)
                val list = listOfNotNull(image)
                val time = TimeUtil.long2String(
                    "yyyy-MM-dd",
                    if (file.lastModified() > 0) file.lastModified() else System.currentTimeMillis()
                )
                val requestTime =
                    RequestBody.create(MediaType.parse("text/plain"), time)
                val albumId =
                    RequestBody.create(MediaType.parse("text/plain"), folderId.toString())
                val type = RequestBody.create(
                    MediaType.parse("text/plain"),
                    if (entity.mimeType.startsWith("video")) "2" else "1"
                )
                getApi().uploadImagesToFolder(albumId, type, requestTime, list)
                    .compose(ioScheduler())
                    .compose(ErrorTransformer())
                    .onErrorReturn {
                        it.printStackTrace()
                        Unit
                    }
            } else null
            if (observable != null) {
                observableList.add(observable!!)
            }
        }
        // Zipping an empty list completes without emitting anything, so the progress dialog is
        // closed here instead.
        if (observableList.isEmpty()) {
            dismissProgressDialog()
            return
        }
        // zip fires only once every upload has emitted a result; the filtered count it produces is
        // not used afterwards.
        Observable.zip(
            observableList
        ) { args -> args.filterNotNull().size }.subscribe({
            dismissProgressDialog()
            getString(R.string.string_success_upload).myToast()
            EventBus.getDefault().post(GalleryChangeEvent())
            rvList.setRefreshing(true, true)
        }, {
            dismissProgressDialog()
            it.printStackTrace()
            getString(R.string.string_fail_upload).myToast()
        })
    }

    private fun uploadEnd() {
        dismissProgressDialog()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the move screen reloads the list and notifies other
        // screens.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_MOVE) {
            rvList.setRefreshing(true, true)
            EventBus.getDefault().post(GalleryChangeEvent())
        }
    }

    override fun onBackPressedSupport() {
        if (editType != EDIT_TYPE_NORMAL) {
            changeEdit(EDIT_TYPE_NORMAL)
            return
        }
        super.onBackPressedSupport()
    }

    override fun onStart() {
        super.onStart()
        // The action string must match the sender's broadcast exactly.
        registerReceiver(uploadReceiver, IntentFilter("com.keepPet.ACTION_UPLOAD_SUCCESS"))
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(uploadReceiver)
    }

    /**
     * time holds the created_date string that served as the group key, and the given items are
     * copied into this row's own mutable list.
     */
    inner class DayBean(time: String, list: List<GalleryBean>) {
        var time = ""
        var list = mutableListOf<GalleryBean>()

        init {
            this.time = time
            this.list.addAll(list)
        }
    }

    inner class ListViewHolder(parent: ViewGroup) :
        BaseViewHolder<DayBean>(parent, R.layout.item_rv_gallery_list) {
        private val rvListImage: RecyclerView = itemView.findViewById(com.torvivan.keepPet.R.id.rvListImage)
        private val tvTime: TextView = itemView.findViewById(com.torvivan.keepPet.R.id.tvTime)
        private val listAdapter: MyRVAdapter<GalleryBean>

        /**
         * The first four characters of time are parsed as the year, so time must start with four
         * digits. When that year is the current one, the label drops the year.
         */
        override fun setData(data: DayBean) {
            // 设置日期
            tvTime.text = TimeUtil.long2String(
                if (data.time.substring(0, 4).toInt() == thisYear) "MM月dd日" else "yyyy年MM月dd日", TimeUtil.string2Long(
                    "yyyy-MM-dd",
                    data.time
                )
            )


            // 设置ids
            val ids = data.list.map { it.id }
            // The shared image list is replaced with this row's images.
            getImageList()?.clear()
            data.list.forEach {
                getImageList().add(it.image)
            }
            // The inner grid adapter is cleared and refilled on every bind, because views are
            // recycled across dates.
            listAdapter.clear()
            listAdapter.addAll(data.list)
            listAdapter.notifyDataSetChanged()
        }

        /**
         * Draws one thumbnail. Its cell height is fixed to imageLength so that it matches the
         * column width.
         */
        inner class ImageViewHolder(parent: ViewGroup) :
            MyRVAdapter.MyBaseViewHolder<GalleryBean>(parent, R.layout.item_rv_gallery_image) {
            private val ivImage: ImageView = itemView.findViewById(R.id.ivImage)
            private val ivCheck: ImageView = itemView.findViewById(R.id.ivCheck)
            private val ivVideoPlay: ImageView = itemView.findViewById(R.id.ivVideoPlay)

            init {
                ButterKnife.bind(this, itemView)
                itemView.layoutParams.height = imageLength
            }

            /**
             * Type 1 hides the play icon and any other type shows it. The checkbox appears only
             * outside normal mode, and its image reflects whether chooseList contains the id.
             */
            override fun setData(position: Int, data: GalleryBean) {
                ImageManager.load(data.thumb_image, ivImage)
                ivVideoPlay.visibility = if (data.type == 1) View.GONE else View.VISIBLE
                ivCheck.visibility = if (editType != EDIT_TYPE_NORMAL) View.VISIBLE else View.GONE
                val selectImageId =
                    if (chooseList.contains(data.id)) R.drawable.ic_album_selected else R.drawable.ic_album_unselect
                ivCheck.setImageResource(selectImageId)
            }

            /**
             * Cover mode keeps exactly one id and records it as coverId; other edit modes toggle
             * the id and refresh the count in the title. Normal mode opens the viewer at this
             * position with the row's items.
             */
            override fun onItemClick(position: Int) {
                if (editType != EDIT_TYPE_NORMAL) {
                    // 选择模式
                    val id = listAdapter.getItem(adapterPosition).id
                    if (editType == EDIT_TYPE_COVER) {
                        coverId = id
                        chooseList.clear()
                        chooseList.add(id)
                    } else {
                        if (chooseList.contains(id)) {
                            chooseList.remove(id)
                        } else {
                            chooseList.add(id)
                        }
                        updateChooseAll()
                    }

                    notifyItemChanged()
                } else {
                    if (!TextUtil.isEmpty(listAdapter.getAllData()[position].video)) {
                        ViewImageVideoUtil.view(
                            this@NewGalleryListActivity,
                            listAdapter.getAllData(),
                            position
                        )
                    } else {
                        ViewImageVideoUtil.view(
                            mContext,
                            listAdapter.getAllData(),
                            position
                        )
                    }
                }
            }
        }

        /**
         * The inner grid does not scroll by itself and uses span columns separated by imageGap, so
         * the outer list does all the scrolling.
         */
        init {
            ButterKnife.bind(this, itemView)
            this.listAdapter =
                object : MyRVAdapter<GalleryBean>() {
                    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ImageViewHolder(parent)
                }
            rvListImage.setHasFixedSize(true)
            rvListImage.isNestedScrollingEnabled = false
            rvListImage.addItemDecoration(
                LinearItemDecoration().lineWidth(imageGap)
            )
            rvListImage.layoutManager = GridLayoutManager(mContext, span)
            rvListImage.adapter = listAdapter

            // 不让内层RecyclerView在触摸时抢占焦点
            rvListImage.isFocusableInTouchMode = false
            rvListImage.requestFocus()
        }

        /**
         * Rebinds the whole day row in the outer adapter, which reruns setData and repaints every
         * checkbox in that row.
         */
        private fun notifyItemChanged() {
            mListAdapter.notifyItemChanged(dataPosition)
        }
    }

    /**
     * A progress dialog that cannot be cancelled by touch. Its constructor starts DownloadTask on
     * a new thread right away, passing this dialog in. The counter starts at 0 out of the
     * chooseList size.
     */
    inner class DownloadDialog : DialogWrapperKotlin {
        @BindView(R.id.tvMsg)
        lateinit var tvMsg: TextView
        private val pathList = mutableListOf<String>()

        constructor(context: Context) : super(context) {
            val view = View.inflate(context, R.layout.dialog_download_gallery, null)
            ButterKnife.bind(this, view)
            contentView(view)
                .width(0F)
                .cancelable(false)
            tvMsg.text = "文件下载中(0/${chooseList.size})"
            thread(block = DownloadTask(this@NewGalleryListActivity, this))
        }

        @OnClick(R.id.btnCancel)
        fun onClick(view: View) {
            when (view.id) {
                com.torvivan.keepPet.R.id.btnCancel -> {
                    dismiss()
                    DownloadManager.get().cancel()
                }
            }
        }
    }
}
