/*
 * Shows the user's album folders as a three-column grid loaded from the server. It lets the user
 * create folders, upload pictures or videos into a folder, open a folder, and delete one folder
 * while in edit mode. getData calls getAlbumFolder, which replaces the adapter contents with the
 * server's list. A successful add, delete or upload, a GalleryChangeEvent, or a RESULT_OK from an
 * opened folder each call rvList.setRefreshing(true, true). isEidt and selectedPosition are shared
 * by the menu, the toolbar buttons and GalleryFolderViewHolder, and editStateChange switches them,
 * rebuilds the menu and rebinds every cell.
 */
package com.selvenor.petalarm.ui.gallery

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.internal.LinkedTreeMap
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.luck.picture.lib.entity.LocalMedia
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.gallery.event.GalleryChangeEvent
import com.selvenor.petalarm.ui.gallery.fragment.RongLiangFragment
import com.selvenor.petalarm.widget.DraggableButton
import com.selvenor.petalarm.widget.button.ThemeColorButton
import com.selvenor.petalarm.widget.dialog.AlbumAddDialog
import com.selvenor.petalarm.widget.dialog.AlbumChooseDialog
import com.selvenor.petalarm.widget.dialog.AlbumEditDialog
import io.reactivex.Observable
import java.io.File
import module.base.BaseListActivity
import module.bean.AlbumFolderBean
import module.ext.dp2px
import module.ext.isEnglish
import module.ext.isVip
import module.ext.ioScheduler
import module.ext.myToast
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.DimenUtil
import module.util.TimeUtil
import module.util.image.ImageManager
import module.widget.dialog.DialogUtil
import module.widget.dialog.DialogWrapperKotlin
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivity

/**
 * Lists AlbumFolderBean items through the base list activity's rvList and mListAdapter, with cells
 * built by the inner GalleryFolderViewHolder.
 */
class GalleryMainActivity : BaseListActivity<AlbumFolderBean>() {

    override fun getContentViewId() = R.layout.activity_grally_main

    override fun hasNoMore() = false

