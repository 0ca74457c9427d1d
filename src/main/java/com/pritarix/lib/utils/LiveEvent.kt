package com.pritarix.lib.utils

/**
 * Defines analytics events, pairing each with an event name string and a value string; for
 * example, Tap499 carries "ko_tap_4_99" and "koEventTap_4.99".
 */
enum class LiveEvent(val eventName: String, val eventValue: String) {

    CompleteRegistration("ko_complete_registration", "koEventCompleteRegistration"),
    Tap099("ko_tap_0_99", "koEventTap_0.99"),
    Tap1999("ko_tap_19_99", "koEventTap_19.99"),
    Tap499("ko_tap_4_99", "koEventTap_4.99"),
    Tap999("ko_tap_9_99", "koEventTap_9.99"),
    Tap2499("ko_tap_24_99", "koEventTap_24.99"),
    Tap4999("ko_tap_49_99", "koEventTap_49.99"),
    Tap9999("ko_tap_99_99", "koEventTap_99.99"),
    RechargePage("ko_RechargePage", "koEventRechargePage"),
    Purchase("ko_purchase", "koEventPurchase"),
    FirstPurchase("ko_first_purchase", "koEventFirstPurchase"),
    OpenNotification("ko_opened_from_push_notification", "koEventOpenedFromPushNotification"),
    RefuseCall("ko_refuse_call", "koEventRefuse_call"),
    AcceptCall("ko_accept_call", "koEventAccept_Call"),
    TapCall("ko_tap_call", "koEventTap_Call"),
    TapLike("ko_tap_like", "koEventTapLike"),
    TapMessage("ko_tap_message", "koEventTapMessage"),
    /**
     * SlowNetWork is the only entry whose name and value are the same string.
     */
    SlowNetWork("ko_slow_network", "ko_slow_network"),
}
