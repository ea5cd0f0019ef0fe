/*
 * Runs a guide step where the user picks a pet variety. On setup it registers with the hosting
 * GuidePetActivity as the next-step listener and styles the header by the model's ppType. A tap on
 * the selection row opens a PetVarietyListDialog, whose item callback writes the chosen id and
 * name into this fragment and into the activity's shared model. nextStep lets the host advance
 * only once a choice has been made here.
 */
package com.selvenor.petalarm.ui.guide

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.selvenor.petalarm.R
import com.selvenor.petalarm.widget.button.ThemeColorButton
import com.selvenor.petalarm.widget.consLayout.BJSConsLayout
import com.selvenor.petalarm.widget.dialog.PetVarietyListDialog
import module.base.BaseFragment

class GuidePetVarietyFragment : BaseFragment(), GuidePetActivity.NextStepListener {
    private lateinit var guidePetActivity: GuidePetActivity
    /**
     * Starts empty and is never read back from the model, so nextStep blocks until the user picks
     * in the dialog, even if the model already holds a typeId.
     */
    private var typeId = ""
    private lateinit var varietyListDialog: PetVarietyListDialog

    override fun getContentViewId(): Int {
        return R.layout.fragment_guide_pet_variety
    }

    override fun initData(v: View, savedInstanceState: Bundle?) {
        super.initData(v, savedInstanceState)
        // Assumes the host is GuidePetActivity; any other host throws ClassCastException here.
        guidePetActivity = activity as GuidePetActivity
        guidePetActivity.setNextStepClickListener(this)

        view!!.findViewById<TextView>(R.id.tv_type).text = guidePetActivity.model.typeName
        // Only ppType "1", "2" and "232" restyle the header, with cat, dog and other resources;
        // any other value keeps the layout's defaults.
        when (guidePetActivity.model.ppType) {
            "1" -> {
                view!!.findViewById<ImageView>(R.id.iv_bg).setImageResource(R.drawable.bg_guide_orangle)
                view!!.findViewById<ImageView>(R.id.iv_avatar).setImageResource(R.drawable.ic_guide_header_cat)
                view!!.findViewById<ThemeColorButton>(R.id.btn_type).setText(getString(R.string.string_catcat))
                val categoryColor = Color.parseColor("#FFB2AE")
                view!!.findViewById<ThemeColorButton>(R.id.btn_type).setBackgroundColor(categoryColor)
            }
            "2" -> {
                view!!.findViewById<ImageView>(R.id.iv_bg).setImageResource(R.drawable.bg_guide_blue)
                view!!.findViewById<ImageView>(R.id.iv_avatar).setImageResource(R.drawable.ic_guide_header_dog)
                view!!.findViewById<ThemeColorButton>(R.id.btn_type).setText(getString(R.string.string_dogdog))
                val categoryColor = Color.parseColor("#FFCF41")
                view!!.findViewById<ThemeColorButton>(R.id.btn_type).setBackgroundColor(categoryColor)
            }
            "232" -> {
                view!!.findViewById<ImageView>(R.id.iv_bg).setImageResource(R.drawable.bg_guide_pink)
                view!!.findViewById<ImageView>(R.id.iv_avatar).setImageResource(R.drawable.ic_guide_header_other)
                view!!.findViewById<ThemeColorButton>(R.id.btn_type).setText(getString(R.string.string_other))
                val categoryColor = Color.parseColor("#97C7FB")
                view!!.findViewById<ThemeColorButton>(R.id.btn_type).setBackgroundColor(categoryColor)
            }
        }

        // Built once with the ppType read at setup, so the list follows the category the model
        // held then.
        varietyListDialog = PetVarietyListDialog(mContext, guidePetActivity.model.ppType)
        varietyListDialog.onItemClick = {
            view!!.findViewById<TextView>(R.id.tv_type).text = it.name
            typeId = it.id
            guidePetActivity.model.typeId = it.id
            guidePetActivity.model.typeName = it.name
        }
        view!!.findViewById<BJSConsLayout>(R.id.rl_select).setOnClickListener {
            varietyListDialog.show()
        }
    }

    override fun nextStep(): Boolean {
        if (typeId.isEmpty()) {
            Toast.makeText(requireActivity(), "请选择宠物品种", Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }
}
