/*
 * Downloads an APK through the system DownloadManager into the public Downloads folder and reports
 * the result for that one download. downloadApk removes a leftover file of the same name, enqueues
 * the request, keeps the returned id in downloadId, shows a short message dialog and registers a
 * completion receiver. On the matching broadcast the receiver reads the download's status row,
 * calls onDownloadComplete with the local URI or onDownloadFailed with the reason code, and then
 * unregisters itself. Owners call unregisterReceiver as well, which clears the field so that later
 * calls do nothing.
 */
package com.selvenor.petalarm.ui.update

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import androidx.core.content.ContextCompat
import module.widget.dialog.DialogUtil
import java.io.File

class ApkDownloader(private val context: Context) {

    private var downloadCompleteReceiver: BroadcastReceiver? = null
    /**
     * Id returned by enqueue, or -1 before any download; the receiver compares each completion
     * broadcast against it so other downloads are ignored.
     */
    private var downloadId: Long = -1

    fun downloadApk(
        downloadUrl: String,
        apkName: String,
        onDownloadComplete: (Uri) -> Unit,
        onDownloadFailed: (String) -> Unit
    ) {
        val downloadManager = ContextCompat.getSystemService(context, DownloadManager::class.java)
        // Without the service, only the failure callback runs: nothing is enqueued and no receiver
        // is registered.
        if (downloadManager == null) {
            onDownloadFailed("DownloadManager not available")
            return
        }

        val externalFilesDir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOWNLOADS
        )
        val destinationFile = File(externalFilesDir, apkName)

        // Deleting an older file with the same name leaves the fixed path to the new download
        // alone.
        if (destinationFile.exists()) {
            destinationFile.delete()
        }

        val request = DownloadManager.Request(Uri.parse(downloadUrl)).apply {
            setTitle("好好养宠物")
            setDescription("下载应用新版本")
            // The notification stays after completion, which is where AppUpdater's completion
            // message sends the user to install.
            setNotificationVisibility(
                DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
            )
            setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS,
                apkName
            )
            setAllowedOverMetered(true)
            setAllowedOverRoaming(true)
        }

        // enqueue returns at once and the transfer runs in the system service, so the result
        // arrives only through the receiver below.
        downloadId = downloadManager.enqueue(request)
        DialogUtil.showMsgDialog(context, "下载进行中，可以在顶部通知栏查看下载进度", null, "我知道了"){dialog, which ->
            dialog.dismiss()
        }

        // 注册广播接收器
        downloadCompleteReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
                if (id == downloadId) {
                    val query = DownloadManager.Query().setFilterById(downloadId)
                    val cursor = downloadManager.query(query)
                    // If the query finds no row, neither callback fires, but the cursor is still
                    // closed and the receiver removed.
                    if (cursor.moveToFirst()) {
                        val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                        if (status == DownloadManager.STATUS_SUCCESSFUL) {
                            val uri = Uri.parse(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)))
                            onDownloadComplete(uri)
                        } else {
                            // The reason is a DownloadManager integer constant passed as text;
                            // ERROR_INSUFFICIENT_SPACE, for example, gives "Download failed:
                            // 1006".
                            val reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON))
                            onDownloadFailed("Download failed: $reason")
                        }
                    }
                    cursor.close()
                    unregisterReceiver()
                }
            }
        }

        // The receiver stays registered on this context until its download finishes or
        // unregisterReceiver is called.
        context.registerReceiver(
            downloadCompleteReceiver,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        )
    }

    /**
     * Calling this again, or before any download, does nothing because the field is then null.
     */
    fun unregisterReceiver() {
        downloadCompleteReceiver?.let {
            context.unregisterReceiver(it)
            downloadCompleteReceiver = null
        }
    }
}
