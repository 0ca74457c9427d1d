/*
 * Posts notifications that open MainActivity when tapped. init must run first because both show
 * methods use the cached manager with !!, and would throw NullPointerException before it. show
 * uses a low-importance channel and keys each notification by streamerId. showSystem uses a
 * high-importance channel with one fixed id.
 */
package com.pritarix.meet

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.pritarix.meet.activity.MainActivity

object NotificationUtil {

    /**
     * Null until init runs; shared by show and showSystem.
     */
    private var manager: NotificationManager? = null

    fun init(context: Context) {
        manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    fun show(
        context: Context,
        pushContent: String,
        pushTitle: String,
        streamerId: Int,
        headUrl: String,
        channelID: String = "private_chat"
    ) {
        // Channels exist only from Android O on; creating a channel whose id already exists keeps
        // its original importance rather than applying the new one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel =
                NotificationChannel(channelID, channelID, NotificationManager.IMPORTANCE_LOW)
            channel.enableLights(true)
            channel.enableVibration(true)
            channel.setShowBadge(true)
            manager!!.createNotificationChannel(channel)
        }
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        intent.setClass(context, MainActivity::class.java)
        // With the launcher action and category, the tap starts MainActivity in the way a
        // home-screen launch would.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
        // Both methods use request code 0 with an equal intent, so they share one PendingIntent;
        // FLAG_UPDATE_CURRENT refreshes it, and Android 12+ requires a mutability flag such as
        // FLAG_IMMUTABLE.
        val pendingIntent =
            PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val builder = NotificationCompat.Builder(context, channelID)
            .setContentTitle(pushTitle)
            .setContentText(pushContent)
            .setWhen(System.currentTimeMillis())
            .setSmallIcon(R.drawable.ic_notify_icon)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setPriority(4)
            .setDefaults(Notification.DEFAULT_ALL)
        val notification = builder.build()
        // streamerId is the notification id: two pushes for streamer 42 replace each other, while
        // pushes for 42 and 43 appear side by side.
        manager!!.notify(streamerId, notification)
    }

    fun showSystem(
        context: Context,
        pushContent: String,
        pushTitle: String,
        channelID: String = "msg_system"
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelID, channelID, NotificationManager.IMPORTANCE_HIGH)
            channel.enableLights(true)
            channel.enableVibration(true)
            channel.setShowBadge(true)
            manager!!.createNotificationChannel(channel)
        }
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        intent.setClass(context, MainActivity::class.java)
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
        val pendingIntent =
            PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val builder = NotificationCompat.Builder(context, channelID)
            .setContentTitle(pushTitle)
            .setContentText(pushContent)
            .setWhen(System.currentTimeMillis())
            .setCategory(Notification.CATEGORY_CALL)
            .setCategory(Notification.CATEGORY_MESSAGE)
            .setSmallIcon(R.drawable.ic_notify_icon)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setPriority(4)
            .setDefaults(Notification.DEFAULT_ALL)
        val notification = builder.build()
        // A fixed id means each system notice replaces the one before it.
        manager!!.notify(-1, notification)
    }
}
