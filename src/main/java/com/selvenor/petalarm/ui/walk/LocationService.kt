/*
 * Records a pet walk in a foreground service. LocationManager fixes feed onLocation, which grows
 * the trail and the distance while the walk runs. A one-second handler tick posts the duration and
 * saves the walk through DbHelper. Commands arrive as EventBus strings, or as the "command" extra
 * when the service is started; start and pause switch isRunning, the tick and location updates
 * together. Duration comes from elapsedRealtime, and baseTime is shifted so paused time is left
 * out. A repeating alarm broadcasting GUARD_ACTION is set by start and by onStartCommand and
 * cancelled by stop. The static instance lets other code query the walk through get and isRunning.
 */
package com.selvenor.petalarm.ui.walk

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Handler
import android.os.IBinder
import android.os.SystemClock

import androidx.core.app.NotificationCompat

import com.alibaba.fastjson.JSON
import com.selvenor.petalarm.R
import com.selvenor.petalarm.manager.LocationManager
import com.selvenor.petalarm.ui.main.MainActivity
import com.selvenor.petalarm.ui.walk.amap.NotiService
import com.selvenor.petalarm.ui.walk.amap.WifiAutoCloseDelegate

import module.base.App
import module.bean.LocationBean
import module.dao.DbHelper
import module.dao.WalkDaoBean
import module.util.NotificationHelper

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.intentFor

class LocationService : NotiService() {
    /**
     * Wall-clock milliseconds of the first start, kept across pauses; divided by 1000, it is the
     * key of the saved walk row.
     */
    var walkStartTime: Long = 0
    /**
     * elapsedRealtime at the last stop(); 0 means the walk has not yet paused, which is how
     * start() picks a fresh baseTime.
     */
    private var pauseTime: Long = 0
    var isRunning = false
    var distanceInMeter: Int = 0
    val locationList: MutableList<LocationBean> = mutableListOf()
    private lateinit var locationManager: LocationManager
    /**
     * elapsedRealtime origin chosen so that now minus baseTime is the running time, with pauses
     * excluded.
     */
    private var baseTime: Long = 0
    private var firstCount = 1
    private var guardIntent: PendingIntent? = null
    /**
     * The first onStartCommand registers for events and goes foreground; later calls only restart
     * location updates.
     */
    private var isFirst = true
    val handler = Handler()

    companion object {
        // Set in onCreate and cleared on cancel and in onDestroy.
        var instance: LocationService? = null
        // 2 * 60 * 60 = 7200 seconds: a walk that reaches two hours stops itself (startTick).
        private const val MAX_DURATION = 2 * 60 * 60
        const val GUARD_ACTION = "LOCATION_CLOCK"
        const val COMMAND_START = "start"
        const val COMMAND_STOP = "stop"
        const val COMMAND_PAUSE = "pause"
        const val COMMAND_CANCEL = "cancel"

        fun get(): LocationService? {
            return instance
        }

        fun isRunning(): Boolean {
            return get()?.isRunning == true
        }
    }

