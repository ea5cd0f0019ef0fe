/*
 * Turns each album-menu choice into an action on the NewGalleryListActivity it holds, reading and
 * changing that screen's canUpload, galleryTitle and sort. Upload checks upload rights and
 * permissions before opening the picker. Rename and order change the screen's state and then call
 * its request and reload methods.
 */
package com.selvenor.petalarm.ui.gallery

import android.Manifest
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.selvenor.petalarm.R
import com.selvenor.petalarm.widget.dialog.AlbumEditDialog
import com.tbruyelle.rxpermissions2.RxPermissions
import module.ext.myToast
import module.widget.dialog.DialogUtil

/**
 * The album menu of one open album: upload into it, rename it, flip the order, or pick photos to
 * move or delete.
 */
class AlbumEditListener(private val activity: NewGalleryListActivity) : AlbumEditDialog.OnClickListener {

    override fun onNewClickListener() {
    }

    /**
     * Picks up to 9 photos or videos; BaseActivity hands them (request 190) to onMediaSelected,
     * which uploads them into this album.
     */
    override fun onUploadClickListener() {
        // Without upload rights only a toast appears, and no permission prompt or picker is shown.
        if (!activity.canUpload) {
            activity.getString(R.string.string_vip_not_enough).myToast()
            return
        }
        // RxPermissions emits one boolean for the pair, true only when both storage permissions
        // are granted.
        RxPermissions(activity)
            .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe { granted ->
                if (granted) {
                    // The picker allows 1 to 9 items of any media type, hides the camera tile, and
                    // compresses without cropping.
                    PictureSelector.create(activity)
                        .openGallery(PictureMimeType.ofAll())
                        .maxSelectNum(9)
                        .minSelectNum(1)
                        .isCamera(false)
                        .enableCrop(false)
                        .compress(true)
                        .selectionMode(2)
                        .forResult(190)
                } else {
                    "您需要存储权限来选择媒体文件".myToast()
                }
            }
    }

    override fun onRenameClickListener() {
        DialogUtil.showTitleEnterDialog(
            activity,
            activity.getString(R.string.string_album_edit),
            activity.getString(R.string.string_album_put_in_name),
            activity.galleryTitle,
            activity.getString(R.string.btn_cancel),
            activity.getString(R.string.btn_ok)
        ) {
            activity.galleryTitle = it
            activity.requestUpdateTitle(it)
        }
    }

    override fun onOrderClickListener() {
        // Any value but "desc", empty included, becomes "desc", and "desc" becomes "asc"; refresh
        // then reloads the list.
        activity.sort = if ("desc" == activity.sort) "asc" else "desc"
        activity.refresh()
    }

    override fun onEditClickListener() {
        activity.changeEdit(NewGalleryListActivity.EDIT_TYPE_EDIT)
    }
}
