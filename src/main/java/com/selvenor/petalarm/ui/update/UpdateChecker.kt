/*
 * Asks the server whether a newer build exists and reports through an UpdateListener.
 * checkForUpdate calls checkUpdate on the API, composes ioScheduler, ErrorTransformer and rxDialog
 * with a "checking" text, then subscribes. A non-empty result string is taken as the download URL
 * and passed on the UI thread to onUpdateAvailable; an empty one shows the latest-version toast
 * directly. A stream error is printed and its message toasted. The remaining helpers parse update
 * JSON and compare version codes.
 */
package com.selvenor.petalarm.ui.update

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import com.google.gson.Gson
import com.selvenor.petalarm.R
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.rxDialog
import module.net.exception.ErrorTransformer
import module.net.getApi
import java.io.IOException

class UpdateChecker(private val context: Context) {

    fun checkForUpdate(listener: UpdateListener) {
        try {
            getApi()
                .checkUpdate()
                .compose(ioScheduler())
                .compose(ErrorTransformer())
                .compose(rxDialog(context, context.getString(R.string.string_check_latest_version)))
                .subscribe({downloadUrl->
                    if (!TextUtils.isEmpty(downloadUrl)) {
                        val updateInfo = UpdateInfo(downloadUrl)
                        (context as? Activity)?.runOnUiThread {
                            listener.onUpdateAvailable(updateInfo)
                        }
                    } else {
                       context.getString(R.string.string_currently_latest_version)
                            .myToast()
                    }
                }, {
                  it.printStackTrace()
                    it.message?.myToast()
                })
        } catch (e: IOException) {
            listener.onError("Network error: ${e.message}")
        } catch (e: Exception) {
            listener.onError("Error: ${e.message}")
        }
    }

    private fun notifyUpToDate(listener: UpdateListener) {
        listener.onUpToDate()
    }

    /**
     * Returns null rather than throwing when Gson cannot parse the text.
     */
    private fun parseUpdateInfo(json: String): UpdateInfo? {
        return try {
            Gson().fromJson(json, UpdateInfo::class.java)
        } catch (e: Exception) {
            null
        }
    }

    @Suppress("unused")
    private fun isNewVersionAvailable(newVersionCode: Int): Boolean {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(
                context.packageName,
                PackageManager.GET_ACTIVITIES
            )
            // A server code of 12 against an installed 11 gives true; equal codes give false.
            newVersionCode > packageInfo.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    interface UpdateListener {
        fun onUpdateAvailable(updateInfo: UpdateInfo)
        fun onUpToDate()
        fun onError(error: String)
    }
}
