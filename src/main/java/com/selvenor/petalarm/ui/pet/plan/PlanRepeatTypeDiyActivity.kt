/*
 * Edits a custom repeat made of a unit, chosen through a picker dialog, and a count, chosen on a
 * wheel. setRepeatType clamps the type to at least 1, resets frequency to 1, refills the wheel
 * with 1 up to that type's limit and refreshes the labels. The wheel listener turns a selected
 * index into frequency index + 1. The OK button returns both values as the repeatType and
 * frequency extras.
 */
package com.selvenor.petalarm.ui.pet.plan

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import butterknife.OnClick
import com.selvenor.petalarm.R
import module.base.BaseActivity
import module.bean.KVBean
import module.ext.ConfigExt
import module.ext.initWheelView
import module.widget.dialog.DialogUtil
import wheelpicker.picker.OptionPicker
import wheelpicker.widget.WheelView

class PlanRepeatTypeDiyActivity : BaseActivity() {

    private var repeatType = 1

    private var frequency = 1

    override fun getContentViewId(): Int {
        return R.layout.activity_plan_repeat_type_diy
    }

    @OnClick(
        R.id.llRepeatType,
        com.torvivan.keepPet.R.id.btnOk
    )
    fun onClick(view: View) {
        when (view.id) {
            R.id.llRepeatType -> {
                // Picker lists the types from index 1 on, so the picked index is shifted by one
                DialogUtil.showPickerDialog(
                    mContext as Activity,
                    ConfigExt.repeatTypeList()[repeatType],
                    ConfigExt.repeatTypeList().mapIndexedNotNull { index, s -> if (index > 0) KVBean(s, index.toString()) else null },
                    object : OptionPicker.OnOptionPickListener {
                        override fun onOptionPicked(index: Int, item: String?) {
                            // Example: index 2 here is list entry 3, so repeatType becomes 3 and
                            // the wheel is refilled with 1 to 10.
                            setRepeatType(index + 1)
                        }
                    }
                )
            }
            com.torvivan.keepPet.R.id.btnOk -> {
                setResult(Activity.RESULT_OK, Intent().putExtra("repeatType", repeatType).putExtra("frequency", frequency))
                finish()
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("重复-自定义")

        val wvFrequency = findViewById<WheelView>(R.id.wvFrequency)
        wvFrequency.initWheelView(null)
        wvFrequency.setOnItemSelectListener {
            // Wheel index 0 means once every unit, so frequency is never below 1 from this path.
            frequency = it + 1
            setFrequency()
            setTip()
        }

        val i = intent
        // setRepeatType resets frequency to 1, so the incoming frequency must be read after this
        // call, not before it.
        setRepeatType(i.getIntExtra("repeatType", repeatType))
        frequency = i.getIntExtra("frequency", frequency)
        if (frequency < 1) frequency = 1

        setFrequency()
        // The wheel index is frequency - 1, mirroring the listener above.
        findViewById<WheelView>(R.id.wvFrequency).setSelectedIndex(frequency - 1)

        setTip()
    }

    private fun setRepeatType(type: Int) {
        repeatType = type
        if (repeatType < 1) repeatType = 1
        frequency = 1
        // Unit labels start at type 1, hence the offset of one, while repeatTypeList is indexed by
        // the type directly.
        findViewById<TextView>(R.id.tvRepeatType).text = ConfigExt.repeatTypeUnitList()[repeatType - 1]
        setFrequency()
        findViewById<WheelView>(R.id.wvFrequency).run {

            val items = ArrayList<String>()
            // Example: type 2 fills the wheel with 1 to 12, and selection returns to the first
            // row.
            for (i in 1..itemMax[repeatType - 1]) items.add(i.toString())
            setItems(items)
            setSelectedIndex(0)
        }
        setTip()
    }

    private fun setFrequency() {
        findViewById<TextView>(R.id.tvFrequency).text = frequency.toString() + ConfigExt.repeatTypeUnitList()[repeatType - 1]
    }

    private fun setTip() {
        findViewById<TextView>(R.id.tvTip).text = "将每" + frequency + ConfigExt.repeatTypeUnitList()[repeatType - 1] + "提醒一次"
    }

    companion object {

        /**
         * Upper bound of the wheel for each type, indexed by repeatType - 1; only types 1 to 4
         * have an entry.
         */
        private val itemMax = listOf(30, 12, 10, 4)
    }
}
