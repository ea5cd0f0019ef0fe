package com.selvenor.petalarm.ui.walk

import android.Manifest
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.selvenor.petalarm.R
import com.tbruyelle.rxpermissions2.RxPermissions

import module.base.BaseActivity
import module.ext.ioScheduler
import module.ext.myToast
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.DataUtil

import org.jetbrains.anko.startActivity

/**
 * The walk home: today's and all walks' distance (walkHome), the start button (asks for the
 * location, then WalkingActivity) and the entries to the history and the ranking.
 */
class WalkHomeActivity : BaseActivity() {

    companion object {
        /**
         * 30 * 1000L gives 30,000 as a Long, which is 30 seconds in milliseconds.
         */
        private const val LOCATION_INTERVAL = 30 * 1000L
    }

    override fun getContentViewId(): Int = R.layout.activity_walk_home

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("遛宠")
        findViewById<View>(R.id.btnWalkStart).setOnClickListener {
            RxPermissions(this).request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(PermissionListConsumer(this))
        }
        findViewById<View>(R.id.btnWalkList).setOnClickListener { startActivity<WalkListActivity>() }
        findViewById<View>(R.id.btnWalkRank).setOnClickListener { startActivity<WalkRankActivity2>() }
    }

    // Reloaded on each return, so a walk just saved counts at once.
    override fun onResume() {
        super.onResume()
        getData()
    }

    override fun getData() {
        getApi().walkHome()
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .subscribe({
                findViewById<TextView>(R.id.tvWalkToday).text = km(it.today_distance)
                findViewById<TextView>(R.id.tvWalkTotal).text = "${it.walk_days} days, ${km(it.walk_distance)}"
            }, {
                it.printStackTrace()
                it.message?.let { msg -> myToast(msg) }
            })
    }

    private fun km(meters: Double) = DataUtil.scaleDoubleString(meters / 1000.0, 2).toString() + "km"
}
