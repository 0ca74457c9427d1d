/*
 * Creates the shared Firebase Analytics instance when the application starts and exposes it to the
 * rest of the app through getFa.
 */
package com.pritarix.meet

import android.app.Application
import com.google.firebase.analytics.FirebaseAnalytics

private var firebaseAnalytics: FirebaseAnalytics? = null

/**
 * Firebase 统计实例, 应用创建前为 null
 */
fun getFa(): FirebaseAnalytics? = firebaseAnalytics

open class BaseApp : Application() {

    override fun onCreate() {
        super.onCreate()
        // Any failure to create the instance leaves it null instead of crashing startup, so every
        // caller must handle null.
        firebaseAnalytics = try {
            FirebaseAnalytics.getInstance(this)
        } catch (e: Exception) {
            null
        }
    }
}
