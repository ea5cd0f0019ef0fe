package module.ext

import java.util.Calendar
import wheelpicker.picker.DatePicker
import wheelpicker.picker.TimePicker
import wheelpicker.widget.WheelView

/**
 * Sets the picker's range (start to end, end defaults to today) and selection (default). On a pick
 * the date is written into default and onPick gets year, month (0-based, as Calendar.MONTH) and
 * day. The caller shows the picker.
 */
fun DatePicker.initDatePicker(
    default: Calendar,
    start: Calendar,
    end: Calendar = Calendar.getInstance(),
    onPick: (year: Int, month: Int, day: Int) -> Unit
) {
    setRangeStart(start[Calendar.YEAR], start[Calendar.MONTH] + 1, start[Calendar.DAY_OF_MONTH])
    setRangeEnd(end[Calendar.YEAR], end[Calendar.MONTH] + 1, end[Calendar.DAY_OF_MONTH])
    setSelectedItem(default[Calendar.YEAR], default[Calendar.MONTH] + 1, default[Calendar.DAY_OF_MONTH])
    setOnDatePickListener(object : DatePicker.OnYearMonthDayPickListener {
        override fun onDatePicked(year: String, month: String, day: String) {
            default.set(year.toInt(), month.toInt() - 1, day.toInt())
            onPick(year.toInt(), month.toInt() - 1, day.toInt())
        }
    })
}

/** As above; the fourth value is default, already holding the picked date. */
@JvmName("initDatePickerWithCalendar")
fun DatePicker.initDatePicker(
    default: Calendar,
    start: Calendar,
    end: Calendar = Calendar.getInstance(),
    onPick: (year: Int, month: Int, day: Int, date: Calendar) -> Unit
) = initDatePicker(default, start, end) { y, m, d -> onPick(y, m, d, default) }

@JvmName("initDatePickerOf")
fun initDatePicker(
    picker: DatePicker,
    default: Calendar,
    start: Calendar,
    end: Calendar = Calendar.getInstance(),
    onPick: (year: Int, month: Int, day: Int) -> Unit
) = picker.initDatePicker(default, start, end, onPick)

@JvmName("initDatePickerOfWithCalendar")
fun initDatePicker(
    picker: DatePicker,
    default: Calendar,
    start: Calendar,
    end: Calendar = Calendar.getInstance(),
    onPick: (year: Int, month: Int, day: Int, date: Calendar) -> Unit
) = picker.initDatePicker(default, start, end, onPick)

/** Selects hour:minute; onPick gets the picked hour (0-23) and minute. The caller shows the picker. */
fun TimePicker.initTimePicker(hour: Int, minute: Int, onPick: (hour: Int, minute: Int) -> Unit) {
    setSelectedItem(hour, minute)
    setOnTimePickListener { h, m -> onPick(h.toInt(), m.toInt()) }
}

@JvmName("initTimePickerOf")
fun initTimePicker(picker: TimePicker, hour: Int, minute: Int, onPick: (hour: Int, minute: Int) -> Unit) =
    picker.initTimePicker(hour, minute, onPick)

/** Fills the wheel with items; null leaves it empty for a later setItems. */
fun WheelView.initWheelView(items: List<String>?) {
    items?.let { setItems(it) }
}
