/*
 * Opens the camera on first creation; onImageSelected keeps the chosen path and shows it in
 * ivPhoto. addText puts a centred, draggable TextView on flCanvas and makes it current.
 * editTextStyle restyles the current text, and save renders the whole canvas, photo and texts,
 * into a JPEG file. font, bgColor and textColor are shared: a change restyles the current text and
 * becomes the style of every text added later.
 */
package com.selvenor.petalarm.ui.camera

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.luck.picture.lib.entity.LocalMedia
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.camera.dialog.TextEditDialog
import java.io.File
import module.base.BaseActivity
import module.ext.myToast
import module.util.FileUtil
import module.util.ImageUtil
import module.util.SDCardUtil
import module.util.image.ImageManager
import module.widget.dialog.DialogUtil
import wheelpicker.framework.util.ConvertUtils

/**
 * Pet photo: takes a picture with the camera (or picks one), lets the user put texts on it,
 * styled through TextEditDialog and dragged into place, and saves the result to the device.
 * The extra "from" names the screen that opened it.
 */
class ImageTakeActivity : BaseActivity() {

    private lateinit var flCanvas: FrameLayout
    private lateinit var ivPhoto: ImageView
    private var photoPath: String? = null
    /** The text last added or touched; TextEditDialog styles it. */
    private var currentText: TextView? = null
    private var font = ""
    private var bgColor = Color.TRANSPARENT
    private var textColor = Color.WHITE

    override fun getContentViewId(): Int = R.layout.activity_image_take

    override fun initData(savedInstanceState: Bundle?) {
        title = "拍照"
        flCanvas = findViewById(R.id.flImageCanvas)
        ivPhoto = findViewById(R.id.ivImagePhoto)
        findViewById<View>(R.id.btnImageCamera).setOnClickListener { selectImageCamera() }
        findViewById<View>(R.id.btnImageAlbum).setOnClickListener { selectImageGallery(1) }
        findViewById<View>(R.id.btnImageText).setOnClickListener { addText() }
        findViewById<View>(R.id.btnImageStyle).setOnClickListener { editTextStyle() }
        findViewById<View>(R.id.btnImageSave).setOnClickListener { save() }
        // Skipped when the activity is recreated, such as after rotation, so the camera does not
        // open again.
        if (savedInstanceState == null) {
            selectImageCamera()
        }
    }

    override fun onImageSelected(paths: MutableList<String>, imgList: MutableList<LocalMedia>) {
        super.onImageSelected(paths, imgList)
        // Only the first path is used; a new selection replaces the photo and leaves the texts on
        // the canvas.
        photoPath = paths[0]
        ImageManager.load(photoPath, ivPhoto)
    }

    private fun addText() {
        if (photoPath == null) {
            myToast("请先拍一张照片")
            return
        }
        DialogUtil.showTitleEnterDialog(mContext, "添加文字", "请输入文字", "",
            getString(R.string.btn_cancel), getString(R.string.btn_ok)) { text ->
            if (text.isNullOrBlank()) return@showTitleEnterDialog
            val tv = TextView(mContext)
            tv.text = text
            // 24 is in sp, the unit setTextSize(float) uses; the padding values are pixels.
            tv.textSize = 24f
            tv.setPadding(12, 6, 12, 6)
            // Gravity.CENTER fixes the layout position in the middle; dragging moves the text only
            // through translation.
            flCanvas.addView(tv, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            makeDraggable(tv)
            currentText = tv
            applyStyle(tv)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun makeDraggable(view: TextView) {
        // Each text keeps its own last touch point, captured by this listener.
        var lastX = 0f
        var lastY = 0f
        view.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    currentText = view
                    lastX = event.rawX
                    lastY = event.rawY
                }
                // Deltas use raw screen coordinates, so the view's own movement does not feed
                // back: a down at rawX 200, then a move to 230, adds 30 to translationX and stores
                // 230.
                MotionEvent.ACTION_MOVE -> {
                    v.translationX += event.rawX - lastX
                    v.translationY += event.rawY - lastY
                    lastX = event.rawX
                    lastY = event.rawY
                }
            }
            // Returning true consumes every event, so a touch that starts on a text never reaches
            // the canvas behind it.
            true
        }
    }

    private fun editTextStyle() {
        val tv = currentText
        if (tv == null) {
            myToast("请先添加文字")
            return
        }
        // The dialog starts from the current shared style. Each callback updates one field and
        // restyles the text that was current when the dialog opened.
        val dialog = TextEditDialog(mContext, font, bgColor, textColor)
        dialog.onFontCallback = { font = it; applyStyle(tv) }
        dialog.onBgColorCallback = { bgColor = it; applyStyle(tv) }
        dialog.onTextColorCallback = { textColor = it; applyStyle(tv) }
        dialog.show()
    }

    /** An empty font path means the system font. */
    private fun applyStyle(tv: TextView) {
        tv.typeface = if (font.isEmpty()) Typeface.DEFAULT else Typeface.createFromFile(font)
        tv.setBackgroundColor(bgColor)
        tv.setTextColor(textColor)
    }

    private fun save() {
        if (photoPath == null) {
            myToast("请先拍一张照片")
            return
        }
        // A null bitmap ends save without a message.
        val bitmap = ConvertUtils.view2Bitmap(flCanvas) ?: return
        // Each save gets a new file named by the current millisecond, so earlier saves are not
        // overwritten.
        val path = File(SDCardUtil.getImagePath(mContext), "pet_" + System.currentTimeMillis() + ".jpg").path
        // If writing fails, no toast appears and the screen stays open.
        if (FileUtil.saveFile2Path(ImageUtil.bitmap2Bytes(bitmap), path)) {
            ImageUtil.updataPhotoFile(this, path)
            myToast(getString(R.string.string_save_success))
            finish()
        }
    }
}
