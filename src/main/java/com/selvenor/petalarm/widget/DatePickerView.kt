package com.selvenor.petalarm.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.DatePicker
import java.util.Calendar

/**
 * Date picker for the guide's birthday step (the layout puts it in spinner mode). getSelectedDate
 * gives the picked day at local midnight, in epoch milliseconds.
 */
class DatePickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : DatePicker(context, attrs) {

    fun getSelectedDate(): Long {
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar.set(year, month, dayOfMonth)
        return calendar.timeInMillis
    }
}
