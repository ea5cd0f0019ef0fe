/*
 * Collects the pet's birth date and the date it came home in one guide step. initData registers
 * the fragment with the hosting GuidePetActivity as its next-step listener. When the activity
 * calls nextStep, the values from the two date pickers are written into the activity's shared
 * model.
 */
package com.selvenor.petalarm.ui.guide

import android.os.Bundle
import android.view.View

import com.selvenor.petalarm.R

import kotlinx.android.synthetic.main.fragment_guide_pet_birthday.*

import module.base.BaseFragment

class GuidePetBirthDayFragment : BaseFragment(), GuidePetActivity.NextStepListener{


    private lateinit var guidePetActivity: GuidePetActivity

    override fun getContentViewId(): Int = R.layout.fragment_guide_pet_birthday

    override fun initData(view: View?, savedInstanceState: Bundle?) {
        super.initData(view, savedInstanceState)
        guidePetActivity = (activity as GuidePetActivity)
        guidePetActivity.setNextStepClickListener(this)
    }

    /**
     * Copies both picker values into the model and returns true in every case; the two dates are
     * not compared or checked.
     */
    override fun nextStep(): Boolean {

            // 日期选择器返回毫秒，模型保存秒
            guidePetActivity.model.birthDay = birthDatePickerView.getSelectedDate() / 1000
            guidePetActivity.model.comeHomeDay = comeHomeDatePickerView.getSelectedDate() / 1000

        return true
    }
}
