/*
 * Receives push callbacks from the Rong push library, logs which channel (FCM or Rong) delivered
 * or was clicked, and reports through the Boolean result whether the event was consumed here.
 */
package com.pritarix.meet

import android.content.Context
import android.util.Log

import io.rong.push.PushType
import io.rong.push.notification.PushMessageReceiver
import io.rong.push.notification.PushNotificationMessage

class CustomPushMessageReceiver : PushMessageReceiver() {
    override fun onNotificationMessageArrived(
        context: Context,
        pushType: PushType,
        pushNotificationMessage: PushNotificationMessage
    ): Boolean {
        // Every branch of this method returns false, so the push type only decides which log line
        // is written.
        if (pushType === PushType.GOOGLE_FCM) {
            Log.i("rongIm.push", "google_fcm_arrived")
            return false
        } else if (pushType === PushType.RONG) {
            Log.i("rongIm.push", "rong_arrived")
        }

        return false
    }

    override fun onNotificationMessageClicked(
        context: Context,
        pushType: PushType,
        pushNotificationMessage: PushNotificationMessage
    ): Boolean {
        if (pushType === PushType.GOOGLE_FCM) {
            Log.i("rongIm.push", "GOOGLE_FCM_clicked")
            return false
        } else if (pushType === PushType.RONG) {
            Log.i("rongIm.push", "rong_clicked")
            // Only a clicked Rong push returns true; a clicked FCM push or any other push type
            // returns false.
            return true
        }
        return false
    }
}
