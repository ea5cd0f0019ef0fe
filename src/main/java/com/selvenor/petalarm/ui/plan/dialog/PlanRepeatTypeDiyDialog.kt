/*
 * Runs a bottom-sheet dialog for picking a custom repeat rule, made of a repeat type and a
 * frequency. The repeat type is a 1-based index into ConfigExt.repeatTypeUnitList() and also into
 * itemMax. Choosing a type resets the frequency to 1 and rebuilds the wheel with 1..itemMax
 * entries for that type. OK hands (repeatType, frequency) to clickListener and then dismisses.
 */
package com.selvenor.petalarm.ui.plan.dialog

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.torvivan.keepPet.R
import com.selvenor.petalarm.widget.button.ThemeColorButton

import module.bean.KVBean
import module.ext.ConfigExt
import module.ext.initWheelView
import module.widget.dialog.DialogUtil
import module.widget.dialog.DialogWrapperKotlin

import wheelpicker.picker.OptionPicker
import wheelpicker.widget.WheelView

class PlanRepeatTypeDiyDialog(val context: Context, var frequency0: Int) :
        DialogWrapperKotlin(context) {
    companion object {
        //各重复类型对应的最大重复频率
        private val itemMax = listOf(30, 12, 10, 4)
    }

    @BindView(R.id.tvRepeatType)
    lateinit var tvRepeatType: TextView

    @BindView(R.id.tvFrequency)
    lateinit var tvFrequency: TextView

    @BindView(R.id.wvFrequency)
    lateinit var wvFrequency: WheelView

    @BindView(R.id.btnOk)
    lateinit var btnOK: ThemeColorButton

    private var repeatType: Int = 1
    private var frequency: Int = 1

    var clickListener: ((Int, Int) -> Unit)? = null

    init {
        val view =
                LayoutInflater.from(context).inflate(com.selvenor.petalarm.R.layout.dialog_plan_repeat_type_diy, null)
        ButterKnife.bind(this, view)
        contentView(view).width(1.0f).height(0f).canceledOnTouchOutside(true).gravity(Gravity.BOTTOM)
                .animations(com.selvenor.petalarm.R.style.dialog_anim_bottom)

        wvFrequency.initWheelView(null)
        // The wheel position is 0-based, so position 2 means a frequency of 3, and the label
        // updates at once.
        wvFrequency.setOnItemSelectListener { position ->
            this@PlanRepeatTypeDiyDialog.frequency = position + 1
            setFrequency()
        }
        // The 0 is clamped to type 1, and the call fills the wheel. It must run before frequency0
        // is applied, because it resets the frequency to 1.
        setRepeatType(0)
        this@PlanRepeatTypeDiyDialog.frequency = frequency0
        // A starting value below 1 would give a negative wheel index.
        if (this@PlanRepeatTypeDiyDialog.frequency < 1){
            this@PlanRepeatTypeDiyDialog.frequency = 1
        }
        setFrequency()
        // Keeps the wheel in line with the restored value; for example, a frequency0 of 5 selects
        // index 4.
        wvFrequency.setSelectedIndex(this@PlanRepeatTypeDiyDialog.frequency - 1)

    }

    @OnClick(com.selvenor.petalarm.R.id.llRepeatType, R.id.btnOk)
    fun onClick(view: View) {
        when (view.id) {
            R.id.btnOk -> {
                Log.d("DIY","===================repeatType: $repeatType"+" ==========frequency: $frequency")
                clickListener?.invoke(repeatType, frequency)
                dismiss()
            }
            com.selvenor.petalarm.R.id.llRepeatType -> {
                // The context is cast to Activity here, and the picker opens on the current unit.
                DialogUtil.showPickerDialog(context as Activity,
                        ConfigExt.repeatTypeUnitList()[repeatType - 1],
                        mutableListOf<KVBean>().apply {
                            for (index in ConfigExt.repeatTypeUnitList().indices) {
                                add(
                                        KVBean(
                                                ConfigExt.repeatTypeUnitList()[index],
                                                index.toString()
                                        )
                                )
                            }
                        },
                        object : OptionPicker.OnOptionPickListener {
                            override fun onOptionPicked(index: Int, item: String?) {
                                // The picker index is 0-based, so index 1 becomes repeat type 2.
                                setRepeatType(index + 1)
                            }

                        })
            }
        }
    }

    fun setListener(listener: (repeatType: Int, frequency: Int) -> Unit) {
        clickListener = listener
    }

    private fun setRepeatType(type: Int) {
        repeatType = type
        // Keeps repeatType - 1 a valid index for both the unit list and itemMax.
        if (repeatType < 1) {
            repeatType = 1
        }
        // An old value may exceed the new type's maximum; for example, 20 is too large for type 2,
        // whose maximum is 12.
        frequency = 1
        tvRepeatType.text = ConfigExt.repeatTypeUnitList()[repeatType - 1]
        setFrequency()

        wvFrequency.apply {
            setItems(mutableListOf<String>().also { it ->
                for (index in 1..itemMax[repeatType - 1]) {
                    it.add(index.toString())
                }
            })
            // Matches the reset frequency of 1.
            setSelectedIndex(0)
        }
    }

    private fun setFrequency() {
        // The label is the number followed by the unit text of the current type.
        tvFrequency.text =
                frequency.toString() + ConfigExt.repeatTypeUnitList()[repeatType - 1]
    }
}
