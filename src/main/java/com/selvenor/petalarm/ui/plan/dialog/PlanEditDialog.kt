/*
 * Shows a dialog for creating or editing a timed reminder plan for a pet, then submits it to the
 * server. The init block inflates and binds the views and fills defaults: five minutes from now
 * and the current pet. onClick sends each tapped row to a picker or sub-dialog, whose callback
 * writes back into the private fields and labels. setPlanBean fills those same fields from an
 * existing plan and sets planId, which turns the save into an edit and locks the pet choice. Save
 * runs inputCheck and then commit, which on success dismisses and posts a refresh event on
 * EventBus.
 */
package com.selvenor.petalarm.ui.plan.dialog

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.selvenor.petalarm.R
import com.selvenor.petalarm.manager.LanguageUtils
import com.selvenor.petalarm.ui.main.model.PetModel
import com.selvenor.petalarm.widget.button.ThemeColorButton
import com.selvenor.petalarm.widget.dialog.IconListDialog
import com.selvenor.petalarm.widget.dialog.PetChooseDialog
import module.bean.PetBean
import module.bean.PlanBean
import module.bean.TypeBean
import module.ext.ConfigExt
import module.ext.formatDay
import module.ext.initDatePicker
import module.ext.initTimePicker
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.rxDialog
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.util.TimeUtil
import module.util.image.ImageManager
import module.widget.dialog.DialogWrapperKotlin
import org.greenrobot.eventbus.EventBus
import wheelpicker.picker.DatePicker
import wheelpicker.picker.TimePicker
import java.util.Calendar
import java.util.LinkedHashMap

class PlanEditDialog(val context: Context) : DialogWrapperKotlin(context) {

    @BindView(com.torvivan.keepPet.R.id.ivType)
    lateinit var ivType: ImageView

    @BindView(com.torvivan.keepPet.R.id.tvType)
    lateinit var tvType: TextView
    @BindView(com.torvivan.keepPet.R.id.tvChosePet)
    lateinit var tvChosePet: TextView
    @BindView(R.id.tvTsy)
    lateinit var tvTsy: TextView
    @BindView(com.torvivan.keepPet.R.id.tvDate)
    lateinit var tvDate: TextView
    @BindView(com.torvivan.keepPet.R.id.tvTime)
    lateinit var tvTime: TextView
    @BindView(com.torvivan.keepPet.R.id.etRemark)
    lateinit var etRemark: EditText
    @BindView(com.torvivan.keepPet.R.id.tvRepeatType)
    lateinit var tvRepeatType: TextView

    @BindView(com.torvivan.keepPet.R.id.btnSave)
    lateinit var tvSave: ThemeColorButton

    var saveCallback: (() -> Unit)? = null
    var chosePetCallback: (() -> Unit)? = null

    // 日期
    private val date = Calendar.getInstance()
    // 备注
    private var remark: String = ""


    /**
     * Index into ConfigExt.repeatTypeList(); when frequency is above 1, repeatType - 1 is used
     * instead to index repeatTypeUnitList().
     */
    private var repeatType: Int = 0 //重复频率
    /**
     * Values above 1 switch the repeat label to the "every N units" form.
     */
    private var frequency: Int = 1 // 重复间隔

    /**
     * init sets both flags true because it fills in a default date and time before the user
     * touches anything.
     */
    private var isDateSet = false
    private var isTimeSet = false

    private var note_type: Int = 0 //类型ID

    /**
     * Stays null if PetModel.getPetBean() returns null, and inputCheck then blocks saving.
     */
    private var selectPetBean: PetBean? = null // 选中宠物
    private var soundId = 0 // 录音
    // 编辑计划 添加参数使用
    private var planId: Int = 0

    companion object {
        const val MAX_IMAGE_COUNT = 3
    }

    init {
        // The layout must be inflated and bound before any lateinit view field is touched; reading
        // one earlier throws.
        val parent = View.inflate(context, R.layout.dialog_plan_edit, null)
        ButterKnife.bind(this, parent)
        contentView(parent).width(0.9F).canceledOnTouchOutside(true)

        // 默认五分钟后
        date.add(Calendar.MINUTE, 5)
        // Only seconds are zeroed, so opening the dialog at 10:03:27 gives a default of 10:08:00
        // plus the leftover milliseconds.
        date.set(Calendar.SECOND, 0)
        isDateSet = true
        tvDate.text = formatDay(date.timeInMillis, "yyyy-MM-dd")
        isTimeSet = true
        tvTime.text = TimeUtil.long2String("HH:mm", date.timeInMillis)
        // 提醒频率
        tvRepeatType.text = ConfigExt.repeatTypeList()[repeatType]
        // Preselects the current pet, so the user can save without opening the pet chooser.
        selectPetBean = PetModel.getPetBean()
    }

