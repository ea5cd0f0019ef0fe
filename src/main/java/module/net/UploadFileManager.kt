/*
 * Uploads local image files as multipart requests and returns server URLs through callbacks.
 * upload() splits the given paths into entries already starting with http, passed through
 * unchanged, and local files, sent together in one uploadImages request; uploadImage() handles one
 * path through the single-file endpoint. The shared lists are reset at the start of every upload()
 * call.
 */
package module.net

import android.text.TextUtils

import java.io.File

import module.ext.ioScheduler
import module.ext.myToast
import module.net.exception.ErrorTransformer

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * get() hands out one shared instance. Each upload() keeps its own callbacks, so a result from
 * an earlier call still running is delivered to that call's callbacks.
 */
class UploadFileManager {

    private var failCallback: (() -> Unit)? = null
    private var progressCallback: ((current: Int, all: Int) -> Unit)? = null
    private var succeedCallback: ((List<String>) -> Unit)? = null
    private var uploadCount = 0
    private val caches = mutableMapOf<String, String>()
    /**
     * Filled by upload() with local paths and http paths respectively; empty entries go into
     * neither.
     */
    private val uploadList = mutableListOf<String>()
    private val hasUploadList = mutableListOf<String>()

    fun upload(pathList: List<String>, succeedCallback: (List<String>) -> Unit, failCallback: () -> Unit) {
        this.succeedCallback = succeedCallback
        this.failCallback = failCallback

        uploadList.clear()
        hasUploadList.clear()
        uploadCount = 0

        pathList.forEach {
            if (TextUtils.isEmpty(it)) {
                return@forEach
            }
            if (it.startsWith("http")) {
                hasUploadList.add(it)
            } else {
                uploadList.add(it)
            }
        }

        // With no local paths, the stored success callback runs at once with only the http
        // entries, then both stored callbacks are cleared.
        if (uploadList.isEmpty()) {
            uploadSucceed(uploadList)
        }else{
            // Built from the whole pathList, not uploadList; any entry with no existing file, such
            // as an empty path, is skipped, so a missing local file is dropped silently and the
            // request may carry no parts.
            val mps = pathList.mapNotNull {
                //准备文件
                val file = File(it)
                if (!file.exists()) {
                    return@mapNotNull null
                }
                //设置请求体
                val requestFile = RequestBody.create(MediaType.parse("image/*"), file)
                MultipartBody.Part.createFormData("file[]", file.name, requestFile)
            }

            // Copied now because a later upload() clears hasUploadList before this request
            // answers. Result order is http entries first, then server URLs: given URL A, local
            // file b and URL C, the callback gets A, C, then b's new URL.
            val hasUploaded = hasUploadList.toList()
            getApi().uploadImages(mps)
                .compose(ioScheduler())
                .compose(ErrorTransformer<List<String>>())
                .subscribe({
                    succeedCallback(hasUploaded + it)
                }, {
                    failCallback()
                    it.printStackTrace()
                    it.message?.myToast()
                })
        }



    }

    fun uploadImage(filePath: String, succeedCallback: (String) -> Unit, failCallback: () -> Unit) {
        // The http check comes first, so an empty path reaches failCallback, while a local file's
        // existence is not checked.
        if (filePath.startsWith("http")) {
            succeedCallback(filePath)
        } else {
            if (TextUtils.isEmpty(filePath)) {
                failCallback()
            } else {
                var file = File(filePath)
                val requestFile = RequestBody.create(MediaType.parse("image/*"), file)
                val mps = MultipartBody.Part.createFormData("file", file.getName(), requestFile)
                getApi().uploadImage(mps)
                    .compose(ioScheduler())
                    .subscribe({
                        // No ErrorTransformer here, so success is judged by code == 0 and the
                        // result is taken as the URL string.
                        if (it.code == 0) {
                            succeedCallback(it.result as String)
                        } else {
                            failCallback()
                        }
                    }, {
                        failCallback()
                        it.printStackTrace()
                        it.message?.myToast()
                    })
            }
        }
    }


    private fun uploadSucceed(list: List<String>) {
        val all = mutableListOf<String>()
        all.addAll(hasUploadList)
        all.addAll(list)
        succeedCallback?.invoke(all)
        succeedCallback = null
        failCallback = null
    }

    private fun uploadFail() {
        failCallback?.invoke()
        failCallback = null
        succeedCallback = null
    }

    companion object {
        private var instance: UploadFileManager? = null
        /**
         * Created on the first call and reused afterwards, so every caller shares this one object
         * and its lists.
         */
        fun get(): UploadFileManager {
            if (instance == null) {
                instance = UploadFileManager()
            }
            return instance!!
        }
    }

    fun clear() {
        caches.clear()
    }
}
