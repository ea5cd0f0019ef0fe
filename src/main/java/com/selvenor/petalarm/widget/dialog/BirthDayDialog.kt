/*
 * Shows a birthday card with a pet's round avatar and name, closed by the close icon or by a touch
 * outside. The constructor only builds and binds the view. setPetData fills in the avatar and name
 * from a PetBean afterwards.
 */
package com.selvenor.petalarm.widget.dialog

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.selvenor.petalarm.R
import module.bean.PetBean
import module.util.image.ImageManager
import module.widget.dialog.DialogWrapperKotlin

class BirthDayDialog(context: Activity):DialogWrapperKotlin(context) {

    @BindView(R.id.layout_birthday)
    lateinit var consLayout:ConstraintLayout

    @BindView(R.id.ivPetAvatar)
    lateinit var ivAvatar:ImageView

    @BindView(com.torvivan.keepPet.R.id.tvPetName)
    lateinit var tvName:TextView

    @BindView(R.id.ivClose)
    lateinit var ivClose:ImageView


    init {
        val view = View.inflate(context, R.layout.dialog_birthday, null)

        ButterKnife.bind(this,view)
        contentView(view)
            .width(1f)
            .height(1f)
            .canceledOnTouchOutside(true)

        // The close icon dismisses directly, with no callback to the caller.
        ivClose.setOnClickListener { dismiss() }
    }

    /**
     * Relies on the views the constructor already bound. The avatar is loaded as a circle by
     * ImageManager, and the name is set directly.
     */
    fun setPetData(bean: PetBean){
        ImageManager.loadCircleImage(bean.avatar,ivAvatar)
        tvName.text = bean.name
    }
}
