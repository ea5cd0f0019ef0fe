/*
 * A tip dialog at 93% of the window width that shows a title, a message, and either a
 * confirm/cancel pair or a single confirm button. Views are bound in init, so the setters work
 * right after construction. All three buttons route to onClick, which notifies the optional
 * listener and then dismisses.
 */
package com.selvenor.petalarm.widget.dialog

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.selvenor.petalarm.R

import module.widget.dialog.DialogWrapperKotlin

class PetTipDialog constructor(val context: Context) : DialogWrapperKotlin(context) {

    @BindView(R.id.tv_confirm)
    lateinit var btnConfirm: TextView
    @BindView(R.id.tv_confirm_only)
    lateinit var btnOnlyConfirm: TextView
    @BindView(R.id.tv_cancel)
    lateinit var btnCancel: TextView
    @BindView(R.id.tv_title)
    lateinit var tvTitle: TextView
    @BindView(R.id.tv_content)
    lateinit var tvContent: TextView
    @BindView(R.id.ll_two_button)
    lateinit var llTwoButton: LinearLayout

    /**
     * Optional. Without a listener, any button just dismisses the dialog.
     */
    private var listener: OnClickListener? = null


    init {
        val tipView = View.inflate(context, R.layout.dialog_tip, null)
        ButterKnife.bind(this, tipView)
        contentView(tipView).width(0.93f)
    }

    fun setClickListener(listener: OnClickListener) {
        this.listener = listener
    }

    /**
     * Shows exactly one of the two button layouts. buttonContent only changes the single button's
     * label and is ignored in two-button mode.
     */
    fun setOnlyConfirm(isOnlyConfirm: Boolean, buttonContent : String = "确定") {
        if (isOnlyConfirm) {
            llTwoButton.visibility = View.GONE
            btnOnlyConfirm.visibility = View.VISIBLE
            btnOnlyConfirm.text = buttonContent
        } else {
            llTwoButton.visibility = View.VISIBLE
            btnOnlyConfirm.visibility = View.GONE
        }
    }

    fun setTipTitle(title: String) {
        tvTitle.text = title
    }

    fun setTipContent(content: String) {
        tvContent.text = content
    }

    @OnClick(R.id.tv_confirm, R.id.tv_cancel, R.id.tv_confirm_only)
    fun onClick(view: View) {
        when (view.id) {
            R.id.tv_confirm -> {
                // The listener runs before dismiss, so it still sees the dialog as showing.
                listener?.onConfirm()
                dismiss()
            }

            R.id.tv_cancel -> {
                listener?.onCancel()
                dismiss()
            }

            R.id.tv_confirm_only -> {
                // The single button reports onConfirm just like the two-button confirm, so
                // listeners cannot tell them apart.
                listener?.onConfirm()
                dismiss()
            }
        }
    }

    interface OnClickListener {
        fun onConfirm()

        fun onCancel()
    }
}
