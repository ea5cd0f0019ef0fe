/*
 * Shows a bottom dialog with a text field and a send button, used to enter a comment. When the
 * dialog is shown, it focuses the field and opens the soft keyboard after a short delay. Send
 * passes the current text to SendClickListener without dismissing the dialog or clearing the text.
 */
package com.selvenor.petalarm.widget.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import butterknife.BindView
import butterknife.ButterKnife
import com.selvenor.petalarm.R
import com.selvenor.petalarm.widget.button.ThemeColorButton
import module.widget.dialog.DialogWrapperKotlin

class CommentDialog(val context: Context) : DialogWrapperKotlin(context) {
  private var clickListener: SendClickListener? = null
  private var hintText: String? = null

  @BindView(R.id.edtContent)
  lateinit var edtContent: EditText

  @BindView(R.id.btnSend)
  lateinit var btnSend: ThemeColorButton

  init {
    val view = LayoutInflater.from(context).inflate(R.layout.dialog_sub_comment, null)
    ButterKnife.bind(this, view)
    contentView(view).width(1f).gravity(Gravity.BOTTOM).animations(R.style.dialog_anim_bottom)
    onShowListener(DialogInterface.OnShowListener {
      // The 200 ms delay gives the dialog window time to attach and take focus before the keyboard
      // is requested.
      Handler().postDelayed(Runnable { showSoftInputFromWindow(context, edtContent) }, 200)
    })
    btnSend.setOnClickListener {
      clickListener?.onSendEvent(edtContent.text.toString())
    }
    // init runs before setHintText can be called, so hintText is still null at this point.
    edtContent.hint = hintText
  }

  /**
   * A null text is ignored, so the current hint stays.
   */
  fun setHintText(text: String?) {
    if (text != null) {
      this.hintText = text
      edtContent.hint = text
    }
  }

  fun setOnSendClickListener(listener: SendClickListener) {
    this.clickListener = listener
  }

  interface SendClickListener {
    fun onSendEvent(content: String)
  }

  /**
   * The field is made focusable and given focus first, because showSoftInput acts on the view that
   * currently has input focus.
   */
  private fun showSoftInputFromWindow(context: Context, editText: EditText) {
    editText.isFocusable = true
    editText.isFocusableInTouchMode = true
    editText.requestFocus()
    val inputManager =
      context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputManager.showSoftInput(editText, 0)
  }
}
