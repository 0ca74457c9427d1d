// A stand-in for the RongCloud push SDK's PushMessageReceiver, written for this project.
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.rong.push.PushType;

/**
 * Hands the push broadcasts "io.rong.push.intent.MESSAGE_ARRIVED" and "...MESSAGE_CLICKED" to the
 * two callbacks; the push type is read from the extra "pushType" (a PushType name, RONG if absent).
 * Nothing sends these here unless a test does.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    public abstract boolean onNotificationMessageArrived(Context context, PushType pushType,
                                                         PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushType pushType,
                                                         PushNotificationMessage message);

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra("pushType");
        PushType pushType = type == null ? PushType.RONG : PushType.valueOf(type);
        // Callback results are dropped and the message is always empty here; the SDK fills it from
        // the push and acts itself when a callback returns false.
        if ("io.rong.push.intent.MESSAGE_ARRIVED".equals(intent.getAction())) {
            onNotificationMessageArrived(context, pushType, new PushNotificationMessage());
        } else if ("io.rong.push.intent.MESSAGE_CLICKED".equals(intent.getAction())) {
            onNotificationMessageClicked(context, pushType, new PushNotificationMessage());
        }
    }
}
