/*
 * Hands a downloaded APK to the system installer. installApk builds a File from the URI's path,
 * wraps it in a FileProvider content URI whose authority is the package name, and starts an
 * ACTION_VIEW intent with read permission granted. getFileUri picks a FileProvider URI or a plain
 * file URI by API level.
 */
package com.selvenor.petalarm.ui.update

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.core.content.FileProvider
import java.io.File

class ApkInstaller(private val context: Context) {

    fun installApk(apkUri: Uri) {
        // When storage is not mounted or the file is absent, the method returns without telling
        // the caller.
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            val file = File(apkUri.path!!)
            if (file.exists()) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                val type = "application/vnd.android.package-archive"
                val data = FileProvider.getUriForFile(context, context.packageName, file)
                // NEW_TASK lets the install screen start from a context that is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.setDataAndType(data, type)
                context.startActivity(intent)
            }
        }
    }

    companion object {
        fun getFileUri(context: Context, file: File): Uri {
            val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(
                    context,
                    context.packageName,
                    file
                )
            } else {
                Uri.fromFile(file)
            }

            return uri
        }
    }
}
