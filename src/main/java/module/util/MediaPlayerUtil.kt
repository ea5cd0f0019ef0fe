/*
 * Plays audio through one shared MediaPlayer, from raw bytes saved to a temp file or from an asset
 * descriptor, and reports progress to the registered callbacks. Each play call resets the player,
 * sets the source and prepares it. The prepared listener starts playback and sends onStart. Each
 * completion counts repeatCount down and either restarts or calls stop, which sends onEnd and
 * deletes the temp file; an error sends onError and then onEnd.
 */
package module.util

import android.content.res.AssetFileDescriptor
import android.media.MediaPlayer
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

class MediaPlayerUtil {

    companion object {

        private var instance: MediaPlayerUtil? = null
        /**
         * Creates the instance on the first call, with no locking.
         */
        fun get(): MediaPlayerUtil {
            if (instance == null) {
                instance = MediaPlayerUtil()
            }
            return instance!!
        }

    }

    internal var player: MediaPlayer
    internal var tempFile: File? = null
    private val callbackList = ArrayList<Callback>()
    /**
     * Passes left to play. For example, 2 means that the first completion lowers it to 1 and
     * restarts, and the second lowers it to 0 and stops. The value -1 comes from play(afd, -1) and
     * is never counted down.
     */
    private var repeatCount = 1

    init {
        player = MediaPlayer()
        player.setOnPreparedListener {
            player.start()
            for (callback in callbackList) {
                callback.onStart()
            }
        }
        player.setOnCompletionListener {
            if (repeatCount > 0) {
                repeatCount--
            }
            if (repeatCount == 0) {
                stop()
            } else {
                player.start()
            }
            // This runs after every pass, including ones that restart. onEnd is sent only by stop()
            // on the last pass.
            for (callback in callbackList) {
                callback.onComplete()
            }
        }
        player.setOnErrorListener { _, _, _ ->
            for (callback in callbackList) {
                callback.onError()
                callback.onEnd()
            }
            false
        }
    }

    fun isPlaying() = player.isPlaying

    /**
     * Byte data always plays a single pass.
     */
    fun play(data: ByteArray): Boolean {
        repeatCount = 1
        try {
            //音频文件临时保存
            deleteTempFile()
            val tempFile = File.createTempFile(UUIDUtil.getUUID(), null)
            this.tempFile = tempFile
            tempFile.deleteOnExit()
            val fos = FileOutputStream(tempFile)
            fos.write(data)
            fos.close()
            //音频文件播放
            player.stop()
            player.reset()
            // The stream can be closed as soon as setDataSource returns, because the player does
            // not depend on the caller's descriptor staying open.
            FileInputStream(tempFile).use { input ->
                player.setDataSource(input.fd)
            }
            player.prepare()
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    fun play(afd: AssetFileDescriptor,repeatCount: Int=1):Boolean{
        this.repeatCount = repeatCount
        try {
            player.stop()
            player.reset()
            player.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
            // The asset descriptor is closed here, so callers must not reuse it after this call.
            afd.close()
            player.setLooping(repeatCount == -1)  // 设置为-1表示无限循环
            player.prepare()
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }


    fun pause() {
        player.pause()
    }

    fun stop() {
        player.stop()
        for (callback in callbackList) {
            callback.onEnd()
        }
        deleteTempFile()
    }

    fun release() {
        player.release()
    }

    /**
     * The field is cleared only when the file still existed.
     */
    private fun deleteTempFile() {
        tempFile?.let {
            if (it.exists()) {
                it.delete()
                tempFile = null
            }
        }
    }

    fun addCallback(callback: Callback) {
        callbackList.add(callback)
    }

    fun removeCallback(callback: Callback) {
        callbackList.remove(callback)
    }

    /**
     * The empty defaults let a subscriber override only the events it needs.
     */
    open class Callback {
        open fun onStart() {}
        open fun onComplete() {}
        open fun onError() {}
        open fun onEnd() {}
    }
}
