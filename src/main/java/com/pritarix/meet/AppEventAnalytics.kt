package com.pritarix.meet

import android.content.Context
import android.os.Bundle
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger

object AppEventAnalytics {

    /**
     * 注册事件, method 为注册方式
     */
    fun registerEvent(context: Context, userId: String, method: String) {
        val bundle = Bundle()
        bundle.putString(AppEventsConstants.EVENT_PARAM_REGISTRATION_METHOD, method)
        bundle.putString("userId", userId)
        AppEventsLogger.newLogger(context).logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, bundle)
        getFa()?.logEvent("sign_up", Bundle().apply {
            putString("method", method)
            putString("userId", userId)
        })
    }
}