    /**
     * Edit-mode flag read by onCreateOptionsMenu, by the check icon's visibility and by the cell
     * click handler, which selects in edit mode and opens the folder otherwise.
     */
    private var isEidt = false
    /**
     * Folder id that onMediaSelected sends with each upload. Only uploadPhoto's chooser sets it,
     * so an upload started from the edit menu uses the last chosen id, or 0 if none has been
     * chosen yet.
     */
    private var uploadFolderId = 0
    /**
     * Upper limit passed to selectMediaGallery on both upload paths.
     */
    private val MAX_IMAGE_COUNT = 9
    private var imageLength = 0
    private val imageRadius = dp2px(12F)
    private val span = 3
    private val imageGap = dp2px(16F)
    /**
     * Adapter position of the ticked folder, or -1 when none. deleteAlbum reads the item at this
     * position when the user confirms.
     */
    private var selectedPosition = -1
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Toolbar actions exist only outside edit mode. editStateChange calls
        // invalidateOptionsMenu, so entering edit mode rebuilds the menu without them.
        if (!isEidt) {
            menuInflater.inflate(R.menu.menu_2, menu)
            menu.findItem(R.id.item_1).run {
                setActionView(R.layout.toolbar_action_view_image)
                val ivDelete = actionView.findViewById<ImageView>(R.id.image)
                ivDelete.setImageResource(R.drawable.ic_js_edit)
                ivDelete.setOnClickListener {
                    // Two of the boolean flags follow whether the adapter currently holds any
                    // folders.
                    AlbumEditDialog(
                        mContext,
                        true,
                        false,
                        mListAdapter.allData.isNotEmpty(),
                        mListAdapter.allData.isNotEmpty(),
                        false
                    ).apply {
                        setClickListener(object : AlbumEditDialog.OnClickListener {
                            override fun onUploadClickListener() {
                                // Uploading is refused with a toast unless the user is VIP or
                                // rongLiangFragment.isEnough is true. The same check guards the
                                // add dialog's upload path.
                                if (!isVip() && !rongLiangFragment.isEnough) {
                                    getString(R.string.string_vip_not_enough).myToast()
                                    return
                                }
                                selectMediaGallery(MAX_IMAGE_COUNT)
                            }

                            override fun onEditClickListener() {
                                editStateChange(true)
                            }

                            override fun onNewClickListener() {
                                newAlbum()
                            }

                            override fun onOrderClickListener() {
                            }

                            override fun onRenameClickListener() {
                            }

                        })
                    }.width(0F).height(0F)
                        .showAsDropDown(toolbar, DialogWrapperKotlin.Direction.BOTTOM_RIGHT, 0F)
                }
            }
            menu.findItem(R.id.item_2).run {
                setActionView(R.layout.toolbar_action_view_image)
                val ivView = actionView.findViewById<ImageView>(R.id.image)
                ivView.setImageResource(R.drawable.ic_delete_toolbar)
                ivView.setOnClickListener {
                    startActivity<GalleryRecycleActivity>()
                }
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Created in initData. The upload handlers read its isEnough, so they depend on initData
     * having run first.
     */
    lateinit var rongLiangFragment: RongLiangFragment
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        setTitle(getString(R.string.string_album))

        // The floating add button opens a dialog above itself that offers a new folder or an
        // upload into a chosen folder.
        findViewById<DraggableButton>(R.id.iv_gallery_add).setOnClickListener {
            val addDialog = AlbumAddDialog(this)
            addDialog.setClickListener(object : AlbumAddDialog.OnClickListener {
                override fun onNewAlbumClickListener() {
                    newAlbum()
                }

                override fun onUploadClickListener() {
                    if (!isVip() && !rongLiangFragment.isEnough) {
                        getString(R.string.string_vip_not_enough).myToast()
                        return
                    }

                    uploadPhoto()
                }

            })

            addDialog.width(0F).height(0F).showAsUpTop(
                findViewById(R.id.iv_gallery_add),
                DialogWrapperKotlin.Direction.TOP_RIGHT,
                0F
            )
        }
        findViewById<ThemeColorButton>(R.id.btn_gallery_delete).setOnClickListener {
            // Any selected position reaches the delete confirmation. -1 means nothing is selected.
            if (selectedPosition >= 0) {
                deleteAlbum()
            } else {
                getString(R.string.string_album_please_select).myToast()
            }
        }

        // Cell sizing depends on this span. imageLength divides the row width by span after
        // subtracting the gaps between the span columns.
        rvList.layoutManager = GridLayoutManager(this, span)
        // This 12dp left padding is the same dp2px(12F) subtracted in the imageLength formula
        // below.
        rvList.setPadding(dp2px(12F), 0, 0, 0)
        rvList.setFocusableInTouchMode(false)

        rongLiangFragment = RongLiangFragment()
        addChildFragment(R.id.vip_container, rongLiangFragment)

        // For example, with a 1080px screen at density 3, imageGap is 48px and dp2px(12F) is 36px,
        // so (1080 - 2*48 - 36) / 3 = 316px per square cell.
        imageLength = (DimenUtil.getScreenWidth(mContext) - (span - 1) * imageGap - dp2px(12F)) / span
    }

    override fun onCreateVH(parent: ViewGroup, viewType: Int): BaseViewHolder<AlbumFolderBean> {
        return GalleryFolderViewHolder(
            parent
        )
    }

    override fun getData(isRefresh: Boolean) {
        getAlbumFolder()
    }

    override fun needLoadMore() = false

    /**
     * Reloads the whole list. doFinally stops the refresh indicator whether the request succeeds
     * or fails.
     */
    private fun getAlbumFolder() {
        getApi().albumFolderList()
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .doFinally { rvList.setRefreshing(false) }
            .subscribe({
                // The adapter is cleared before adding, so a null result leaves the grid empty
                // instead of keeping stale folders.
                mListAdapter.clear()
                it?.run {
                    mListAdapter.addAll(this)
                }
                mListAdapter.notifyDataSetChanged()
            }, {
                it.printStackTrace()
                it.message?.myToast()
            })
    }

    override fun useEventBus() = true

    /**
     * Any GalleryChangeEvent posted elsewhere reloads the grid on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshData(event: GalleryChangeEvent) {
        rvList.setRefreshing(true, true)
    }

    /**
     * The name the user types is sent as-is to albumFolderAdd. On success a reload is started, and
     * on failure the error message is shown as a toast.
     */
    fun newAlbum() {
        DialogUtil.showTitleEnterDialog(
            this@GalleryMainActivity,
            getString(R.string.string_album_new),
            getString(R.string.string_album_put_in_name),
            "",
            getString(R.string.btn_cancel),
            getString(R.string.btn_ok)
        ) {

            getApi().albumFolderAdd(it)
                .compose(ioScheduler())
                .compose(ErrorTransformer())
                .subscribe({
                    getString(R.string.string_success_add).myToast()

                    rvList.setRefreshing(true, true)

                }, {
                    it.printStackTrace()
                    it.message?.myToast()

                })
        }
    }

    /**
     * The chooser lists the folders currently in the adapter. The chosen folder's id is stored
     * before the picker opens, so onMediaSelected uploads into that folder.
     */
    fun uploadPhoto() {
        AlbumChooseDialog(
            this,
            AlbumChooseDialog.EDIT_TYPE_ADD,
            mListAdapter.allData
        ).apply {
            listAdapter
            setListener {
                uploadFolderId = it.id
                selectMediaGallery(MAX_IMAGE_COUNT)
            }
        }.show()
    }

    /**
     * The confirmation dialog is always dismissed first. The delete request runs only when which
     * is 1.
     */
    private fun deleteAlbum() {
        DialogUtil.showMsgDialog(
            mContext,
            getString(R.string.string_album_sure_to_delete),
            getString(R.string.btn_cancel),
            getString(R.string.btn_ok)
        ) { di, which ->
            di.dismiss()


            when (which) {
                1 -> {
                    // Reads the folder at selectedPosition when the user confirms. On success the
                    // grid reloads and edit mode ends, which resets the selection.
                    getApi().galleryDelete(mListAdapter.getItem(selectedPosition).id)
                        .compose(ioScheduler())
                        .compose(ErrorTransformer())
                        .subscribe({
                            getString(R.string.string_success_delete).myToast()

                            rvList.setRefreshing(true, true)
                            editStateChange(false)
                        }, {
                            it.printStackTrace()
                            it.message?.myToast()
                        })
                }
            }


        }
    }

    /**
     * Switches between browsing and edit mode. In edit mode the back icon and add button are
     * hidden and the cancel, complete and delete buttons are shown; both cancel and complete just
     * leave edit mode.
     */
    fun editStateChange(isEdit: Boolean) {
        isEidt = isEdit
        if (isEdit) {
            setTitle(getString(R.string.string_album_edit))
            toolbar.navigationIcon = null
            findViewById<TextView>(R.id.toolbarCancel).visibility = View.VISIBLE
            findViewById<ThemeColorButton>(R.id.toolbarComplete).visibility = View.VISIBLE
            findViewById<TextView>(R.id.toolbarCancel).setOnClickListener {
                editStateChange(false)
            }
            findViewById<ThemeColorButton>(R.id.toolbarComplete).setOnClickListener {
                editStateChange(false)
            }
            findViewById<ThemeColorButton>(R.id.btn_gallery_delete).visibility = View.VISIBLE
            findViewById<DraggableButton>(R.id.iv_gallery_add).visibility = View.GONE
        } else {
            // Leaving edit mode drops the tick, so the next edit starts with nothing selected.
            selectedPosition = -1
            setTitle(title)
            toolbar.navigationIcon = getDrawableById(R.drawable.ic_back)
            findViewById<TextView>(R.id.toolbarCancel).visibility = View.GONE
            findViewById<ThemeColorButton>(R.id.toolbarComplete).visibility = View.GONE
            findViewById<ThemeColorButton>(R.id.btn_gallery_delete).visibility = View.GONE
            findViewById<DraggableButton>(R.id.iv_gallery_add).visibility = View.VISIBLE
        }

        // invalidateOptionsMenu rebuilds the toolbar actions for the new mode, and
        // notifyDataSetChanged rebinds every cell so check icons appear or disappear.
        invalidateOptionsMenu()

        mListAdapter.notifyDataSetChanged()
    }

    /**
     * Each picked file that exists on disk becomes its own upload request, and files that are
     * missing are dropped. The progress dialog opened here is closed on every outcome: nothing to
     * upload, zip success, or zip error.
     */
    override fun onMediaSelected(paths: List<String>, list: List<LocalMedia>) {
        showProgressDialog(getString(R.string.string_uploading_pictures))

        list.map {
            val file = File(it.path)
            if (file.exists()) {
                // The part's MIME type comes from the media's mimeType. Each part holds exactly
                // one file.
                val requestBody = RequestBody.create(MediaType.parse(it.mimeType), file)
                val parts = listOfNotNull(
                    MultipartBody.Part.createFormData(
                        "file[]",
                        file.name,
                        requestBody
                    )
                )


                // Sends the folder id, a type of "2" for video MIME types or "1" otherwise, and a
                // yyyy-MM-dd date. The date comes from the file's lastModified time, or from the
                // current time when lastModified is 0.
                return@map getApi().uploadImagesToFolder(
                    RequestBody.create(MediaType.parse("text/plain"), uploadFolderId.toString()),
                    RequestBody.create(
                        MediaType.parse("text/plain"),
                        if (it.mimeType.startsWith("video")) "2" else "1"
                    ),
                    RequestBody.create(
                        MediaType.parse("text/plain"),
                        TimeUtil.long2String(
                            "yyyy-MM-dd",
                            if (file.lastModified() > 0) file.lastModified() else System.currentTimeMillis()
                        )
                    ),
                    parts
                )
                    .compose(ioScheduler())
                    .compose(ErrorTransformer())
                    .onErrorReturn { e ->
                        e.printStackTrace()
                        // A failed upload is turned into a Unit item, so zip still receives one
                        // item from every source and reports overall success.
                        Unit
                    }
            } else {
                null
            }
        }.filterNotNull().also { observables ->
            if (observables.isEmpty()) {
                dismissProgressDialog()
                return@also
            }
            // counts the uploads that returned a result
            Observable.zip(observables) { os ->
                os.filterNotNull().size
            }
                .subscribe({
                    // Runs once every upload has emitted. The success toast and reload follow even
                    // if some uploads fell back to Unit.
                    dismissProgressDialog()
                    getString(R.string.string_success_upload).myToast()

                    rvList.setRefreshing(true, true)
                }, {
                    dismissProgressDialog()
                    it.printStackTrace()
                    (it.message ?: "上传失败").myToast()
                })
        }


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            // 10086 is the request code used when opening a folder from a cell. A RESULT_OK from
            // that screen reloads the grid.
            if (requestCode == 10086) {
                rvList.setRefreshing(true, true)
            }
        }
    }

