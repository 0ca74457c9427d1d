/*
 * Shared test setup: one backend server per class loader, a reset() each test must call first, and
 * waits that drive the paused main looper. reset() ends the activities its lifecycle callback
 * recorded in the previous test, cancels that test's HTTP calls, and drops the default EventBus,
 * the server's data and the stored user. idleUntil alternates looper clock with real sleeps, and
 * follow uses it to catch the intent an activity started and launch its target.
 */
package com.pritarix.meet

import android.app.Activity
import android.app.Application.ActivityLifecycleCallbacks
import android.os.Bundle
import androidx.test.platform.app.InstrumentationRegistry
import org.greenrobot.eventbus.EventBus
import org.robolectric.RuntimeEnvironment
import android.content.Intent
import android.os.Looper
import com.pritarix.lib.XliveInterceptor
import com.pritarix.lib.net.NetService
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubserver.StubServer
import java.time.Duration

/** The backend replacement for this project (stubs/server), the app pointed at it, and main-looper helpers. */
object TestEnv {
    /**
     * Built on first read and kept for the life of this object, so later tests share one server
     * whose state reset() clears.
     */
    val server: StubServer by lazy {
        StubServer.start().also { System.setProperty("meet.baseUrl", it.baseUrl()) }
    }

    /** Activities the current test created; the next test's reset() ends those still alive. */
    private val created = mutableListOf<Activity>()

    /**
     * Fresh server state, and nothing left over from an earlier test in the same Robolectric sandbox: no user, no screen still
     * running its timers, no EventBus subscriber or sticky event.
     */
    fun reset(): StubServer {
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        // Each call has its own runCatching, so a screen that throws while pausing is still
        // stopped and destroyed, and the loop goes on to the others.
        created.filterNot(Activity::isDestroyed).forEach { a ->
            runCatching { instrumentation.callActivityOnPause(a) }
            runCatching { instrumentation.callActivityOnStop(a) }
            runCatching { instrumentation.callActivityOnDestroy(a) }
        }
        created.clear()
        // A request still running for them would come back refused (code 1000) and log the next test's user out. The
        // server starts first: NetService takes its base URL when first read.
        server
        // Reads NetService's private retrofit field by reflection; the cast needs its call factory
        // to be an OkHttpClient, and cancelAll stops both queued and running calls.
        val retrofit = NetService.javaClass.getDeclaredField("retrofit").apply { isAccessible = true }.get(NetService)
        ((retrofit as Retrofit).callFactory() as OkHttpClient).dispatcher.cancelAll()
        // EventBus.getDefault() builds a new bus when this static is null, dropping old
        // subscribers and sticky events.
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            // Records every activity created during this test so that the next reset can end it.
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { created += activity }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        server.reset()
        // An exception no code caught ends the app on a device; here it fails the test.
        Thread.currentThread().uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> throw e }
        UserProvider::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        XliveInterceptor.token = null
        UserProvider.currentStatus = 1
        return server
    }

    /**
     * Runs main-looper tasks in 10 ms steps of the clock, each also giving real threads (Dispatchers.IO, the server)
     * 10 ms, until [done] holds or [timeoutMs] of the clock have passed; a [done] that throws has not held yet.
     */
    fun idleUntil(timeoutMs: Long = 10000, done: () -> Boolean): Boolean {
        // The default 10000 ms gives 1000 rounds of 10 ms; a timeout under 10 gives none and
        // returns false without checking.
        repeat((timeoutMs / 10).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (runCatching(done).getOrDefault(false)) return true
            Thread.sleep(10)
        }
        return false
    }

    /** Waits for [from] to start an activity and launches it, as the system would. */
    fun <T : Activity> follow(from: Activity, type: Class<T>, timeoutMs: Long = 10000): ActivityController<T> {
        var next: Intent? = null
        // nextStartedActivity removes the intent it returns, so it is kept in next the first time
        // it appears.
        idleUntil(timeoutMs) { shadowOf(from).nextStartedActivity?.also { next = it } != null }
        val intent = next ?: throw AssertionError("${from.javaClass.simpleName} started nothing")
        // An intent without a component fails with "started null".
        if (intent.component?.className != type.name) throw AssertionError("started ${intent.component?.className}")
        return Robolectric.buildActivity(type, intent).setup()
    }
}
