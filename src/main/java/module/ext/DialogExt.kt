package module.ext

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.torvivan.keepPet.R
import module.base.BaseActivity
import module.widget.dialog.DialogUtil

/**
 * Bottom list "take photo / choose from album" for a BaseActivity: the activity's own picker opens
 * (one image from the album) and onPortrait (album) or onCamera runs as it opens; the picked image
 * arrives later in onImageSelected.
 */
fun showChooseImageDialog(activity: BaseActivity, context: Context, onPortrait: () -> Unit, onCamera: () -> Unit) {
    activity.showChooseImageDialog(context, {
        activity.selectImageCamera()
        onCamera()
    }, {
        activity.selectImageGallery(1)
        onPortrait()
    })
}

/**
 * Explains that a permission is needed (msg) and offers to open the app's system settings page.
 */
fun showPermissionDialog(context: Context, msg: String) {
    DialogUtil.showMsgDialog(
        context, msg, context.getString(R.string.btn_cancel), context.getString(R.string.string_go_to_setting)
    ) { dialog, which ->
        dialog.dismiss()
        if (which == 1) {
            context.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}

@JvmName("showPermissionDialogExt")
fun Context.showPermissionDialog(msg: String) = showPermissionDialog(this, msg)
