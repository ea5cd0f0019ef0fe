/*
 * Lets the user choose the pet's sex, sterilization status and state in one guide step of
 * GuidePetActivity. Sex and state are written into the activity's shared model as soon as they are
 * tapped or picked. The sterilization choice is held in is_sterilized and copied to the model only
 * when the activity calls nextStep. scale and original resize the two sex icons and their
 * containers, so the selected icon appears larger.
 */
package com.selvenor.petalarm.ui.guide

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import butterknife.OnClick

import com.selvenor.petalarm.R

import kotlinx.android.synthetic.main.fragment_guide_pet_sex.*

import module.base.BaseFragment
import module.common.dialog.BottomListDialog
import module.ext.ConfigExt
import module.ext.sp2px

class GuidePetSexFragment : BaseFragment(), GuidePetActivity.NextStepListener {

    private lateinit var guidePetActivity: GuidePetActivity

    /**
     * Takes 0 (nothing chosen yet), 1 after rl_no is tapped, and 2 after rl_yes is tapped.
     */
    var is_sterilized = 0
    private var originalWidth = 0
    private var originalHeight = 0



    override fun getContentViewId(): Int = R.layout.fragment_guide_pet_sex

    override fun initData(view: View?, savedInstanceState: Bundle?) {
        super.initData(view, savedInstanceState)
        guidePetActivity = (activity as GuidePetActivity)
        guidePetActivity.setNextStepClickListener(this)

        initView()
    }


    private fun initView() {

        originalWidth =  iv_mm.getWidth()
        originalHeight =  iv_mm.getHeight()
        // A sex of 1 enlarges iv_gg and a sex of 2 enlarges iv_mm. Any other value leaves both
        // icons at their layout sizes. The highlighted sterilization option follows is_sterilized,
        // which stays 0 until rl_yes or rl_no is tapped.
        if (guidePetActivity.model.sex==1){
            scale(iv_gg, rl_gg)
            original(iv_mm, rl_mm)

        }else if (guidePetActivity.model.sex==2){
            scale(iv_mm, rl_mm)
            original(iv_gg, rl_gg)
        }
        if (is_sterilized == 1) {
            rl_no.setBackgroundResource(R.drawable.shape_oval_solid_fef9ea_stroke_f3c744)
            rl_yes.setBackgroundResource(R.drawable.shape_oval_solid_fef9ea)
        } else if (is_sterilized == 2) {
            rl_yes.setBackgroundResource(R.drawable.shape_oval_solid_fef9ea_stroke_f3c744)
            rl_no.setBackgroundResource(R.drawable.shape_oval_solid_fef9ea)
        }
        // Shows the state already stored in the model, so a value picked earlier reappears when
        // the view is rebuilt.
        tv_state.text = (activity as GuidePetActivity).model.state

    }

    @OnClick(R.id.iv_mm, R.id.iv_gg,R.id.rl_state,R.id.rl_yes,R.id.rl_no)
    fun onClick(view: View) {
        when (view.id) {
            R.id.iv_mm -> {
                // Tapping the icon that is already selected returns before any resizing or model
                // change, so repeated taps have no effect.
                if (guidePetActivity.model.sex == 2) return
                scale(iv_mm, rl_mm)
                original(iv_gg, rl_gg)
                guidePetActivity.model.sex = 2
            }
            R.id.iv_gg -> {
                if (guidePetActivity.model.sex == 1) return
                scale(iv_gg, rl_gg)
                original(iv_mm, rl_mm)
                guidePetActivity.model.sex = 1
            }

            // The stroked oval drawable marks the selected option and the plain oval marks the
            // other. This branch records 2, and the rl_no branch records 1.
            R.id.rl_yes -> {
                rl_yes.setBackgroundResource(R.drawable.shape_oval_solid_fef9ea_stroke_f3c744)
                rl_no.setBackgroundResource(R.drawable.shape_oval_solid_fef9ea)
                is_sterilized = 2
            }
            R.id.rl_no -> {
                rl_no.setBackgroundResource(R.drawable.shape_oval_solid_fef9ea_stroke_f3c744)
                rl_yes.setBackgroundResource(R.drawable.shape_oval_solid_fef9ea)
                is_sterilized = 1
            }

            R.id.rl_state -> {
                showStateDialog()
            }
        }
    }

    /**
     * Sets the icon to 82 by 82 and its container to 84 by 84, each converted through sp2px. The
     * casts require the icon to sit in a RelativeLayout and the container in a LinearLayout; any
     * other parent type throws ClassCastException.
     */
    private fun scale(imageView: View, parentView: View) {
        var layoutParams = imageView.layoutParams as RelativeLayout.LayoutParams
        //获取当前控件的布局对象
        layoutParams.width = sp2px(82f)
        layoutParams.height = sp2px(82f)
        imageView.layoutParams = layoutParams
        //设置布局对象

        var params = parentView.layoutParams as LinearLayout.LayoutParams
        params.width = sp2px(84f)
        params.height = sp2px(84f)
        parentView.layoutParams = params
    }

    /**
     * Puts both the icon and its container back to 74 by 74 through sp2px. It uses the same
     * parent-type casts as scale.
     */
    private fun original(imageView: View, parentView: View) {
        var layoutParams = imageView.layoutParams as RelativeLayout.LayoutParams
        layoutParams.width = sp2px(74f)
        layoutParams.height = sp2px(74f)
        imageView.layoutParams = layoutParams

        var params = parentView.layoutParams as LinearLayout.LayoutParams
        params.width = sp2px(74f)
        params.height = sp2px(74f)
        parentView.layoutParams = params
    }

    /**
     * Lists the entries from ConfigExt.stateList. The chosen position indexes that same list, so
     * the label and the model always receive the same string.
     */
    private fun showStateDialog() {
        val list = ConfigExt.stateList()
        BottomListDialog(mContext, list).setOnItemClickListener { dialog, position ->
            dialog.dismiss()
            tv_state.text = list[position]
            guidePetActivity.model.state = list[position]
        }.show()
    }


    /**
     * Only the sterilization value needs copying here, because sex and state were already written
     * to the model when they were chosen.
     */
    override fun nextStep(): Boolean {
        guidePetActivity.model.is_sterilized = is_sterilized

        return true
    }

}
