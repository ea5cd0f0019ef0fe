/*
 * Lets the user name a stock category in a dialog whose layout is inflated at 90% of the width.
 * Cancel dismisses the dialog; save runs inputCheck, then onSave with the raw text, then
 * dismisses. The default onSave sends the text to the server, then calls onSuccess on success or
 * toasts the error message.
 */
package com.selvenor.petalarm.ui.stock

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.selvenor.petalarm.R

import module.ext.ioScheduler
import module.ext.myToast
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.widget.dialog.DialogWrapperKotlin

@Suppress("ConstantConditionIf")
open class StockTypeEditDialog constructor(val context: Context) : DialogWrapperKotlin(context) {

    lateinit var etStockType: EditText

    init {


        val view: View =
            View.inflate(context, R.layout.dialog_stock_type_edit, null)
        contentView(view)
            .width(0.9f)
        etStockType = view.findViewById(R.id.etStockType)
        view.findViewById<TextView>(R.id.btnCancel).setOnClickListener {
            dismiss()
        }
        view.findViewById<TextView>(R.id.btnSave).setOnClickListener {
            // The dialog closes as soon as onSave returns, so with the default onSave the request
            // finishes, and onSuccess runs, after dismissal.
            if (inputCheck()) {
                onSave(etStockType.text.toString())
                dismiss()
            }
        }

    }

    /**
     * Length is checked on the untrimmed text: empty fails and 11 or more characters fail, so 10
     * characters pass; any exception also yields false, with no toast.
     */
    private fun inputCheck(): Boolean {
        try {
            if (etStockType.text.toString().isEmpty()) {
                myToast("请输入物品名称")
                return false
            }
            if (etStockType.text.toString().length > 10) {
                myToast("您输入字数过多")
                return false
            }
            return true
        } catch (e: Exception) {
            return false
        }
    }

    open fun onChosePet() {
    }

    /**
     * Subclasses receive the raw, untrimmed text. By default it is saved as a new stock category
     * (custom type 5), and onSuccess runs once the server has it.
     */
    open fun onSave(text: String) {
        getApi().customizeTypeEdit(5, "", text)
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .subscribe({
                onSuccess()
            }, {
                it.printStackTrace()
                it.message?.let { msg -> myToast(msg) }
            })
    }

    /** Runs after a new category was saved. */
    open fun onSuccess() {
    }
}
