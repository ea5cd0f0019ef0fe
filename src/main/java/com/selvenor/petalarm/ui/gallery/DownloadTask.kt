package com.selvenor.petalarm.ui.gallery

import module.ext.myToast
import module.net.DownloadManager
import module.util.ImageUtil
import module.util.SDCardUtil

/**
 * Saves the chosen photos of an album to the device: downloads each into the app's picture
 * folder, adds it to the media store and counts the progress in the dialog.
 */
class DownloadTask(
    private val activity: NewGalleryListActivity,
    private val dialog: NewGalleryListActivity.DownloadDialog
) : () -> Unit {

    override fun invoke() {
        val urls = activity.mListAdapter.allData
            .flatMap { it.list }
            .filter { activity.chooseList.contains(it.id) }
            .map { if (it.video.isNullOrEmpty()) it.image else it.video }
        DownloadManager.get().download(urls, SDCardUtil.getImagePath(activity),
            { paths ->
                paths.forEach { ImageUtil.updataPhotoFile(activity, it) }
                dialog.dismiss()
                "已保存${paths.size}个文件".myToast()
            },
            { _, error -> error?.myToast() },
            { index, count, _, _ ->
                dialog.tvMsg.text = "文件下载中(${index + 1}/$count)"
            })
    }
}
