/*
 * Shows one walk: the "key_id" int extra (0 when absent) is sent to walkDetail behind a progress
 * dialog. The start time, distance and duration then fill three text views, and failures are
 * printed and toasted.
 */
package com.selvenor.petalarm.ui.walk

import android.os.Bundle
import android.widget.TextView

import com.selvenor.petalarm.R

import module.base.BaseActivity
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.rxDialog
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.DataUtil
import module.util.TimeUtil

/**
 * One saved walk (extra "key_id"): its start, distance and time, from walkDetail.
 */
class WalkDetailActivity : BaseActivity() {

    override fun getContentViewId(): Int = R.layout.activity_walk_detail

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("遛宠详情")
        getData()
    }

    override fun getData() {
        getApi().walkDetail(intent.getIntExtra("key_id", 0))
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .compose(rxDialog(mContext))
            .subscribe({
                // start_at is in seconds; multiplying by 1000L turns it into the milliseconds the
                // formatter takes, computed as a Long.
                findViewById<TextView>(R.id.tvWalkStart).text = TimeUtil.long2String("yyyy/MM/dd HH:mm", it.start_at * 1000L)
                // Metres to kilometres: a distance of 2345 becomes 2.345 before scaling to two
                // decimal places.
                findViewById<TextView>(R.id.tvWalkDistance).text = DataUtil.scaleDoubleString(it.distance / 1000.0, 2).toString() + "km"
                findViewById<TextView>(R.id.tvWalkDuration).text = TimeUtil.formatHHmmss(it.seconds)
            }, {
                it.printStackTrace()
                it.message?.let { msg -> myToast(msg) }
            })
    }
}
