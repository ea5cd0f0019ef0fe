/*
 * Shows an undimmed dialog that the user cannot cancel, with one message view. setMsg changes the
 * message only when it gets a non-null string, and it returns the dialog for chaining.
 */
package module.common.dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.torvivan.keepPet.R
import module.widget.dialog.DialogWrapperKotlin

/**
 * 加载框
 */
class LoadingDialog(context: Context) : DialogWrapperKotlin(context) {

    var tvMsg: TextView

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null)
        tvMsg = view.findViewById(R.id.msg)
        width(0f).cancelable(false).contentView(view).dimAmount(0f)
    }

    fun setMsg(msg: String?): LoadingDialog {
        if (msg != null) {
            tvMsg.text = msg
        }
        return this
    }

}