    @OnClick(R.id.llChoseType, R.id.llDate, R.id.llTime, com.torvivan.keepPet.R.id.btnSave, com.torvivan.keepPet.R.id.llChosePet, R.id.llAgain)
    fun onClick(view: View) {
        when (view.id) {
            com.torvivan.keepPet.R.id.btnSave -> {
                // Saving stops here with a toast if inputCheck fails, and commit is never reached.
                if (!inputCheck())
                    return
                commit()
                return
            }
            R.id.llAgain -> {
                // The repeat dialog opens with the current type and interval preselected.
                val dialog = PlanRepeatTypeDialog(context, repeatType, frequency)
                dialog!!.setListener { type, interval ->
                    repeatType = type
                    frequency = interval
                    // For example, with type 2 and interval 3 the label is the string_every text,
                    // then "3", then repeatTypeUnitList()[1], then "s".
                    if (interval > 1) {
                        tvRepeatType!!.text = dialog!!.context.getString(R.string.string_every) + interval + ConfigExt.repeatTypeUnitList()[type - 1] + (if (interval > 1) "s" else "")
                    } else {
                        tvRepeatType!!.text = ConfigExt.repeatTypeList()[type]
                    }
                    // Refreshes the repeat dialog's list so the new selection shows.
                    dialog!!.listAdapter.notifyDataSetChanged()
                }
                dialog!!.show()
            }
            com.torvivan.keepPet.R.id.llChosePet -> {
                // In edit mode (planId set by setPlanBean) the pet cannot be changed.
                if (planId > 0)
                    return
                val dialog = PetChooseDialog(context, PetModel.petList, selectPetBean)

                dialog.listAdapter
                dialog.setListener { data ->
                    setPetBean(data)
                    dialog.dismiss()
                }
                dialog.show()
                return
            }
            R.id.llChoseType -> {
                // The cast needs the dialog to have been built with an Activity context; any other
                // Context throws here.
                val noteDialog = IconListDialog(context as Activity, ConfigExt.ICON_TYPE_TX,
                        object : IconListDialog.OnItemClickListener {
                            override fun onItemClick(data: TypeBean) {
                                setTypeBean(data)
                            }
                        })
                noteDialog.show()
                return
            }
            R.id.llDate -> {
                val picker = DatePicker(context as Activity?)
                // defaultDate is the same Calendar object as date, not a copy. It is swapped for
                // start only when the stored date falls outside the allowed window.
                var defaultDate = date
                val start = Calendar.getInstance()
                start.timeInMillis = System.currentTimeMillis()
                // The window ends one year from now at 23:59:59.999.
                val end = Calendar.getInstance()
                end.add(Calendar.YEAR, 1)
                end.set(Calendar.HOUR_OF_DAY, 23)
                end.set(Calendar.MINUTE, 59)
                end.set(Calendar.SECOND, 59)
                end.set(Calendar.MILLISECOND, 999)
                if (defaultDate.before(start) || defaultDate.after(end)) {
                    defaultDate = start
                }
                initDatePicker(picker, defaultDate, start, end) { y: Int, m: Int, d: Int ->
                    isDateSet = true
                    isDateSet = true
                    // Only year, month and day change here; the hour and minute from the time
                    // picker are kept.
                    date[Calendar.YEAR] = y
                    date[Calendar.MONTH] = m
                    date[Calendar.DAY_OF_MONTH] = d
                    tvDate.text = formatDay(date.timeInMillis, "yyyy年MM月dd日")
                }
                picker.show()
                return
            }
            R.id.llTime -> {
                val picker = TimePicker(context as Activity?)
                // The picker opens on the hour and minute already stored in date.
                initTimePicker(picker, date[Calendar.HOUR_OF_DAY], date[Calendar.MINUTE]) { h: Int, m: Int ->
                    isTimeSet = true
                    date[Calendar.HOUR_OF_DAY] = h
                    date[Calendar.MINUTE] = m
                    date[Calendar.SECOND] = 0
                    tvTime.text = TimeUtil.long2String("HH:mm", date.timeInMillis)
                    Log.d("PlanEditDialog", "======================date.timeInMillis:  " + date.timeInMillis)
                }
                picker.show()
                return
            }
            else -> {
                return
            }
        }
    }

