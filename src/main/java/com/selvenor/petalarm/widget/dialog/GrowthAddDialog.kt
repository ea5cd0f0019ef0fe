/*
 * A bottom-anchored dialog for adding or editing a pet's weight record. The constructor binds the
 * views, fills them from an existing GrowthBean when one is passed (edit mode), and wires
 * listeners that share the mutable selectBean, date and growId state. Commit validates the typed
 * weight, converts it from the chosen unit to kilograms and sends it with the pet id and day.
 * Delete asks for confirmation first. Both notify the optional AddCallback only on success, and
 * setUnitType may be called after construction because the views are already bound by then.
 */
package com.selvenor.petalarm.widget.dialog

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.main.model.PetModel
import com.selvenor.petalarm.widget.button.ThemeColorButton
import com.selvenor.petalarm.widget.editText.ThemeColorEditText
import java.util.Calendar
import module.bean.GrowthBean
import module.ext.ConfigExt
import module.ext.formatDay
import module.ext.initDatePicker
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.rxDialog
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.DataUtil
import module.util.TimeUtil
import module.widget.dialog.DialogUtil
import module.widget.dialog.DialogWrapperKotlin
import wheelpicker.framework.util.ConvertUtils
import wheelpicker.picker.DatePicker

class GrowthAddDialog : DialogWrapperKotlin {

    @BindView(R.id.tvUnitWeight)
    lateinit var tvUnitWeight: TextView
    @BindView(R.id.editWeight)
    lateinit var editWeight: ThemeColorEditText
    @BindView(R.id.tvChoseDate)
    lateinit var tvChoseDate: TextView
    @BindView(R.id.tvChosePet)
    lateinit var tvChosePet: TextView
    @BindView(R.id.btnCommit)
    lateinit var btnCommit: ThemeColorButton
    @BindView(R.id.btnDelete)
    lateinit var btnDelete: ThemeColorButton

    // 0 = kg, 1 = jin, 2 = g
    private var unitType = 0
    /**
     * Shared by the prefill, the date picker and commit; the picker changes only year, month and
     * day, and commit sends only the yyyy-MM-dd day, so the time of day never matters.
     */
    var date = Calendar.getInstance()
    /**
     * Stays 0 for a new record; in edit mode it holds the existing record's id, which is sent to
     * growthRecordEdit.
     */
    private var growId = 0
    val context: Context
    val bean: GrowthBean?
    private var callback: AddCallback? = null

    constructor(context: Context, bean: GrowthBean? = null) : super(context) {
        this.context = context
        this.bean = bean
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_growth_add, null)
        ButterKnife.bind(this, view)
        contentView(view).width(1f).gravity(Gravity.BOTTOM).animations(R.style.dialog_anim_bottom)

        // This is the default pet for a new record; edit mode replaces it with the record's own
        // pet. The listeners below capture this var, so a pick in the chooser is what commit later
        // sends.
        var selectBean = PetModel.getPetBean()

        bean?.let {
            growId = it.id
            selectBean = PetModel.getPetBeanById(it.pet_id)
            editWeight.setText(ConvertUtils.formatTwoPoint(it.weight))
            // happen_at is stored in seconds
            date.timeInMillis = it.happen_at * 1000L
            tvChoseDate.text = TimeUtil.long2String("yyyy-MM-dd", date.timeInMillis)
            btnDelete.visibility = View.VISIBLE
        }
        tvChosePet.text = selectBean.name
        tvChosePet.setOnClickListener {

            val dialog = PetChooseDialog(context, PetModel.petList, selectBean)
            dialog.listAdapter
            dialog.setListener { bean ->
                selectBean = bean
                tvChosePet.text = bean.name
                dialog.dismiss()
            }
            dialog.show()
        }

        tvChoseDate.setOnClickListener {
            // This cast requires the dialog to be built with an Activity context.
            val picker = DatePicker(context as Activity)
            val minYear = ConfigExt.getCalendar(2010)
            picker.initDatePicker(date, minYear) { selectedYear, selectedMonth, selectedDay ->
                date.set(Calendar.YEAR, selectedYear)
                date.set(Calendar.MONTH, selectedMonth)
                date.set(Calendar.DAY_OF_MONTH, selectedDay)
                tvChoseDate.text = formatDay(date.timeInMillis, "yyyy-MM-dd")
            }
            picker.show()
        }

