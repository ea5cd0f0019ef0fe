/*
 * Confirms applying a decoration for the user. type picks the request, with 1 calling
 * savePendants, 2 saveCards and 3 saveBacks, and also sets whether the rl_bg layer shows. Callers
 * construct the dialog, pass the item id and image URL with setId and setUrl, then call updateUI
 * to load the stored "userHeader" avatar and the item image. If the stored "vip" flag is true,
 * applying sends the save request on the io scheduler and, on success, shows a toast and posts
 * "event_bus_user_info_change" on EventBus. Otherwise the user is sent to VipActivity instead.
 */
package com.selvenor.petalarm.ui.user.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.ButterKnife
import butterknife.OnClick
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.vip.VipActivity
import module.ext.ioScheduler
import module.ext.myToast
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.util.SharedPreferencesUtil
import module.util.image.ImageManager
import module.widget.dialog.DialogWrapperKotlin
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

/**
 * listener is optional and is notified only on a type-1 success, with the id and pendant URL.
 */
class PendantsDialog(val context: Context, val type: Int, val listener: OnSettingListener? = null) : DialogWrapperKotlin(context) {

    private var ivPendant: ImageView? = null
    private var pendantUrl: String? = null
    private var ivHeader: ImageView? = null
    private var tvApply: TextView? = null
    private var id: String? = null
    private var isVip: Boolean = false

    init {
        val view = View.inflate(context, R.layout.dialog_to_open_vip, null)
        // Binding hooks the @OnClick handler to tvCancel and tvApply in the inflated view; without
        // it neither button responds.
        ButterKnife.bind(this, view)
        this.contentView(view).width(0.9f)
        ivPendant=view.findViewById(com.torvivan.keepPet.R.id.ivPendants)
        ivHeader=view.findViewById(R.id.ivHeader)
        tvApply=view.findViewById(R.id.tvApply)
        // The VIP flag is read once here, defaulting to false; upDateVip can replace it later.
        isVip=SharedPreferencesUtil.get("vip",false) as Boolean

        val rlBg=view.findViewById<RelativeLayout>(R.id.rl_bg)
        // This runs after tvApply is found, so the button label matches the flag from the start.
        upDateVip(isVip)
        // Type 1 shows rl_bg, and types 2 and 3 hide it while keeping its space; any other type
        // leaves the layout's own visibility.
        when(type){
            1->{rlBg.visibility=View.VISIBLE}
            2->{rlBg.visibility=View.INVISIBLE}
            3->{rlBg.visibility=View.INVISIBLE}
        }
    }

    fun setUrl(pendantUrl: String) {
        this.pendantUrl = pendantUrl
    }

    fun setId(id: String) {
        this.id = id
    }

    /**
     * Call this after setUrl so the pendant image has a URL to load.
     */
    fun updateUI() {
        ImageManager.loadCircleImage(SharedPreferencesUtil.get("userHeader",""), ivHeader)
        ImageManager.load(pendantUrl, ivPendant)
    }

    @OnClick(R.id.tvCancel, R.id.tvApply)
    fun onClick(view: View) {
        when (view.id) {
            R.id.tvCancel -> {
                this.dismiss()
            }
            R.id.tvApply -> {
                // The dialog closes before open runs, so the request, the toast or the VipActivity
                // launch happens after it is gone.
                this.dismiss()
                open()
            }
        }
    }

    private fun open() {
        if (isVip) {
            // If setId was never called, a VIP apply sends nothing.
            id?.let { setPendants(it) }
        }else{
            context.startActivity<VipActivity>()
        }
    }

    private fun setPendants(id: String) {
        when (type) {
            1 -> {
                // ErrorTransformer is applied before subscribing, and doFinally dismisses after
                // either outcome.
                getApi().savePendants(id).compose(ioScheduler()).compose(ErrorTransformer()).doFinally { dismiss() }
                        .subscribe ({

                            myToast("设置成功")
                            // pendantUrl is asserted non-null, so setUrl must have been called
                            // before a type-1 save succeeds.
                            listener?.onSetSuccess(id,pendantUrl!!)
                            // All three types post this same event string on success.
                            EventBus.getDefault().post("event_bus_user_info_change")
                        }, {
                            it.printStackTrace()
                            // The stack trace is always printed, but a toast appears only when the
                            // error carries a message.
                            it.message?.let { msg -> myToast(msg) }
                            dismiss()
                        })
            }
            2 -> {
                getApi().saveCards(id).compose(ioScheduler()).compose(ErrorTransformer()).doFinally{ dismiss() }
                        .subscribe (
                            {
                                myToast("设置成功")
                                EventBus.getDefault().post("event_bus_user_info_change")
                                },
                                {
                                    it.printStackTrace()
                                    it.message?.let { msg -> myToast(msg) }
                                    dismiss()
                                }
                        )
            }
            3 -> {
                getApi().saveBacks(id).compose(ioScheduler()).compose(ErrorTransformer()).doFinally {
                            dismiss()
                        }.subscribe (
                            {
                                myToast("设置成功")
                                EventBus.getDefault().post("event_bus_user_info_change")
                            },
                                {
                                    it.printStackTrace()
                                    it.message?.let { msg -> myToast(msg) }
                                    dismiss()
                                }
                        )
            }
            else -> {
            }
        }
    }

    /**
     * This sets both the flag that open checks and the apply button's label, so the two stay in
     * step.
     */
    fun upDateVip(isVip: Boolean) {
        this.isVip = isVip
        if (isVip) {
            tvApply?.text = context.getString(R.string.string_apply)
        }else
        {
            tvApply?.text = context.getString(R.string.string_open_vip)
        }
    }

    /**
     * Callers implement this when they need the chosen id and URL after a type-1 save.
     */
    interface OnSettingListener {
        fun onSetSuccess(id: String, pendantUrl: String)
    }

}
