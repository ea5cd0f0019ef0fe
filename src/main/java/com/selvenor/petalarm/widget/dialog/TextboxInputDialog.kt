/*
 * Shows a modal single-line text-entry dialog. The init block inflates the layout, binds the views
 * with ButterKnife and sets the wrapper to 80% width, with outside touches not cancelling it.
 * Callers fill the dialog through the setters. They get button presses through the listener and
 * read the text back with getInput.
 */
package com.selvenor.petalarm.widget.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.torvivan.keepPet.R

import module.util.InputUtil
import module.widget.dialog.DialogWrapperKotlin

class TextboxInputDialog(val context: Context) :
    DialogWrapperKotlin(context) {

    @BindView(R.id.tvTitle)
    lateinit var tvTitle: TextView
    @BindView(R.id.etInput)
    lateinit var etInput: EditText
    @BindView(R.id.btnCancel)
    lateinit var btnCancel: TextView
    @BindView(R.id.btnOk)
    lateinit var btnOk: TextView

    var listener: DialogInterface.OnClickListener? = null

    init {
        val view = LayoutInflater.from(context).inflate(com.selvenor.petalarm.R.layout.dialog_input_textbox, null)
        ButterKnife.bind(this, view)
        contentView(view).width(0.8f).canceledOnTouchOutside(false)
    }

    /**
     * Clear only empties the field and does not notify the listener. Cancel passes 0 and Ok passes
     * 1 as the which argument, with raw as the dialog. This method never dismisses the dialog, and
     * with no listener set, Cancel and Ok do nothing.
     */
    @OnClick(R.id.btnCancel, R.id.btnClear, R.id.btnOk)
    fun onClick(view: View) {
        when (view.id) {
            R.id.btnClear -> {
                etInput.setText(null)
            }
            R.id.btnCancel -> {
                listener?.onClick(raw, 0)
            }
            R.id.btnOk -> {
                listener?.onClick(raw, 1)
            }
        }
    }

    fun setTitle(title: CharSequence) {
        tvTitle.text = title
    }

    fun setInputHint(hint: String) {
        etInput.hint = hint
    }

    fun getInput(): String =
        etInput.text.toString()

    /**
     * Selecting the whole new text lets the first keystroke replace it. The keyboard is then
     * requested for this field.
     */
    fun setInput(input: String) {
        etInput.setText(input)
        etInput.setSelection(0, input.length)
        InputUtil.showInputManager(context, etInput)
    }

    fun setButtonText(btnCancelText: CharSequence, btnOkText: CharSequence) {
        btnCancel.text = btnCancelText
        btnOk.text = btnOkText
    }

    fun setOnClickListener(l: DialogInterface.OnClickListener) {
        listener = l
    }
}
