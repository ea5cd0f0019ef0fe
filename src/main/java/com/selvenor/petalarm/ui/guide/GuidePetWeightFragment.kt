/*
 * Runs a guide step for entering pet weight on a ruler: it registers with GuidePetActivity as the
 * next-step listener, mirrors ruler changes into a text label, and on nextStep copies that label's
 * text into the shared model.
 */
package com.selvenor.petalarm.ui.guide

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.selvenor.petalarm.R
import com.selvenor.petalarm.widget.ruler.RulerView
import module.base.BaseFragment
import module.util.TextUtil

class GuidePetWeightFragment : BaseFragment(), GuidePetActivity.NextStepListener {
    private lateinit var guidePetActivity: GuidePetActivity

    override fun getContentViewId(): Int {
        return R.layout.fragment_guide_pet_weight
    }

    override fun initData(v: View, savedInstanceState: Bundle?) {
        super.initData(v, savedInstanceState)
        guidePetActivity = activity as GuidePetActivity
        guidePetActivity.setNextStepClickListener(this)

        view!!.findViewById<RulerView>(R.id.ruler_weight).setOnValueChangeListener {
            view!!.findViewById<TextView>(R.id.tv_weight).text = it.toString()
        }
        val weight = guidePetActivity.model.weight
        if (!TextUtil.isEmpty(weight)) {
            try {
                // Restores a saved weight on a 0 to 100 range with step 0.1; if toFloat fails, the
                // exception is swallowed and the ruler and label keep their defaults.
                view!!.findViewById<RulerView>(R.id.ruler_weight).setValue(weight.toFloat(), 0f, 100f, 0.1f)
                view!!.findViewById<TextView>(R.id.tv_weight).text = weight
            } catch (e: Exception) {
            }
        }

    }

    override fun nextStep(): Boolean {
        guidePetActivity.model.weight = view!!.findViewById<TextView>(R.id.tv_weight).text.toString()
        return true
    }
}
