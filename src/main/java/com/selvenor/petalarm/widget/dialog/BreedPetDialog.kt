/*
 * Asks the user to confirm a breeding step and reports the answer as two numbers through
 * onItemClick. setType picks the stage, 1 for the pregnancy check and 2 for the birth outcome, and
 * then rewrites the title image, message and button labels. Commit and cancel only report the
 * choice, so closing is left to the caller or the close button.
 */
package com.selvenor.petalarm.widget.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.torvivan.keepPet.R
import module.widget.dialog.DialogWrapperKotlin

/**
 * 繁育确认窗口
 *
 */

class BreedPetDialog(context: Context) : DialogWrapperKotlin(context) {
    /**
     * Stage value returned as the first callback argument. It starts at 1, but the views keep
     * their layout text until setType runs.
     */
    private var mType = 1
    @BindView(com.selvenor.petalarm.R.id.ivTitle)
    lateinit var ivTitle: ImageView
    @BindView(com.selvenor.petalarm.R.id.tvContent)
    lateinit var tvContent: TextView
    @BindView(com.selvenor.petalarm.R.id.btnCommit)
    lateinit var btnCommit: TextView
    @BindView(R.id.btnCancel)
    lateinit var btnCancel: TextView

    /**
     * Called with (stage, choice), where choice is 1 for commit and 2 for cancel, e.g. cancelling
     * at stage 2 gives (2, 2).
     */
    var onItemClick: ((Int, Int) -> Unit)? = null

    init {

        val view = View.inflate(context, com.selvenor.petalarm.R.layout.dialog_breed_pet, null)

        butterknife.ButterKnife.bind(this,view)

        // Outside touches do not close this dialog, so it ends only through the close button or
        // the caller.
        contentView(view)
            .width(0.78f)
            .canceledOnTouchOutside(false)
    }

    @OnClick(com.selvenor.petalarm.R.id.btnClose, com.selvenor.petalarm.R.id.btnCommit, R.id.btnCancel)
    fun onClick(view: View) {
        when(view.id){
            com.selvenor.petalarm.R.id.btnClose->dismiss()
            com.selvenor.petalarm.R.id.btnCommit->{
                onItemClick?.invoke(mType,1)
            }
            R.id.btnCancel->{
                onItemClick?.invoke(mType,2)
            }
        }
    }

    fun setType(type:Int){
        this.mType = type
        upDataUI()
    }

    private fun upDataUI(){
        // A type other than 1 or 2 leaves the views unchanged, while mType still stores it and
        // later callbacks report it.
        when(mType){
            1 ->{
                ivTitle.setImageResource(com.selvenor.petalarm.R.drawable.ic_dialog_breed_examine)
                tvContent.text ="铲屎官日常温馨提示\n您的爱宠可以去医院检查怀孕了哟~"
                btnCommit.text = "确认怀孕"
                btnCancel.text = "怀孕失败"
            }
            2 ->{
                ivTitle.setImageResource(com.selvenor.petalarm.R.drawable.ic_breed_title_isbirty)
                tvContent.text = "铲屎官日常温馨提示\n爱宠是否安全生产"
                btnCommit.text = "安全生产"
                btnCancel.text = "生产失败"
            }
        }
    }


}
