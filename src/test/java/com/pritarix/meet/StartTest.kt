/*
 * Robolectric tests of the start path: from the splash screen to login or straight to the main
 * screen, by stored token and server answer, plus orientation and the login video. TestEnv.reset()
 * runs before each test via the field below, and TestEnv.follow catches the screen an activity
 * starts, checks its class and launches it.
 */
package com.pritarix.meet

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.View
import com.google.android.exoplayer2.Player
import com.pritarix.lib.net.NetService
import com.pritarix.meet.activity.LoginActivity
import com.pritarix.meet.activity.MainActivity
import com.pritarix.meet.activity.SplashActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * JUnit makes a new instance for each test, so this reset runs before every test.
     */
    private val server = TestEnv.reset()

    @Test
    fun newDeviceGoesFromSplashThroughGuestLoginToMain() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // follow throws AssertionError if the splash starts nothing within 10 s of looper time or
        // starts another class.
        val login = TestEnv.follow(splash, LoginActivity::class.java).get()
        // getLatestDialog is the last dialog shown; with none it is null and the test fails here.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_accept).performClick()
        login.binding.tvLoginNew.performClick()
        val main = TestEnv.follow(login, MainActivity::class.java).get()
        val token = UserProvider.ins(main).token
        // Passes only if the server maps the token the app stored to a user.
        assertNotNull(server.userId(token))
    }

    @Test
    fun storedTokenThatTheServerAcceptsGoesStraightToMain() {
        val app = RuntimeEnvironment.getApplication()
        // Registers a guest through the app's API; !! fails the test if the reply carries no
        // object.
        val token = runBlocking { NetService.api.userGuest("device-1").`object`!!.token }
        UserProvider.ins(app).token = token
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        TestEnv.follow(splash, MainActivity::class.java)
    }

    @Test
    fun storedTokenThatTheServerRejectsGoesBackToLoginWithTheTokenCleared() {
        val app = RuntimeEnvironment.getApplication()
        UserProvider.ins(app).token = "unknown-token"
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        TestEnv.follow(splash, LoginActivity::class.java)
        assertNull(UserProvider.ins(app).token)
    }

    @Test
    @Config(qualifiers = "land")
    fun aScreenHeldInLandscapeAsksForPortraitAndKeepsItsTrueOrientation() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, splash.requestedOrientation)
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, splash.resources.configuration.orientation)
    }

    @Test
    fun theLoginVideoOfARealUserStartsAgainWhenTheScreenReturns() {
        UserUtil.setRealUser(RuntimeEnvironment.getApplication(), true)
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup()
        val states = mutableListOf<Int>()
        // Added after setup, so only states from the lifecycle round trip below are recorded.
        login.get().player!!.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) { states += state }
        })
        login.pause().stop().restart().start().resume()
        assertTrue(states.toString(), Player.STATE_BUFFERING in states)
    }
}