        btnCommit.setOnClickListener {
            val string = editWeight.text.toString()
            // Empty or non-numeric input shows a toast and returns early, leaving the dialog open
            // so the user can correct it.
            if (string.isEmpty() || string.toDoubleOrNull() == null) {
                context.getString(R.string.string_growth_put_in_weight).myToast()
                return@setOnClickListener
            }

            // The typed number is taken to be in the current unitType and converted back to
            // kilograms by wrapWeight before sending.
            getApi().growthRecordEdit(growId, selectBean.id, wrapWeight(string.toDouble()), formatDay(date.timeInMillis, "yyyy-MM-dd"))
                    .compose(ioScheduler())
                    .compose(ErrorTransformer())
                    .subscribe({
                        context.getString(R.string.string_success_commit).myToast()
                        dismiss()
                        callback?.onAddCallback(true)
                    }, {
                        it.printStackTrace()
                        it.message?.myToast()
                    })
        }
        btnDelete.setOnClickListener {
            DialogUtil.showMsgDialog(context, context.getString(R.string.string_sure_to_delete), context.getString(R.string.btn_cancel), context.getString(R.string.btn_delete)) { dialog, which ->
                dialog.dismiss()
                // The delete request is sent only when which is 1; other choices just close the
                // confirmation dialog.
                if (which == 1) {
                    // bean!! assumes this handler runs only in edit mode, where btnDelete was made
                    // visible.
                    getApi().growthRecordDelete(bean!!.id)
                            .compose(ioScheduler())
                            .compose(ErrorTransformer())
                            .compose(rxDialog(context))
                            .subscribe({
                                context.getString(R.string.string_success_delete).myToast()
                                dismiss()
                                callback?.onAddCallback(true)
                            }, {
                                it.printStackTrace()
                                it.message?.myToast()
                            })
                }
            }
        }
    }

    fun setUnitType(type: Int) {
        this.unitType = type
        tvUnitWeight.text = wrapUnitString()
        // In edit mode, the stored kilogram weight is rewritten in the chosen unit. For example, 3
        // kg is shown as 6 for unit 1 and as 3000 for unit 2; a new record's field is left
        // untouched.
        bean?.weight?.toString()?.toDoubleOrNull()?.let { kg ->
            val shown = when (type) {
                1 -> kg * 2
                2 -> kg * 1000
                else -> kg
            }
            editWeight.setText(ConvertUtils.formatTwoPoint(shown.toString()))
        }
    }

    fun setAddCallback(addCallback: AddCallback) {
        this.callback = addCallback
    }

    /**
     * The inverse of setUnitType's conversion. The parameter holds the value typed in the current
     * unit, not kilograms: 5 in unit 1 becomes 2.5. Unit 2 skips formatTwoPoint, so 1500 becomes
     * "1.5". Any unknown unit yields "0.00" before zeros are trimmed.
     */
    private fun wrapWeight(kg: Double): String {
        val result = when (unitType) {
            0 -> ConvertUtils.formatTwoPoint(kg.toString())
            1 -> ConvertUtils.formatTwoPoint((kg / 2).toString())
            2 -> (kg / 1000).toString()
            else -> "0.00"
        }
        return DataUtil.removeTrailingZeros(result)
    }

    /**
     * Unknown unit types fall back to the kilogram label, just as setUnitType leaves the weight
     * unscaled for them.
     */
    private fun wrapUnitString(): String {
        val result = when (unitType) {
            0 -> context.getString(R.string.string_growth_kg)
            1 -> context.getString(R.string.string_growth_jin)
            2 -> context.getString(R.string.string_growth_g)
            else -> context.getString(R.string.string_growth_kg)
        }
        return result
    }

    /**
     * Only success paths invoke this, always with true.
     */
    interface AddCallback {
        fun onAddCallback(isSuccess: Boolean)
    }
}
