/*
 * Reports a completed registration to two analytics services: a fixed event to the Facebook
 * logger, and a sign_up event carrying method and userId to Firebase.
 */
package com.pritarix.meet

import android.content.Context
import android.os.Bundle
import com.facebook.appevents.AppEventsLogger

object AppEventAnalytics {

    /**
     * 注册事件, method 为注册方式
     */
    fun registerEvent(context: Context, userId: String, method: String) {
        AppEventsLogger.newLogger(context).logEvent("fb_mobile_complete_registration")
        // Skipped when the Firebase instance is null, which happens before the app is created or
        // when creating it failed.
        getFa()?.logEvent("sign_up", Bundle().apply {
            putString("method", method)
            putString("userId", userId)
        })
    }
}
