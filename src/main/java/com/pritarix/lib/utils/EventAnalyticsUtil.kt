/*
 * Fans app events out to Kochava, Firebase Analytics and the Facebook App Events logger.
 * purchaseEvent sends a Kochava purchase carrying the Google Play receipt, then goes through
 * logEvent for the generic purchase events, so a purchase reaches all three services.
 */
package com.pritarix.lib.utils

import android.content.Context
import android.util.Log
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.kochava.base.Tracker
import com.pritarix.meet.App
import com.pritarix.meet.UserProvider
import com.pritarix.meet.getFa

object EventAnalyticsUtil {

    fun purchaseEvent(
        context: Context,
        currenyCode: String,
        price: String,
        orderJSon: String,
        purcheaseToken: String,
        title: String,
    ) {
        // Fall back to "usd <price>" when no valid title is given
        val eventT = if (TextUtil.isValidate(title)) {
            title
        } else {
            "usd $price"
        }
        Log.i("eventanalyticsUtil", "title = $eventT")
        // userID comes from UserProvider and is sent as its string form.
        val userID = UserProvider.ins(context).userID
        Tracker.sendEvent(
            // 6 is the Kochava purchase event type
            Tracker.Event(6)
                .setUserId(userID.toString())
                .setCurrency(currenyCode)
                .setName(eventT)
                .setPrice(price.toDouble())
                .setGooglePlayReceipt(orderJSon, purcheaseToken)
        )

        logEvent(LiveEvent.Purchase)
        // FirstPurchase is logged in addition to Purchase only while firstBuy reads 0.
        if (UserProvider.ins(context).firstBuy == 0) {
            logEvent(LiveEvent.FirstPurchase)
        }

    }

    fun logEvent(event: LiveEvent) {
        Log.i("fangoEvent", "event=$event")
        Tracker.sendEvent(event.eventName, event.eventValue)
        // When getFa returns null the Firebase step is skipped, while Kochava and Facebook still
        // receive the event.
        getFa()?.logEvent(event.eventName, ParametersBuilder().apply {
            param("param", event.eventValue)
        }.bundle)
        AppEventsLogger.newLogger(App.app).logEvent(event.eventName)
    }
}
