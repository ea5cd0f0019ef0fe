/*
 * Runs the update flow for one Activity: check, ask, download. checkForUpdate uses UpdateChecker;
 * an available update is stored in updateInfo and shown in an UpdateDialog whose listener is this
 * object. Choosing update passes the stored URL and a fixed file name to ApkDownloader, whose
 * success callback shows a message pointing to the notification. onDestroy has to be called when
 * the Activity ends so the download receiver is released.
 */
package com.selvenor.petalarm.ui.update

import android.app.Activity
import androidx.fragment.app.FragmentManager
import com.selvenor.petalarm.R
import module.ext.myToast
import module.widget.dialog.DialogUtil

class AppUpdater(private val activity: Activity, private val fragmentManager: FragmentManager) :
    UpdateDialog.UpdateDialogListener {

    private val updateChecker = UpdateChecker(activity)
    private val apkDownloader = ApkDownloader(activity)
    private val apkInstaller = ApkInstaller(activity)
    private var updateInfo: UpdateInfo? = null
    /**
     * For a package named com.example.app this gives com.example.app_update.apk, so each download
     * reuses the same path.
     */
    private var apkName = "${activity.packageName}_update.apk"

    fun checkForUpdate() {
        updateChecker.checkForUpdate(object : UpdateChecker.UpdateListener {
            override fun onUpdateAvailable(updateInfo: UpdateInfo) {
                this@AppUpdater.updateInfo = updateInfo
                showUpdateDialog(updateInfo)
            }

            override fun onUpToDate() {
                activity.getString(R.string.string_currently_latest_version)
                    .myToast()
            }

            override fun onError(error: String) {}
        })
    }

    private fun showUpdateDialog(updateInfo: UpdateInfo) {
        val dialog = UpdateDialog.Companion.newInstance(updateInfo, this)
        dialog.show(fragmentManager, "update_dialog")
    }

    override fun onUpdateClicked() {
        // Without stored update info the click does nothing.
        val downloadUrl = updateInfo?.downloadUrl ?: return
       apkDownloader.downloadApk(
            downloadUrl,
            apkName,
            onDownloadComplete = { uri ->
                DialogUtil.showMsgDialog(activity, "下载完成，点击通知栏进行安装吧", null, "我知道了"){dialog, which ->
                    dialog.dismiss()
                }
            },
            onDownloadFailed = { error -> error.toString().myToast() }
        )
    }

    fun onDestroy() {
        apkDownloader.unregisterReceiver()
    }

    override fun onCancelClicked() {}
}
