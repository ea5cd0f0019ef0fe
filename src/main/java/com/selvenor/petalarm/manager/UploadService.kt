/*
 * Uploads one photo to a server folder from a foreground service. startService packs the file path
 * and folder id into an Intent. onStartCommand shows the upload notification, then posts a
 * Runnable to the main looper after 500 ms. That Runnable starts a worker thread, which uploads
 * the file and then stops the service. onDestroy removes a Runnable that has not run yet, so
 * stopping the service within the delay cancels that upload.
 */
package com.selvenor.petalarm.manager

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log

import androidx.core.app.NotificationCompat

import com.selvenor.petalarm.R

import java.io.File
import java.lang.ref.WeakReference

import module.net.getApi
import module.util.TimeUtil

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus

class UploadService : Service() {
    companion object {
        const val EXTRA_FILE_PATH = "extra_file_path"
        const val EXTRA_FOLDER_ID = "extra_folder_id"

        fun startService(context: Context, filePath: String, folderId: Int) {
            val intent = Intent(context, UploadService::class.java)
            intent.putExtra(EXTRA_FILE_PATH, filePath)
            intent.putExtra(EXTRA_FOLDER_ID, folderId)
            // On O and later, a service started this way must call startForeground promptly, which
            // onStartCommand does first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }

        const val ACTION_UPLOAD_SUCCESS = "com.keepPet.ACTION_UPLOAD_SUCCESS"
    }

    private val notificationId = 1
    private val channelId = "upload_channel"
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Each start command overwrites this, so onDestroy can only remove the Runnable from the
     * latest start.
     */
    private lateinit var delayedTask: Runnable

    override fun onCreate() {
        super.onCreate()
        // The channel must exist before startForeground posts its notification on O and later.
        createNotificationChannel()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // This runs before the extras are checked, so a null intent still puts the service in the
        // foreground before stopSelf.
        startForeground(notificationId, createNotification())
        val filePath = intent?.getStringExtra(EXTRA_FILE_PATH)
        if (filePath != null) {
            // A missing folder id becomes 0, which uploadPhotoInService rejects without sending
            // anything.
            val folderId = intent?.getIntExtra(EXTRA_FOLDER_ID, 0) ?: 0
            // Through the weak reference, the Runnable does nothing if the service has already
            // been collected.
            val weakService = WeakReference(this)

            // Upload off the main thread after a short delay, then stop the service
            delayedTask = Runnable {
                val service = weakService.get()
                if (service != null) {
                    Thread {
                        service.uploadPhotoInService(filePath, folderId)
                        // This runs only after the blocking upload returns, whether it succeeded
                        // or failed.
                        service.stopSelf()
                    }.start()
                }
            }
            handler.postDelayed(delayedTask, 500)
        } else {
            stopSelf()
        }
        // If the process is killed, the service is not restarted with a null intent.
        return START_NOT_STICKY
    }
    private fun uploadPhotoInService(filePath: String, folderId: Int) {
        if (folderId == 0) {
            Log.d("UploadService", "folderId为0")
            return
        }
        val file = File(filePath)
        if (!file.exists()) {
            Log.e("UploadService", "文件不存在: $filePath")
            return
        }
        if (!file.canRead()) {
            Log.e("UploadService", "文件不可读: $filePath")
            return
        }
        // The file is always labelled image/jpeg, whatever its extension.
        val requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file)
        val photoPart = MultipartBody.Part.createFormData("file[]", file.name, requestFile)
        val folderIdBody = RequestBody.create(MediaType.parse("text/plain"), folderId.toString())
        // The total is "1" because exactly one photo part goes in the list.
        val totalBody = RequestBody.create(MediaType.parse("text/plain"), "1")
        // The date comes from the file's last-modified time, formatted as a day only, such as
        // 2024-03-05.
        val datesString =
            TimeUtil.long2String("yyyy-MM-dd", file.lastModified())
        val datesBody =
            RequestBody.create(MediaType.parse("text/plain"), datesString)

        // blockingSubscribe holds the worker thread until a result or an error arrives and runs
        // both callbacks on that thread.
        getApi()
            .uploadImagesToFolder(folderIdBody, totalBody, datesBody, listOf(photoPart))
            .blockingSubscribe({
                Log.d("UploadService", "上传成功: $it")
                EventBus.getDefault().post("event_bus_gallery_refresh")
            }, {
                Log.e("UploadService", "上传失败", it)
            })
    }

    override fun onBind(intent: Intent?): IBinder? = null

    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId, "文件上传",
                NotificationManager.IMPORTANCE_LOW
            )
            val manager = getSystemService(NotificationManager::class.java)
            manager.createNotificationChannel(channel)
        }
    }

    private fun createNotification(): Notification {
        return NotificationCompat.Builder(this, channelId)
            .setContentTitle("正在上传文件")
            .setContentText("请稍候...")
            .setSmallIcon(R.mipmap.ic_launcher)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .build()
    }

    override fun onDestroy() {
        // A start without a file path never assigns delayedTask, so the check avoids an
        // uninitialized-property exception.
        if (::delayedTask.isInitialized) {
            handler.removeCallbacks(delayedTask)
        }
        super.onDestroy()
    }
}
