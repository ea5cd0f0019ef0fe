/*
 * The screen keeps no walk state of its own. Each event carries one value, and the other value is
 * read from the current LocationService instance. When no instance exists, that value falls back
 * to 0.
 */
package com.selvenor.petalarm.ui.walk

import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.selvenor.petalarm.R

import module.base.BaseActivity
import module.util.DataUtil
import module.util.TimeUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The running walk: starts LocationService, shows the time and distance it posts, and pauses,
 * continues or stops it through the commands it listens to. Stopping leads to App.complete.
 */
class WalkingActivity : BaseActivity() {

    override fun getContentViewId(): Int = R.layout.activity_walking

    override fun useEventBus(): Boolean = true

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("遛宠中")
        // START is sent only when the service is not already running, so reopening this screen
        // does not start it a second time.
        if (!LocationService.isRunning()) {
            ContextCompat.startForegroundService(this, Intent(this, LocationService::class.java)
                .putExtra("command", LocationService.COMMAND_START))
        }
        // Shows the current values at once when a service instance exists, without waiting for its
        // next event.
        LocationService.get()?.let { show(it.getDuration(), it.distanceInMeter) }
        findViewById<TextView>(R.id.btnWalkPause).setOnClickListener {
            // The running state is read before the command is posted. So a pause click relabels
            // the button to continue, and a click while not running relabels it to pause.
            val running = LocationService.isRunning()
            EventBus.getDefault().post(if (running) LocationService.COMMAND_PAUSE else LocationService.COMMAND_START)
            (it as TextView).text = if (running) "继续" else "暂停"
        }
        findViewById<TextView>(R.id.btnWalkStop).setOnClickListener {
            EventBus.getDefault().post(LocationService.COMMAND_STOP)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDuration(bean: LocationService.WalkDurationBean) {
        show(bean.durationInSecond, LocationService.get()?.distanceInMeter ?: 0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLocation(bean: LocationService.WalkLocationBean) {
        show(LocationService.get()?.getDuration() ?: 0, bean.distanceInMeter)
    }

    private fun show(seconds: Int, meters: Int) {
        findViewById<TextView>(R.id.tvWalkDuration).text = TimeUtil.formatHHmmss(seconds)
        // Meters are shown as kilometers, for example 1500 becomes 1.5 before being scaled to two
        // decimals.
        findViewById<TextView>(R.id.tvWalkDistance).text = DataUtil.scaleDoubleString(meters / 1000.0, 2).toString() + "km"
    }
}