    /**
     * 是否需要自动关闭wifi
     */
    private var mIsWifiCloseable = false
    private val mWifiAutoCloseDelegate = WifiAutoCloseDelegate()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgReceived(msg: String) {
        when (msg) {
            COMMAND_START -> {
                // Only the first start stamps the walk, so a resume after pause keeps the same
                // start time and saved row.
                if (walkStartTime == 0L) {
                    walkStartTime = System.currentTimeMillis()
                }
                locationManager.startLocate()
                start()
                startGuard()
            }
            COMMAND_PAUSE -> {
                // Pause keeps the trail, distance and times, so a later start resumes the same
                // walk.
                stop()
            }
            // stop() runs first, so pauseTime is set and getDuration in the posted bean is frozen.
            // A walk that has reached MAX_DURATION is a forced stop.
            COMMAND_STOP -> {
                stop()
                EventBus.getDefault().post(WalkCompleteBean(walkStartTime, getDuration(), distanceInMeter, locationList,
                    getDuration() >= MAX_DURATION))
            }
            COMMAND_CANCEL -> {
                instance = null
                stop()
                stopSelf()
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        locationManager = LocationManager(this) { lat, lng -> onLocation(lat, lng) }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Registers App.get() as a subscriber once, and onDestroy unregisters it again.
        if (!EventBus.getDefault().isRegistered(App.get())) {
            EventBus.getDefault().register(App.get())
            EventBus.builder().throwSubscriberException(false).build()
        }

        // Wi-Fi auto-close is set up only when the delegate reports it useful.
        if (mWifiAutoCloseDelegate.isUseful(applicationContext)) {
            mIsWifiCloseable = true
            mWifiAutoCloseDelegate.initOnServiceStarted(applicationContext)
        }

        if (isFirst) {
            isFirst = false
            EventBus.getDefault().register(this)
            showNotification()
        } else {
            locationManager.startLocate()
        }
        // The walking screen starts the service with the start command, which the service would
        // otherwise miss while it is not yet registered.
        if (intent?.getStringExtra("command") == COMMAND_START) {
            onMsgReceived(COMMAND_START)
        }
        // Cancels the alarm set earlier before setting a fresh one, so repeated start commands
        // leave a single schedule.
        stopGuard()
        startGuard()
        return super.onStartCommand(intent, flags, startId)
    }

    private fun isSameLocation(lat: Double, lng: Double): Boolean {
        if (locationList.isEmpty()) return false
        // Only the last point is compared, and only for exact equality, so returning to an earlier
        // spot still adds a point.
        return locationList[locationList.size - 1].run {
            lat == la && lng == lo
        }
    }

    /**
     * A new position while walking: the straight-line metres from the last point are added to
     * the distance and the point joins the trail. Repeats of the last point are skipped.
     */
    private fun onLocation(lat: Double, lng: Double) {
        if (!isRunning || isSameLocation(lat, lng)) return
        if (locationList.isNotEmpty()) {
            val last = locationList[locationList.size - 1]
            val result = FloatArray(1)
            Location.distanceBetween(last.la, last.lo, lat, lng, result)
            // distanceBetween writes metres into result[0]; toInt truncates, so a 12.9 m step adds
            // 12.
            distanceInMeter += result[0].toInt()
        }
        locationList.add(LocationBean().apply {
            la = lat
            lo = lng
        })
        if (EventBus.getDefault().hasSubscriberForEvent(WalkLocationBean::class.java)) {
            EventBus.getDefault().post(WalkLocationBean(walkStartTime, distanceInMeter, locationList))
        }
    }

    private fun showNotification() {
        val builder = NotificationCompat.Builder(applicationContext, NotificationHelper.WALK_CHANNEL)
        builder.setContentTitle("遛宠进行中...")
        builder.setContentText("请不要杀死app，否则遛宠活动无法记录")
        builder.setSmallIcon(R.drawable.ic_notification)
        builder.setChannelId(NotificationHelper.WALK_CHANNEL)
        builder.setAutoCancel(false)
        builder.setSound(null)
        builder.setVibrate(null)
        builder.setOnlyAlertOnce(true)
        if (NotificationHelper.moreThanO())
            builder.priority = NotificationManager.IMPORTANCE_HIGH
        else
            builder.priority = Notification.PRIORITY_HIGH
        val intent1 = intentFor<MainActivity>()
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val intent2 = intentFor<WalkHomeActivity>()
        val intent3 = intentFor<WalkingActivity>()
        // Tapping opens MainActivity, WalkHomeActivity and WalkingActivity as one back stack, with
        // WalkingActivity on top.
        val pendingIntent = PendingIntent.getActivities(
            this,
            0,
            arrayOf(intent1, intent2, intent3),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        builder.setContentIntent(pendingIntent)
        val notification = builder.build()
        NotificationHelper(this).notify(21, notification)
        // The same id, 21, is used for notify and startForeground, so both refer to a single
        // notification.
        startForeground(21, notification)
    }

    private fun startGuard() {
        val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(GUARD_ACTION)
        guardIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        // The first broadcast fires at once, then every 60000 ms, until stopGuard cancels it.
        alarmManager.setRepeating(
            AlarmManager.RTC_WAKEUP,
            System.currentTimeMillis(),
            (1000 * 60).toLong(),
            guardIntent
        )
    }

    private fun stopGuard() {
        if (guardIntent != null) {
            (getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(guardIntent)
            guardIntent = null
        }
    }

    private fun start() {
        isRunning = true
        startTick()
        // Example in seconds: start at 1000 gives base 1000; a pause at 1300 freezes the duration
        // at 300. A resume at 1500 moves base to 1000 + (1500 - 1300) = 1200, so at 1600 the
        // duration is 400.
        if (pauseTime == 0L) {
            baseTime = SystemClock.elapsedRealtime()
        } else {
            baseTime += SystemClock.elapsedRealtime() - pauseTime
        }
    }

    private fun startTick() {
        // Once a second this posts the duration if anyone listens, saves the walk keyed by start
        // seconds, then reschedules itself, or at MAX_DURATION stops the walk as the user's stop
        // button does. stop() removes the chain.
        handler.postDelayed({
            if (EventBus.getDefault().hasSubscriberForEvent(WalkDurationBean::class.java)) {
                EventBus.getDefault().post(WalkDurationBean(walkStartTime, getDuration()))
            }
            DbHelper.insertOrReplaceWalk(
                WalkDaoBean(
                    walkStartTime / 1000,
                    distanceInMeter,
                    getDuration(),
                    JSON.toJSONString(locationList)
                )
            )
            if (getDuration() >= MAX_DURATION) EventBus.getDefault().post(COMMAND_STOP) else startTick()
        }, 1000)
    }

    private fun stop() {
        isRunning = false
        handler.removeCallbacksAndMessages(null)
        locationManager.stopLocate()
        // Freezes getDuration at this moment and tells the next start() how long the pause lasted.
        pauseTime = SystemClock.elapsedRealtime()
        stopGuard()
    }

    fun getDuration(): Int {
        // Before any start, baseTime and pauseTime are both 0, so the result is 0; otherwise
        // milliseconds are divided down to whole seconds.
        return if (isRunning) ((SystemClock.elapsedRealtime() - baseTime) / 1000).toInt()
        else ((pauseTime - baseTime) / 1000).toInt()
    }

    override fun onDestroy() {
        super.onDestroy()
        instance = null
        // The completion string is posted before this service unregisters from the bus.
        EventBus.getDefault().post("event_bus_walk_complete")
        stopForeground(true)
        handler.removeCallbacksAndMessages(null)
        locationManager.onDestroy()
        EventBus.getDefault().unregister(this)
        stopGuard()
        if (EventBus.getDefault().isRegistered(App.get())) {
            EventBus.getDefault().unregister(App.get())
        }
    }

    class WalkCompleteBean(
        @JvmField var walkStartTime: Long,
        @JvmField var durationInSecond: Int,
        @JvmField var distanceInMeter: Int,
        @JvmField var locationList: List<LocationBean>,
        @JvmField var forceStop: Boolean = false
    )

    /**
     * Posted after each accepted location fix, but only when something subscribes to it.
     */
    class WalkLocationBean(
        var walkStartTime: Long,
        var distanceInMeter: Int,
        var locationList: List<LocationBean>
    )

    /**
     * Posted by each tick when a subscriber exists, with the duration in whole seconds.
     */
    class WalkDurationBean(var walkStartTime: Long, var durationInSecond: Int)
}