    /**
     * Inner class so it can read the activity's imageLength, imageRadius, isEidt, selectedPosition
     * and mListAdapter.
     */
    inner class GalleryFolderViewHolder(parent: ViewGroup) :
        BaseViewHolder<AlbumFolderBean>(parent, R.layout.item_rv_gallery_folder_list) {

        private var ivCover: ImageView = itemView.findViewById(R.id.iv_gallery_cover)
        private var ivCheck: ImageView = itemView.findViewById(R.id.iv_gallery_check)
        private var tvName: TextView = itemView.findViewById(R.id.tv_gallery_name)
        private var tvNum: TextView = itemView.findViewById(R.id.tv_gallery_num)

        override fun setData(data: AlbumFolderBean?) {
            super.setData(data)

            // Cover and item width are set to the computed square side, so every column matches
            // the grid math in initData.
            ivCover.layoutParams.width = imageLength
            ivCover.layoutParams.height = imageLength

            itemView.layoutParams.width = imageLength

            data?.let {
                // The cover comes from the "image" key of the folder's image field, cast to a
                // LinkedTreeMap. Folders with no images get the ic_album_default drawable instead.
                if (it.imagenum > 0) {
                    ImageManager.load(
                        (it.image as LinkedTreeMap<*, *>)["image"] as String,
                        ivCover,
                        imageLength,
                        imageLength,
                        imageRadius
                    )
                } else {
                    ImageManager.loadWithError(
                        "",
                        ivCover,
                        imageRadius,
                        R.drawable.ic_album_default
                    )
                }

                tvNum.text = if (isEnglish()) {
                    it.imagenum.toString() + " photos."
                } else {
                    "共计" + it.imagenum.toString() + "张"
                }

                // The title matching this fixed literal is replaced by the localized default-album
                // string, and other titles are shown as-is.
                if ("默认相册" == it.title) {
                    tvName.text = getString(R.string.string_default_album)
                } else {
                    tvName.text = it.title
                }
                // The check icon shows only in edit mode, and never for the folder with id 0,
                // which the click handler also refuses to select.
                ivCheck.visibility =
                    if (isEidt && it.id != 0) View.VISIBLE else View.GONE
                ivCheck.setImageResource(
                    if (adapterPosition == selectedPosition) R.drawable.ic_album_selected else R.drawable.ic_album_unselect
                )
            }

            itemView.setOnClickListener {
                data?.let {
                    if (isEidt) {
                        if (it.id == 0) return@setOnClickListener
                        // Selecting moves the tick. With 2 selected and cell 5 tapped, cells 2 and
                        // 5 are both marked changed and selectedPosition becomes 5, so on rebind
                        // only cell 5 shows the tick. Tapping the ticked cell again changes
                        // nothing.
                        if (selectedPosition != adapterPosition) {
                            if (selectedPosition != -1) mListAdapter.notifyItemChanged(selectedPosition)
                            mListAdapter.notifyItemChanged(adapterPosition)
                            selectedPosition = adapterPosition
                        }
                    } else {
                        // Opens the folder with its id and title as extras. The request code must
                        // match the one checked in onActivityResult.
                        startActivityForResult(intentFor<NewGalleryListActivity>(
                            "folderId" to it.id,
                            "folderTitle" to it.title
                        ), 10086)
                    }
                }
            }
        }
    }
}
