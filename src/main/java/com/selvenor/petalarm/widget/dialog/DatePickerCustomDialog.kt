/*
 * Bottom-anchored dialog for picking a custom date range from a start field and an end field. The
 * dialog opens no picker itself: tapping a field only notifies the listener, which is expected to
 * show a picker and report back through setStartTime or setEndTime. Confirm checks that both
 * calendars were set, then hands their epoch milliseconds to onSubmitClickListener. The mode icon
 * closes the dialog and asks the listener to switch mode, while the close icon just dismisses.
 */
package com.selvenor.petalarm.widget.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.selvenor.petalarm.R

import java.util.Calendar

import module.ext.myToast
import module.widget.dialog.DialogWrapperKotlin

/**
 * 自定义时间段
 */
class DatePickerCustomDialog(context: Context, val listener: OnViewClickListener?) : DialogWrapperKotlin(context) {
    //定义各个控件
    var editStartTime: EditText? = null
    var editEndTime: EditText? = null
    /**
     * Both calendars stay null until a setter runs, and the confirm handler uses that null to
     * detect a missing choice.
     */
    var endCalendar: Calendar? = null
    var startCalendar: Calendar? = null
    var tvConfirm: TextView? = null

    init {
        val contentView = View.inflate(context, R.layout.layout_date_custom_range, null)
        // Full screen width, aligned to the bottom and shown with the bottom slide animation
        // style.
        contentView(contentView).width(1f).gravity(Gravity.BOTTOM).animations(R.style.dialog_anim_bottom)
        val tvMode = contentView.findViewById<ImageView>(R.id.iv_custom_date)
        val tvReset = contentView.findViewById<ImageView>(R.id.iv_custom_close)
        editStartTime = contentView.findViewById(R.id.edit_start_time)
        editEndTime = contentView.findViewById(R.id.edit_end_time)
        editEndTime = contentView.findViewById(R.id.edit_end_time)
        tvConfirm = contentView.findViewById(R.id.tv_confirm_rang)
        //切换模式
        tvMode.setOnClickListener {
            dismiss()
            listener?.onModeChangeListener()
        }
        //关闭按钮
        tvReset.setOnClickListener {
            dismiss()
        }
        //提交
        tvConfirm?.setOnClickListener {
            // The dialog is already closed before the checks, so a missing choice shows its toast
            // with the dialog gone.
            dismiss()
            if (startCalendar == null) {
                "请选择起始时间".myToast()
                return@setOnClickListener
            }
            if (endCalendar == null) {
                "请选择截止时间".myToast()
                return@setOnClickListener
            }
            // Both calendars are non-null here because of the checks above, so the !! below holds;
            // the values are epoch milliseconds.
            val startDate = startCalendar?.timeInMillis
            val endDate = endCalendar?.timeInMillis
            listener?.onSubmitClickListener(startDate!!, endDate!!)
        }
        //点击事件
        editStartTime?.setOnClickListener {
            // Only the listener reacts to the tap, and it must call setStartTime with the chosen
            // value.
            listener?.onStartTimeClickListener()
        }
        editEndTime?.setOnClickListener {
            listener?.onEndTimeClickListener()
        }
    }

    //设置选择的起始时间
    fun setStartTime(date: Calendar, time: String) {
        // The time text is only for display, while submit reads date, so callers should pass
        // matching values.
        this.startCalendar = date
        editStartTime?.setText(time)
    }

    //设置选择的结束时间
    fun setEndTime(date: Calendar, time: String) {
        this.endCalendar = date
        editEndTime?.setText(time)
    }

    /**
     * Callbacks run from the click handlers above, and onSubmitClickListener receives start and
     * end without any ordering check between them.
     */
    interface OnViewClickListener {
        fun onReSetClickListener()
        fun onModeChangeListener()
        fun onSubmitClickListener(startDate: Long, endDate: Long)
        fun onStartTimeClickListener()
        fun onEndTimeClickListener()
    }
}
