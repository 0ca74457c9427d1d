/*
 * On each broadcast it receives, it logs a click, records the OpenNotification analytics event,
 * then has PackUtil open this app's own package.
 */
package com.pritarix.meet

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.pritarix.lib.utils.EventAnalyticsUtil
import com.pritarix.lib.utils.LiveEvent

class NotificationClickReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        Log.i("NotificationClickReceiver","userClick:我被点击啦！！！ ")
        EventAnalyticsUtil.logEvent(LiveEvent.OpenNotification)
        PackUtil.openPackage(context,context?.packageName)
    }
}
