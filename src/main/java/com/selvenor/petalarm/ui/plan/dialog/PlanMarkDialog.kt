/*
 * Shows a dialog that records a mark for one plan, with the plan's note type icon and name, a date
 * and a remark. The date Calendar is shared: the picker callback writes it and the save path reads
 * it. On save, the request sends the plan id, the date in seconds and the trimmed remark. On
 * success the dialog shows a toast, closes, posts a refresh event and cancels the plan's alarm
 * when repeat_type is 0.
 */
package com.selvenor.petalarm.ui.plan.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.selvenor.petalarm.R
import com.selvenor.petalarm.manager.PlanManager
import java.util.Calendar
import module.bean.PlanBean
import module.ext.ConfigExt
import module.ext.formatDay
import module.ext.initDatePicker
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.rxDialog
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.image.ImageManager
import module.widget.dialog.DialogWrapperKotlin
import org.greenrobot.eventbus.EventBus
import wheelpicker.picker.DatePicker

/**
 * Suppresses the lint warning for the Disposable returned by subscribe, which is not kept.
 */
@SuppressLint("CheckResult")
class PlanMarkDialog(val context: Context, val bean: PlanBean) : DialogWrapperKotlin(context) {
    @BindView(R.id.tvTime)
    lateinit var tvTime: TextView

    @BindView(R.id.tvNoteName)
    lateinit var tvNoteName: TextView

    @BindView(R.id.ivNoteIcon)
    lateinit var ivNoteIcon: ImageView

    @BindView(R.id.etRemark)
    lateinit var etRemark: EditText

    /**
     * Starts at the current moment. The picker only overwrites year, month and day, so the time of
     * day from when the dialog was built is kept and sent with the save request.
     */
    private val date = Calendar.getInstance()
    /**
     * Filled by inputCheck just before the save request is built.
     */
    private var remark = ""

    init {
        val view = View.inflate(
            context, R.layout.dialog_plan_mark, null
        )
        // Must run before any bound lateinit view below is touched, or accessing them throws
        // UninitializedPropertyAccessException.
        ButterKnife.bind(this, view)

        contentView(view).width(0.9f).canceledOnTouchOutside(true)

        ImageManager.load(bean.note_type_icon, ivNoteIcon)
        tvNoteName.text = bean.note_type_name
        tvTime.text = date.timeInMillis.formatDay("yyyy.MM.dd")
    }

    @OnClick(R.id.tvTime, R.id.btnSave)
    fun onClick(view: View) {
        when (view.id) {
            R.id.tvTime -> {
                // The cast means this dialog must be built with an Activity context, otherwise
                // opening the picker throws ClassCastException.
                val picker = DatePicker(context as Activity)
                picker.initDatePicker(
                    date, ConfigExt.getCalendar(2010)
                ) { year, month, day ->
                    date[Calendar.YEAR] = year
                    date[Calendar.MONTH] = month
                    date[Calendar.DAY_OF_MONTH] = day
                    tvTime.text = date.timeInMillis.formatDay("yyyy.MM.dd")
                }
                picker.show()
            }
            R.id.btnSave -> {
                // inputCheck always returns true, so this guard is reached only for its side
                // effect of copying the remark.
                if (!inputCheck()) return
                // The API takes seconds as an Int, so milliseconds are divided by 1000, e.g.
                // 1_700_000_123_456 ms becomes 1_700_000_123.
                getApi().markAdd(bean.id,
                    (date.timeInMillis / 1000).toInt(), remark)
                    .compose(ioScheduler()).compose(ErrorTransformer())
                    .compose(rxDialog(context, context.getString(R.string.string_saving)))
                    .subscribe({
                        // Success path: toast, close the dialog, then let subscribers of the
                        // string event reload plan data.
                        context.getString(R.string.string_save_success).myToast()
                        dismiss()
                        EventBus.getDefault().post("event_bus_plan_refresh")
                        // For plans with repeat_type 0, the stored alarm for this plan id is
                        // cancelled after marking.
                        if (bean.repeat_type == 0) {
                            PlanManager.cancelAlarm(context, bean.id)
                        }
                    }) { e ->
                        e.printStackTrace()
                        // Errors pass through ErrorTransformer first; a null message shows no
                        // toast.
                        e.message?.myToast()
                    }
            }
        }
    }

    private fun inputCheck(): Boolean {
        remark = etRemark.text.toString().trim()

        return true
    }
}
