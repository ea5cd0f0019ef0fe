/*
 * Registers the walk and alarm notification channels and posts reminder notifications through a
 * context wrapper. On Android O and later, construction creates both channels, each with default
 * importance, Do Not Disturb bypass, no light and no vibration. notify(id, title, body) builds an
 * alarm-channel notification whose tap opens the main screen with the plan screen on top of it.
 * The other overload posts a notification the caller has already built.
 */
package module.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.torvivan.keepPet.R
import com.selvenor.petalarm.ui.main.MainActivity
import com.selvenor.petalarm.ui.plan.PlanMainActivity
import org.jetbrains.anko.intentFor

class NotificationHelper(ctx: Context) : ContextWrapper(ctx) {

    companion object {
        val WALK_CHANNEL = "walk"
        val ALARM_CHANNEL = "alarm"
        val DEFAULT_CHANNEL = "default"

        /**
         * Notification channels exist only from API 26. Below that, the builder ignores the
         * channel id and uses its own settings.
         */
        fun moreThanO(): Boolean {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        }
    }

    /**
     * The system service is fetched on first use, which happens during init.
     */
    private val manager: NotificationManager by lazy {
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    init {
        if (moreThanO()) {
            val walkChannel =
                NotificationChannel(WALK_CHANNEL, "遛宠", NotificationManager.IMPORTANCE_DEFAULT)
            walkChannel.setBypassDnd(true)
            walkChannel.enableLights(false)
            walkChannel.enableVibration(false)//关闭震动
            walkChannel.setVibrationPattern(longArrayOf(0))
            walkChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            manager.createNotificationChannel(walkChannel)
        }
        if (moreThanO()) {
            val alarmChannel =
                    NotificationChannel(ALARM_CHANNEL, "提醒", NotificationManager.IMPORTANCE_DEFAULT)
            alarmChannel.setBypassDnd(true)/*勿扰模式是否可以突破*/
            alarmChannel.enableLights(false)//关闭指示灯
            alarmChannel.enableVibration(false)//关闭震动
            alarmChannel.setVibrationPattern(longArrayOf(0))
            alarmChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            manager.createNotificationChannel(alarmChannel)
        }

    }

    /**
     * 发送Notify消息
     * @param id
     * 标识
     * @param title
     * 通知标题
     * @param body
     * 通知内容
     */
    fun notify(id: Int, title: String, body: String) {
        // On O and later, the channel settings decide light, vibration and importance, so
        // setDefaults and setPriority take effect only on older versions.
        val builder =
            NotificationCompat.Builder(applicationContext, ALARM_CHANNEL)
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setTicker(title)
                .setChannelId(ALARM_CHANNEL)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_VIBRATE or Notification.DEFAULT_LIGHTS)//震动与指示灯
                .setPriority(if (moreThanO()) NotificationManager.IMPORTANCE_HIGH else NotificationCompat.PRIORITY_HIGH)
        // 点击通知时先打开主页，再打开计划页
        val intent = intentFor<MainActivity>()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // getActivities launches these intents as a back stack: the last one is shown, and
        // pressing back returns to the main screen beneath it.
        val intents = arrayOf(
            intent,
                intentFor<PlanMainActivity>()
        )
        // Request code 0 with FLAG_UPDATE_CURRENT means every notification from here shares one
        // PendingIntent, and each call replaces its intents.
        val pendingIntent: PendingIntent =
            PendingIntent.getActivities(applicationContext, 0, intents, PendingIntent.FLAG_UPDATE_CURRENT)
        builder.setContentIntent(pendingIntent)

        // Posting again with the same id replaces the earlier notification instead of adding one.
        manager.notify(id, builder.build())
    }

    fun notify(id: Int, notifi: Notification) {
        manager.notify(id, notifi)
    }

}
