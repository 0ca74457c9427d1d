package com.pritarix.meet

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.pritarix.lib.XliveInterceptor
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubserver.StubServer
import java.time.Duration

/** The backend replacement for this sandbox, the app pointed at it, and main-looper helpers. */
object TestEnv {
    val server: StubServer by lazy {
        StubServer.start().also { System.setProperty("meet.baseUrl", it.baseUrl()) }
    }

    /** Fresh server state and no user left over from an earlier test in the same sandbox. */
    fun reset(): StubServer {
        server.reset()
        UserProvider::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        XliveInterceptor.token = null
        UserProvider.currentStatus = 1
        return server
    }

    /** Runs main-looper tasks, the clock moving with real time, until [done] holds (Dispatchers.IO runs on real threads). */
    fun idleUntil(timeoutMs: Long = 10000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (done()) return true
            Thread.sleep(10)
        }
        return false
    }

    /** Waits for [from] to start an activity and launches it, as the system would. */
    fun <T : Activity> follow(from: Activity, type: Class<T>, timeoutMs: Long = 10000): ActivityController<T> {
        var next: Intent? = null
        idleUntil(timeoutMs) { shadowOf(from).nextStartedActivity?.also { next = it } != null }
        val intent = next ?: throw AssertionError("${from.javaClass.simpleName} started nothing")
        if (intent.component?.className != type.name) throw AssertionError("started ${intent.component?.className}")
        return Robolectric.buildActivity(type, intent).setup()
    }
}
