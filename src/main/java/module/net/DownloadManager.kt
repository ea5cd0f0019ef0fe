package module.net

import android.os.Handler
import android.os.Looper

import java.io.File
import java.io.IOException
import java.math.BigInteger
import java.security.MessageDigest
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Downloads files with OkHttp on a background thread, one at a time, and reports on the main
 * thread. A file is saved under its directory with a name made from the MD5 of its url plus the
 * url's extension, so getDstFilePath(url) tells where a url ends up.
 */
class DownloadManager {

    interface Callback {
        fun start(url: String)
        fun succeed(url: String, path: String)
        fun fail(url: String, error: String?)
    }

    private val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .build()
    private val executor = Executors.newSingleThreadExecutor()
    private val handler = Handler(Looper.getMainLooper())
    private val calls = mutableListOf<Call>()
    @Volatile
    private var generation = 0

    fun download(url: String, dir: String = Const.SRC_CACHE_PATH, callback: Callback) {
        callback.start(url)
        val gen = generation
        executor.execute {
            val path = getDstFilePath(url, dir)
            val error = if (gen != generation) "Canceled" else fetch(url, path, null)
            handler.post {
                if (error == null) callback.succeed(url, path) else callback.fail(url, error)
            }
        }
    }

    /**
     * Downloads every url into dir. succeedCallback gets the local paths of the finished files,
     * failCallback (url, error) each failed one, progressCallback (index, count, bytesRead,
     * contentLength) while a file is read.
     */
    fun download(urls: List<String>, dir: String,
                 succeedCallback: (List<String>) -> Unit,
                 failCallback: (url: String, error: String?) -> Unit,
                 progressCallback: (index: Int, count: Int, bytesRead: Long, contentLength: Long) -> Unit) {
        val gen = generation
        executor.execute {
            val paths = mutableListOf<String>()
            urls.forEachIndexed { index, url ->
                val path = getDstFilePath(url, dir)
                val error = if (gen != generation) "Canceled" else fetch(url, path) { read, length ->
                    handler.post { progressCallback(index, urls.size, read, length) }
                }
                if (error == null) {
                    paths.add(path)
                } else {
                    handler.post { failCallback(url, error) }
                }
            }
            handler.post { succeedCallback(paths) }
        }
    }

    /**
     * Stops the running download and drops the queued ones; their callers get fail/"Canceled".
     */
    fun cancel() {
        generation++
        synchronized(calls) {
            calls.forEach { it.cancel() }
            calls.clear()
        }
    }

    /** Returns null on success, else the error message. A partial file is removed. */
    private fun fetch(url: String, path: String, progress: ((Long, Long) -> Unit)?): String? {
        val file = File(path)
        val call: Call
        try {
            call = client.newCall(Request.Builder().url(url).build())
        } catch (e: IllegalArgumentException) {
            return e.message
        }
        synchronized(calls) { calls.add(call) }
        try {
            call.execute().use { response ->
                if (!response.isSuccessful) {
                    return "HTTP " + response.code()
                }
                val body = response.body() ?: return "Empty body"
                file.parentFile?.mkdirs()
                val length = body.contentLength()
                body.byteStream().use { input ->
                    file.outputStream().use { output ->
                        val buffer = ByteArray(8192)
                        var read = 0L
                        while (true) {
                            val n = input.read(buffer)
                            if (n < 0) break
                            output.write(buffer, 0, n)
                            read += n
                            progress?.invoke(read, length)
                        }
                    }
                }
            }
            return null
        } catch (e: IOException) {
            file.delete()
            return e.message ?: e.toString()
        } finally {
            synchronized(calls) { calls.remove(call) }
        }
    }

    companion object {
        private var instance: DownloadManager? = null

        @JvmStatic
        fun get(): DownloadManager {
            if (instance == null) {
                instance = DownloadManager()
            }
            return instance!!
        }

        @JvmStatic
        @JvmOverloads
        fun getDstFilePath(url: String, dir: String = Const.SRC_CACHE_PATH): String {
            val md5 = BigInteger(1, MessageDigest.getInstance("MD5").digest(url.toByteArray()))
                .toString(16).padStart(32, '0')
            val name = url.substringBefore('?').substringAfterLast('/')
            val ext = if (name.contains('.')) "." + name.substringAfterLast('.') else ""
            return File(dir, md5 + ext).path
        }
    }
}
