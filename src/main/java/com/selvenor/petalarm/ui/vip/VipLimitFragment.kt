/*
 * Shows the user's avatar, nickname, level and VIP badge from SharedPreferencesUtil, plus a usage
 * bar and text that the host fills by calling setData. The userProfile request runs behind a
 * progress dialog, and its errors are printed and toasted. For VIP users, setVip replaces the bar
 * with a full one and the unlimited label. setVip runs at the end of initData, on each
 * event_bus_vip message (useEventBus returns true) and from setData.
 */
package com.selvenor.petalarm.ui.vip

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import butterknife.OnClick

import com.selvenor.petalarm.R

import module.base.BaseFragment
import module.ext.isVip
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.rxDialog
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.util.SharedPreferencesUtil
import module.util.image.ImageManager

import org.jetbrains.anko.startActivity

/**
 * VIP及各种限额fragment
 */
class VipLimitFragment : BaseFragment() {

    @OnClick(R.id.btnVip)
    fun onClick(v: View) {
        when (v.id) {
            com.torvivan.keepPet.R.id.btnVip -> {
                requireActivity().startActivity<VipActivity>()
            }
        }
    }

    override fun onMsgReceived(msg: String) {
        when (msg) {
            "event_bus_vip" -> {
                setVip()
            }
        }
    }

    /**
     * Needs the fragment's view to exist, since every lookup below is forced with !! and throws if
     * the view or the id is missing.
     */
    override fun initData(view: View?, savedInstanceState: Bundle?) {
        super.initData(view, savedInstanceState)
        getApi()
            .userProfile()
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .compose(rxDialog(mContext))
            .subscribe({

            }, {
                it.printStackTrace()
                it.message?.myToast()
            })


        ImageManager.loadCircleImage(SharedPreferencesUtil["avatar"] as String?, this.view?.findViewById(R.id.ivAvatar))
        this.view?.findViewById<TextView>(R.id.tvName)!!.text = SharedPreferencesUtil["nickname"] as CharSequence?
        this.view?.findViewById<ImageView>(R.id.ivVip)!!.setImageResource(if (isVip()) R.drawable.ic_vip_yes else R.drawable.ic_vip_no)
        this.view?.findViewById<ImageView>(R.id.ivVipBg)!!.setImageResource(if (isVip()) R.drawable.icon_vip_yes_bg else R.drawable.icon_vip_no_bg)
        this.view?.findViewById<TextView>(R.id.tvLevel)!!.text = "lv." + SharedPreferencesUtil["level"]
        this.view?.findViewById<TextView>(R.id.btnVip)!!.run {
            // Non-VIP users see the join button, labelled from the btn_vip argument; the label is
            // null when no arguments or no such key were given.
            visibility = if (isVip()) View.GONE else View.VISIBLE
            text = arguments?.getString("btn_vip")
        }
        setVip()
    }

    private fun setVip() {
        if (isVip()) {
            view?.findViewById<ProgressBar>(R.id.pbLimit)!!.run {
                // Any equal max and progress draw a full bar; 10 and 10 is just one such pair.
                max = 10
                progress = 10
            }
            view?.findViewById<TextView>(R.id.tvLimit)!!.text = "无限量"
        }
    }

    /**
     * @param used 已使用容量
     * @param usable 总容量
     * @param unit 容量单位
     */
    fun setData(used: Long, usable: Long, unit: String, usedShow: Float = -1f) {
        // Example: setData(30, 100, "MB") sets the bar to 30 of 100 and the text to 30MB/100MB;
        // with usedShow 2.5 the text reads 2.5MB/100MB while the bar still uses 30.
        if (!isVip()) {
            view?.findViewById<ProgressBar>(R.id.pbLimit)!!.run {
                max = usable.toInt()
                progress = used.toInt()
            }
            view?.findViewById<TextView>(R.id.tvLimit)!!.text = "${if (usedShow >= 0) {
                usedShow
            } else {
                used
            }}${unit}/${usable}$unit"
        } else {
            // For VIP users the passed numbers are ignored and the full unlimited bar stays.
            setVip()
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_vip_limit
    }

    override fun useEventBus(): Boolean {
        return true
    }
}
