/*
 * Shows a full-width comment box anchored to the bottom of the screen, with an optional image or
 * video attachment held in a ResourcesBean. Tapping the image passes the current bean to
 * inputImageCallback. The caller answers through setImage, which loads the thumbnail and stores
 * the bean; the delete button clears the attachment again. OK checks the trimmed text and passes
 * it with the bean to the OK callback but leaves the dialog open; only cancel dismisses it.
 */
package com.selvenor.petalarm.ui.social.dialog

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.torvivan.keepPet.R

import module.bean.ResourcesBean
import module.ext.myToast
import module.util.image.ImageManager
import module.widget.dialog.DialogWrapperKotlin

class InputTextImageDialog internal constructor(context: Activity) : DialogWrapperKotlin(context) {

    @BindView(R.id.tvTitle)
    lateinit var tvTitle: TextView

    @BindView(R.id.etInput)
    lateinit var etInput: EditText

    @BindView(com.selvenor.petalarm.R.id.ivImage)
    lateinit var ivImage: ImageView

    @BindView(com.selvenor.petalarm.R.id.ivVideoPlay)
    lateinit var ivVideoPlay: ImageView

    @BindView(R.id.btnDelete)
    lateinit var btnDelete: View

    /**
     * Starts empty. setImage swaps in the caller's own bean object, so delete then clears fields
     * on that same object rather than on a copy.
     */
    private var data = ResourcesBean()

    private var input = ""
    private var clickTime: Long = 0

    private var okCallback: ((content: String, data: ResourcesBean) -> Unit)? = null

    fun setOkCallback(callback: (content: String, data: ResourcesBean) -> Unit) {
        okCallback = callback
    }
    var inputImageCallback: ((data: ResourcesBean) -> Unit)? = null

    init {
        val view = View.inflate(context, com.selvenor.petalarm.R.layout.dialog_input_text_image, null)
        ButterKnife.bind(this, view)
        contentView(view)
                .width(1f)
                .gravity(Gravity.BOTTOM)
                .animations(com.selvenor.petalarm.R.style.dialog_anim_bottom)

        onShowListener {
            // The keyboard is requested 500 ms after the dialog shows, so the edit field takes
            // focus once the dialog's window has appeared.
            Handler().postDelayed({ showSoftInputFromWindow(context, etInput) }, 500)
        }
    }


    @OnClick(R.id.btnCancel, R.id.btnOk, com.selvenor.petalarm.R.id.ivImage, R.id.btnDelete)
    fun onClick(view: View) {
        when (view.id) {
            com.selvenor.petalarm.R.id.ivImage -> {
                inputImageCallback?.invoke(data)
            }
            R.id.btnCancel -> {
                dismiss()
            }
            R.id.btnDelete -> {
                data.type = 0
                data.image = ""
                data.video = ""
                ivImage.setImageResource(com.selvenor.petalarm.R.drawable.ic_add_image)
                ivVideoPlay.visibility = View.GONE
                btnDelete.visibility = View.GONE
            }
            R.id.btnOk -> {
                if (!inputCheck())
                    return

                okCallback?.invoke(input, data)
            }
        }
    }

    fun setImage(data: ResourcesBean) {
        ImageManager.load(data.thum_image, ivImage)
        // Type 1 hides the play overlay; any other type shows it, including the 0 that delete
        // leaves behind.
        ivVideoPlay.visibility = if (data.type == 1) View.GONE else View.VISIBLE
        this.data = data
        btnDelete.visibility = View.VISIBLE
    }

    private fun inputCheck(): Boolean {
        // An OK tap is ignored silently if it comes within 2000 ms of the last tap that got past
        // this check. clickTime is set before the empty check, so an empty submit at t=0 also
        // blocks a filled one at t=1500.
        if (System.currentTimeMillis() - clickTime < 2000) return false

        clickTime = System.currentTimeMillis()
        input = etInput.text.toString().trim()
        if (TextUtils.isEmpty(input)) {
            myToast("请输入评论")
            return false
        }
        return true
    }

    private fun showSoftInputFromWindow(activity: Activity, editText: EditText) {
        // The field is made focusable and given focus first, because the input method opens only
        // for a view that holds focus.
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .showSoftInput(editText, 0)
    }
}
