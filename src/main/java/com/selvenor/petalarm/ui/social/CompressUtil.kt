/*
 * Pulls an image from a video with MediaMetadataRetriever and writes it as a JPEG at quality 90
 * under a fresh name.
 */
package com.selvenor.petalarm.ui.social

import android.app.Activity
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import module.util.UUIDUtil
import java.io.File
import java.io.FileOutputStream

/**
 * 视频封面：取视频第一帧存为cacheDir/<uuid>.jpg。
 */
object CompressUtil {

    /**
     * Returns the cover's path, or "" when the video yields no frame.
     */
    @JvmStatic
    fun extractVideoFrame(activity: Activity, videoPath: String): String {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(videoPath)
            // Time 0 with OPTION_CLOSEST_SYNC asks for the key frame nearest the start; a null
            // frame returns "" early, and finally still releases the retriever.
            val frame = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC) ?: return ""
            val file = File(activity.cacheDir, UUIDUtil.getUUID() + ".jpg")
            FileOutputStream(file).use { frame.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            return file.absolutePath
        } catch (e: RuntimeException) {
            e.printStackTrace()
            return ""
        } finally {
            retriever.release()
        }
    }
}
