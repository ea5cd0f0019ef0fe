/*
 * Shows an edit field with a title and cancel, clear and OK buttons in a dialog that does not
 * close on outside touches. Cancel and OK only report to the listener, with which set to 0 and 1,
 * so closing the dialog and reading getInput are left to that listener. Clear empties the field
 * and notifies no one.
 */
package module.common.dialog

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

class InputDialog constructor(context: Context) : DialogWrapperKotlin(context) {

    @BindView(R.id.tvTitle)
    lateinit var tvTitle:TextView

    @BindView(R.id.etInput)
    lateinit var etInput: EditText

    @BindView(R.id.btnCancel)
    lateinit var btnCancel: TextView

    @BindView(R.id.btnOk)
    lateinit var btnOk: TextView


    /**
     * While null, cancel and OK taps do nothing.
     */
    var listener: DialogInterface.OnClickListener? = null

    val context: Context

    init {
        this.context = context
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_input, null)
        // The setters below use the views bound here, so they can be called right after
        // construction.
        ButterKnife.bind(this, view)
        contentView(view).width(0.8f).canceledOnTouchOutside(false)
    }

    @OnClick(R.id.btnCancel, R.id.btnClear, R.id.btnOk)
    fun onClick(view: View) {
        when (view.id) {
            R.id.btnCancel -> listener?.onClick(raw, 0)
            R.id.btnClear -> etInput.text = null
            R.id.btnOk -> listener?.onClick(raw, 1)
        }
    }

    fun setTitle(title: CharSequence) {
        tvTitle.text = title
    }

    fun setInputHint(hint: String) {
        etInput.hint = hint
    }

    fun getInput(): String {
        return etInput.text.toString()
    }

    /**
     * Selects the whole new text, so "abc" gives selection 0 to 3 and typing replaces it. It then
     * shows the soft keyboard for the field.
     */
    fun setInput(input: String) {
        etInput.setText(input)
        etInput.setSelection(0, input.length)
        InputUtil.showInputManager(context, etInput)
    }
    fun setButtonText( btnCancelText: CharSequence,  btnOkText: CharSequence){
        btnCancel.text = btnCancelText
        btnOk.text = btnOkText
    }

    fun setOnClickListener(l: DialogInterface.OnClickListener) {
        this.listener = l
    }
}
