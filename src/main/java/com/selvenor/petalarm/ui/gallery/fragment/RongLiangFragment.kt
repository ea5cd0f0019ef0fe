/*
 * Loads the user profile once, only when logged in, and fills in the storage view from it. Level 1
 * users get a full bar with unlimited-capacity text. Other users get a used/remaining label, a bar
 * filled by usage, and a button to VipActivity. setupProgressBar colours the bar and moves the
 * ivProgress marker. The 100% case pins the marker to the bar's end, and other values offset it
 * after layout. isEnough records whether storage is still available.
 */
package com.selvenor.petalarm.ui.gallery.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.vip.VipActivity
import com.selvenor.petalarm.widget.ColorManager

import kotlinx.android.synthetic.main.fragment_rongliang.*

import module.base.BaseFragment
import module.bean.UserProfileBean
import module.ext.dp2px
import module.ext.ioScheduler
import module.ext.isLogin
import module.net.getApi
import module.net.exception.ErrorTransformer

import org.jetbrains.anko.internals.AnkoInternals

class RongLiangFragment : BaseFragment() {

    /**
     * Stays true when not logged in or when the request fails, because updateUI never runs then.
     */
    var isEnough = true

    override fun useEventBus(): Boolean = true

    override fun getContentViewId(): Int = R.layout.fragment_rongliang

    override fun initData(view: View, savedInstanceState: Bundle?) {
        super.initData(view, savedInstanceState)
        if (isLogin()) {
            getApi().userProfile()
                    .compose(ioScheduler())
                    .compose(ErrorTransformer())
                    .subscribe({ bean ->
                        updateUI(bean)
                    }, {
                        // On failure the error is only printed, so the views keep their layout
                        // defaults.
                        it.printStackTrace()
                        it.message
                    })
        }
    }

    private fun updateUI(bean: UserProfileBean) {
        if (bean.level == 1) {
            showVipProgress()
            isEnough = true
        } else {
            showStorageProgress(bean)
            tvGoVIP.setOnClickListener {
                AnkoInternals.internalStartActivity(requireActivity(), VipActivity::class.java, arrayOf<Pair<String, Any?>>())
            }
            // False only when used ≥ space and used is nonzero. For example, 500/500 gives false,
            // while 0/0 gives true.
            isEnough = !(bean.shiyong >= bean.kongjian && bean.shiyong != 0L)
        }
    }

    private fun showVipProgress() {
        tvTitle.text = getString(R.string.string_vip_wuxianrongliang)
        tvDes.text = getString(R.string.string_you_are_vip_now)
        ivCat.visibility = View.GONE
        tvCharge.text = getString(R.string.string_vip_wuxianrongliang)
        setupProgressBar(100f)
    }

    @SuppressLint("SetTextI18n")
    private fun showStorageProgress(bean: UserProfileBean) {
        // Zero space returns before the label or bar are touched.
        if (bean.kongjian == 0L) {
            return
        }
        val kongjian = bean.kongjian
        val shiyong = bean.shiyong

        // Used MB keeps decimals, but remaining MB uses integer division. For example, 2,500,000
        // of 10,000,000 bytes shows "2.5MB" used and "7MB" remaining.
        val usedMB = shiyong / (1000.0 * 1000)
        val error = (kongjian / (1000 * 1000))
        tvKongJian.text = "已用${usedMB}MB/剩余${(kongjian - shiyong).coerceAtLeast(0L) / (1000 * 1000)}MB"

        // Space below 1,000,000 bytes becomes 0 MB, so skipping here avoids dividing by zero.
        if (error == 0L) {
            return
        }

        // For example, 2.5 / 10 × 100 = 25.
        val percent = usedMB / error * 100
        setupProgressBar(percent.toFloat())
    }

    private fun setupProgressBar(progress: Float) {
        progressBar.apply {
            setBackgroundColor(ColorManager.zhuse4)
            setProgressBarColor(ColorManager.zhuse)
            setProgress(progress)
        }

        // Only exactly 100 takes this branch; values above 100 use the margin path.
        if (progress == 100f) {
            val params = ivProgress.layoutParams as ConstraintLayout.LayoutParams
            params.startToStart = -1
            params.endToEnd = progressBar.id
            ivProgress.layoutParams = params
        } else {
            // Posted so rootView.width is measured. For example, width 1000 and progress 25 give a
            // margin of 250 minus half of dp2px(32).
            rootView.post {
                val params = ivProgress.layoutParams as ConstraintLayout.LayoutParams
                params.leftMargin = (rootView.width * progress / 100f).toInt() - dp2px(32f) / 2
                ivProgress.layoutParams = params
            }
        }
    }


}
