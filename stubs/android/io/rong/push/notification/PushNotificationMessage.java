// A stand-in for the RongCloud push SDK's PushNotificationMessage, written for this project.
package io.rong.push.notification;

/** A push notification's payload; the app reads none of it. */
public class PushNotificationMessage {
}
