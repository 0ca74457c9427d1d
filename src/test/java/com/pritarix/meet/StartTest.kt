package com.pritarix.meet

import android.view.View
import com.pritarix.lib.net.NetService
import com.pritarix.meet.activity.LoginActivity
import com.pritarix.meet.activity.MainActivity
import com.pritarix.meet.activity.SplashActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val server = TestEnv.reset()

    @Test
    fun newDeviceGoesFromSplashThroughGuestLoginToMain() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val login = TestEnv.follow(splash, LoginActivity::class.java).get()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_accept).performClick()
        login.binding.tvLoginNew.performClick()
        val main = TestEnv.follow(login, MainActivity::class.java).get()
        val token = UserProvider.ins(main).token
        assertNotNull(server.userId(token))
    }

    @Test
    fun storedTokenThatTheServerAcceptsGoesStraightToMain() {
        val app = RuntimeEnvironment.getApplication()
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
}
