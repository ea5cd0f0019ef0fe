/*
 * Shows a centred dialog with a delete entry and an edit entry, and forwards each tap to the
 * listener set through setSelectTypeListener. Taps made before a listener is set do nothing, and
 * neither tap dismisses the dialog in this code.
 */
package com.selvenor.petalarm.widget.dialog

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.selvenor.petalarm.R

import module.widget.dialog.DialogWrapperKotlin

class SelectActionTypeDialog(val activity: Activity)
    : DialogWrapperKotlin(activity) {


    private var selectTypeListener: SelectTypeListener? = null


    init {
        val view = View.inflate(activity, R.layout.dialog_select_action_type, null)
        contentView(view).width(0.7f).gravity(Gravity.CENTER)

        val deleteView = view.findViewById<TextView>(R.id.tv_delete)
        val editView = view.findViewById<TextView>(R.id.tv_edit)

        deleteView.setOnClickListener {
            selectTypeListener?.onDelete()
        }
        editView.setOnClickListener {
            selectTypeListener?.onEdit()
        }
    }


    fun setSelectTypeListener(selectTypeListener: SelectTypeListener) {
        this.selectTypeListener = selectTypeListener
    }


    /**
     * Each entry calls only its own method: the delete view calls onDelete and the edit view calls
     * onEdit.
     */
    interface SelectTypeListener {
        fun onDelete()
        fun onEdit()
    }

}
