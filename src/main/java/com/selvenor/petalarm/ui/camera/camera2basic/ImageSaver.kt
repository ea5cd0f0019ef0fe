/*
 * Runnable that copies the JPEG bytes of the image's first plane into the file, overwriting any
 * earlier contents.
 */
package com.selvenor.petalarm.ui.camera.camera2basic

import android.media.Image
import android.util.Log

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Saves a JPEG [Image] into the specified [File].
 */
class ImageSaver(

        /**
         * The JPEG image
         */
        private val image: Image,

        /**
         * The file we save the image into.
         */
        private val file: File

) : Runnable {
    companion object {
        private const val TAG = "ImageSaver"
    }

    override fun run() {
        val buffer = image.planes[0].buffer
        // The bytes are copied out first because the image, and with it this buffer, is closed in
        // the finally block.
        val bytes = ByteArray(buffer.remaining()).apply { buffer.get(this) }
        var output: FileOutputStream? = null
        try {
            output = FileOutputStream(file).apply {
                write(bytes)
            }
        } catch (e: IOException) {
            // Write errors are logged and not rethrown, so the caller gets no failure signal.
            Log.e(TAG, e.toString())
        } finally {
            // The image is released even when the write fails; a failure to close the stream is
            // only logged.
            image.close()
            output?.let {
                try {
                    it.close()
                } catch (e: IOException) {
                    Log.e(TAG, e.toString())
                }

            }
        }
    }
}
