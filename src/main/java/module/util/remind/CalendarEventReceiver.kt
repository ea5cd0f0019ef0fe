/*
 * Reacts to a single broadcast action, the calendar event reminder, by posting a fixed-text,
 * auto-cancelling notification on a high-importance channel. Broadcasts with any other action are
 * ignored.
 */
package module.util.remind

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.torvivan.keepPet.R

/**
 * 日历事件提醒接收器
 */
class CalendarEventReceiver : BroadcastReceiver() {
    
    override fun onReceive(context: Context, intent: Intent) {
        // Compared as a plain string, so a null or different action shows nothing.
        if (intent.action == "android.intent.action.EVENT_REMINDER") {
            val uri = intent.data
            
            // 处理日历事件提醒：显示通知
            showNotification(context, "日历提醒", "您设置的提醒时间到了")
        }
    }
    
    /**
     * 显示通知
     */
    private fun showNotification(context: Context, title: String, message: String) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        
        // 创建通知渠道（Android 8.0及以上版本需要）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The id here must match the one given to the builder below; re-creating a channel
            // with an existing id does not add a second channel, so this can run on every
            // reminder.
            val channel = NotificationChannel(
                "calendar_reminders",
                "日历提醒",
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager.createNotificationChannel(channel)
        }
        
        // 创建通知
        val notification = NotificationCompat.Builder(context, "calendar_reminders")
            .setContentTitle(title)
            .setContentText(message)
            .setSmallIcon(R.drawable.ic_notification)
            .setAutoCancel(true)
            .build()
        
        // 显示通知
        notificationManager.notify(System.currentTimeMillis().toInt(), notification)
    }
}
