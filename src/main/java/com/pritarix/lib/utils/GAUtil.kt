/*
 * Thin wrappers that log a Firebase Analytics event from a single key and value or from a ready
 * Bundle, doing nothing when the FirebaseAnalytics instance is null.
 */
package com.pritarix.lib.utils

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

object GAUtil {

    fun postEvent(
        fa: FirebaseAnalytics?, event: String, key: String?, value: String
    ) {
        val bundle = Bundle();
        bundle.putString(key, value)
        fa?.logEvent(event, bundle)
    }

    fun postEvent(fa: FirebaseAnalytics?, event: String, bundle: Bundle) {
        fa?.logEvent(event, bundle)
    }

    fun postEvent() {
        val bundle = Bundle();
    }
}