    fun setTypeBean(bean: TypeBean) {
        // note_type is the id sent to the server as the plan's category.
        note_type = bean.id
        ImageManager.load(bean.icon, ivType)
        // The shown name is picked per language from the three name variants.
        tvType.text = LanguageUtils.getLocalizedString(bean.name, bean.nameft, bean.nameen)
    }

    fun setPetBean(petBean: PetBean) {
        selectPetBean = petBean
        tvChosePet.text = petBean.name
    }

    fun setPlanBean(bean: PlanBean) {
        // Disables the pet field so edits keep the plan's original pet.
        tvChosePet.isEnabled = false
        planId = bean.id
        // Sets pet_id on the existing selectPetBean object rather than replacing it, so
        // selectPetBean must be non-null before this call.
        selectPetBean!!.id = bean.pet_id
        note_type = bean.note_type
        soundId = bean.voice_id
        repeatType = bean.repeat_type
        frequency = bean.frequency
        ImageManager.load(bean.note_type_icon, ivType!!)
        tvType.text = bean.note_type_name
        tvChosePet.text = bean.petname
        tvChosePet.setCompoundDrawables(null, null, null, null)
        tvTsy!!.text = ""
        // start_at is in seconds; for example, 1700000000 becomes 1700000000000 ms.
        date.timeInMillis = bean.start_at * 1000L
        tvDate.text = formatDay(date.timeInMillis, "yyyy-MM-dd")
        tvTime.text = TimeUtil.long2String("HH:mm", date.timeInMillis)
        isDateSet = true
        isTimeSet = true
        etRemark.setText(bean.info)
        etRemark.setSelection(etRemark.text.length)

        // Uses the same label rule as the repeat dialog callback, but without the plural "s".
        if (frequency > 1) {
            tvRepeatType.text = context.getString(R.string.string_every) + frequency + ConfigExt.repeatTypeUnitList()[repeatType - 1]
        } else if (bean.repeat_type in 0 until ConfigExt.repeatTypeList().size) {
            tvRepeatType.text = ConfigExt.repeatTypeList()[bean.repeat_type]
        }
        tvSave.text = context.getString(R.string.string_plan_save)
    }

    private fun inputCheck(): Boolean {
        if (selectPetBean == null) {
            myToast("请选择宠物")
            return false
        }
        if (!isDateSet) {
            myToast("请选择记事日期")
            return false
        }
        if (!isTimeSet) {
            myToast("请选择记事时间")
            return false
        }
        // The remark is trimmed and stored only after every check passes.
        remark = etRemark.text.toString().trim()
        return true
    }

    private fun commit() {
        // Disabling the button blocks double submits; doFinally turns it back on whether the
        // request succeeds or fails.
        tvSave.isEnabled = false
        val params: MutableMap<String, Any> = LinkedHashMap()
        // plan_id is sent only when editing; when it is absent, the request creates a new plan.
        if (planId > 0) {
            params["plan_id"] = planId
        }

        // The start time is sent as epoch seconds, cut down by integer division, together with the
        // hour and minute as separate fields.
        getApi().planEdit(selectPetBean!!.id, note_type, soundId, remark, repeatType, frequency, (date.timeInMillis / 1000).toInt(), date[Calendar.HOUR_OF_DAY], date[Calendar.MINUTE], params)
                .compose(ioScheduler())
                .compose(ErrorTransformer())
                .compose(rxDialog(context))
                .doFinally { tvSave.isEnabled = true }
                .subscribe({ o ->
                    myToast("提交成功")
                    // The dialog closes first, and the string event then tells EventBus
                    // subscribers to reload their plans.
                    dismiss()
                    EventBus.getDefault().post("event_bus_plan_refresh")
                }, { throwable ->
                    throwable.printStackTrace()
                    // Shows the error text only when the throwable has a message; otherwise the
                    // failure is just printed.
                    val message = throwable.message
                    if (message != null) myToast(message)
                })
    }
}
