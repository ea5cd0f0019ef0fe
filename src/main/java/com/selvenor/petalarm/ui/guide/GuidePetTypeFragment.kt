/*
 * Lets the user pick the pet's type in one guide step. Each of the three buttons advances the
 * guide through goToNextStep and then stores a string code in the model's pPType: "2" for btn_dog,
 * "1" for btn_cat and "232" for btn_other.
 */
package com.selvenor.petalarm.ui.guide

import android.os.Bundle
import android.view.View

import com.selvenor.petalarm.R

import kotlinx.android.synthetic.main.fragment_guide_pet_type.*

import module.base.BaseFragment

class GuidePetTypeFragment: BaseFragment(), GuidePetActivity.NextStepListener{

    private lateinit var guidePetActivity: GuidePetActivity

    override fun getContentViewId(): Int = R.layout.fragment_guide_pet_type

    override fun initData(view: View?, savedInstanceState: Bundle?) {
        super.initData(view, savedInstanceState)
        guidePetActivity = (activity as GuidePetActivity)
        guidePetActivity.setNextStepClickListener(this)
        // pPType is assigned only after goToNextStep returns, so any code that runs synchronously
        // inside that call still sees the previous value.
        btn_dog.setOnClickListener {
            guidePetActivity.goToNextStep()
            guidePetActivity.model.pPType="2"
        }
        btn_cat.setOnClickListener {
            guidePetActivity.goToNextStep()
            guidePetActivity.model.pPType="1"

        }
        btn_other.setOnClickListener {
            guidePetActivity.goToNextStep()
            guidePetActivity.model.pPType="232"
        }
    }

    /**
     * Always returns true, since picking a type already advances the guide.
     */
    override fun nextStep(): Boolean {

        return true

    }

}
