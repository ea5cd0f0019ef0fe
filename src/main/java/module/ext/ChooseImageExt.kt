package module.ext

import android.content.Context
import com.torvivan.keepPet.R
import module.common.dialog.BottomListDialog

/**
 * Bottom list "take photo / choose from album"; the choice runs onCamera or onAlbum.
 */
fun Any.showChooseImageDialog(context: Context, onCamera: () -> Unit, onAlbum: () -> Unit) {
    BottomListDialog(
        context,
        listOf(context.getString(R.string.string_choose_image_camera), context.getString(R.string.string_choose_image_album))
    ).setOnItemClickListener { dialog, which ->
        dialog.dismiss()
        if (which == 0) onCamera() else onAlbum()
    }.show()
}
