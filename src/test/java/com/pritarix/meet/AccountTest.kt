/*
 * Exercises the account screens under Robolectric against the stub server: the login agreement
 * dialog and its links, token refusal and logout, the Me tab, settings, profile editing with a new
 * photo, and feedback. Tests that need a session call login to create a guest and install its
 * token as the login screen would. They open screens through open, so finish can tear them down
 * and drop the sticky user event after each test. Results are checked both in views and on the
 * server. Helpers play the part of the gallery, camera and crop apps and of the date and gender
 * pickers.
 */
package com.pritarix.meet

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.app.Dialog
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.pritarix.lib.XliveInterceptor
import com.pritarix.lib.net.NetService
import com.pritarix.lib.utils.SpHelper
import com.pritarix.meet.activity.ActivityRechargeRecord
import com.pritarix.meet.activity.FeedbackActivity
import com.pritarix.meet.activity.LoginActivity
import com.pritarix.meet.activity.MainActivity
import com.pritarix.meet.activity.ProfileActivity
import com.pritarix.meet.activity.SettingActivity
import com.pritarix.meet.activity.StoreActivity
import com.pritarix.meet.activity.WebActivity
import com.pritarix.meet.fragment.MeFragment
import io.rong.imlib.RemoteSender
import com.pritarix.meet.bean.UserInfoBean
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.BaseCursor
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    /**
     * JUnit builds a new instance for every test method, so each test begins with its own
     * TestEnv.reset() and the server handle it returns.
     */
    private val server = TestEnv.reset()
    private val app = RuntimeEnvironment.getApplication()

    /** A guest session as LoginActivity leaves it, with the agreement accepted. */
    private fun login(): String {
        // A fresh guest account is created on the server; the `object` body is required, so a
        // failed call ends the test at once.
        val guest = runBlocking { NetService.api.userGuest("device-account").`object`!! }
        // The token goes both to UserProvider and to XliveInterceptor, so the app's stored session
        // and the requests it sends carry the same guest.
        UserProvider.ins(app).token = guest.token
        UserProvider.ins(app).updateUserInfo(guest.userResponse!!)
        XliveInterceptor.token = guest.token
        SpHelper().apply { initialize(app, "rexAgree"); setString("rexAgree", "mtrue") }
        return guest.token!!
    }

    /**
     * Controllers of screens opened by open, kept so finish can run their lifecycle to destroy.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    /** Launches a screen that registers on EventBus; [finish] unregisters it so no later test sees it. */
    private fun <T : Activity> open(type: Class<T>): T = Robolectric.buildActivity(type).setup().also { opened += it }.get()

    @After
    fun finish() {
        // runCatching lets every remaining screen be torn down even when one of them is already
        // destroyed or throws during teardown.
        opened.forEach { runCatching { it.pause().stop().destroy() } }
        // A sticky event stays on the bus after delivery, so without this the UserInfoBean posted
        // in one test would reach subscribers in the next.
        EventBus.getDefault().removeStickyEvent(UserInfoBean::class.java)
    }

    /**
     * The newest dialog that is still showing; null once every dialog has been dismissed, which is
     * how the accept step is checked.
     */
    private fun shownDialog(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull(Dialog::isShowing)

    private fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /**
     * nextStartedActivity removes the intent it returns, so repeated calls walk through the starts
     * in order.
     */
    private fun started(from: Activity): String? = shadowOf(from).nextStartedActivity?.component?.className

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // the app lays out at 360 dp, here at density 2
    fun agreementAcceptIsRememberedAndCloseFinishesTheScreen() {
        // Left out of opened on purpose, since this screen finishes itself when the dialog is
        // closed.
        val first = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        shownDialog()!!.findViewById<View>(R.id.iv_close).performClick()
        assertTrue(first.isFinishing)

        Robolectric.buildActivity(LoginActivity::class.java).setup()
        // Runs pending main-looper work so the dialog is laid out before its button width is read.
        shadowOf(Looper.getMainLooper()).idle()
        val accept = shownDialog()!!.findViewById<View>(R.id.tv_accept)
        // Width above zero proves the button was really laid out at the configured screen size,
        // not merely inflated.
        assertTrue(accept.isShown && accept.width > 0)
        accept.performClick()
        assertNull(shownDialog())
        // With the agreement remembered, a third launch must add no new dialog, so the count stays
        // the same.
        val count = ShadowDialog.getShownDialogs().size
        Robolectric.buildActivity(LoginActivity::class.java).setup()
        assertEquals(count, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun termsLinkOpensTheWebPageWithItsTitleAndABaiduLinkOpensTheStore() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val text = shownDialog()!!.findViewById<TextView>(R.id.tv_content).text as Spanned
        // Clicks the first clickable span in the agreement text, as a tap on the terms link would.
        text.getSpans(0, text.length, ClickableSpan::class.java).first().onClick(login.binding.tvAgreement)
        val web = TestEnv.follow(login, WebActivity::class.java).get()
        val webView = findWebView(web.binding.fl)!!
        assertEquals("https://www.app.example/terms", shadowOf(webView).lastLoadedUrl)
        // Simulates the page finishing to load, which is when the screen copies the WebView title
        // into its header.
        shadowOf(webView).webViewClient.onPageFinished(webView, webView.url)
        assertEquals(webView.title, web.binding.tvTitle.text.toString())

        // A hand-built main-frame GET request with a gesture, so shouldOverrideUrlLoading sees an
        // ordinary user tap on the link.
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("https://www.baidu.com/recharge")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // true means the app handled the link itself; it starts the store and finishes the web
        // screen.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request))
        assertEquals(StoreActivity::class.java.name, started(web))
        assertTrue(web.isFinishing)
    }

    /**
     * Depth-first search that returns the first WebView under v, or null if there is none.
     */
    private fun findWebView(v: View): WebView? = when (v) {
        is WebView -> v
        is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findWebView(v.getChildAt(it)) }
        else -> null
    }

    @Test
    fun refusedTokenLogsOutToLoginWithItsToast() {
        val token = login()
        val main = open(MainActivity::class.java)
        // The IM connection must be up first, so the later null check proves the logout closed it.
        assertTrue(TestEnv.idleUntil { RemoteSender.connectedUserId() != null })
        runBlocking { NetService.api.clientLogout() } // the server forgets the token the app still holds
        openMeTab(main)
        // Not asserted here; the assertions after it fail instead if the screen never finishes.
        TestEnv.idleUntil { main.isFinishing }
        assertEquals(LoginActivity::class.java.name, started(main))
        assertTrue(ShadowToast.showedToast(app.getString(R.string.you_need_to_log_in_again)))
        assertNull(UserProvider.ins(app).token)
        assertNull(XliveInterceptor.token)
        assertNull(RemoteSender.connectedUserId())
    }

    /** Taps the Me tab and lets its pull-to-refresh animation run (looper time, not wall time). */
    private fun openMeTab(main: MainActivity): MeFragment {
        // The fourth child of the tab bar is the Me tab.
        main.binding.tab.getChildAt(3).performClick()
        TestEnv.idleUntil { main.supportFragmentManager.fragments.any { it is MeFragment && it.view != null } }
        // idleFor moves the looper clock forward by two seconds, so animations and delayed posts
        // run without a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return main.supportFragmentManager.fragments.filterIsInstance<MeFragment>().single()
    }

    @Test
    fun mePageShowsTheServerUserAndItsRowsOpenTheirScreens() {
        val token = login()
        // The balance is set on the server only, so 321 on screen shows the page read it from the
        // server.
        server.setCoins(server.userId(token)!!, 321)
        // A sticky post is delivered when a subscriber registers, and the screens register after
        // this line.
        EventBus.getDefault().postSticky(UserInfoBean().apply { id = UserProvider.ins(app).id })
        val main = open(MainActivity::class.java)
        val me = openMeTab(main)
        TestEnv.idleUntil { me.binding.tvCoins.text.toString() == "321" }
        assertEquals("321", me.binding.tvCoins.text.toString())
        assertEquals(UserProvider.ins(app).nickname, me.binding.tvName.text.toString())
        // The shown ID is the server id plus 80000000; for server id 5 it reads "ID:80000005".
        assertEquals("ID:${80000000L + server.userId(token)!!}", me.binding.tvIds.text.toString())
        // Drops the starts made while opening the tab, so each click below is matched with its own
        // started screen.
        shadowOf(main).clearNextStartedActivities()
        val rows = mapOf(
            me.binding.ivSetting to SettingActivity::class.java, me.binding.tvRecharge to StoreActivity::class.java,
            me.binding.tvFeedBack to FeedbackActivity::class.java, me.binding.tvRecord to ActivityRechargeRecord::class.java,
            me.binding.ivEdit to ProfileActivity::class.java
        )
        // Every tap must start exactly its mapped screen; started pops that intent before the next
        // row is tapped.
        for ((row, screen) in rows) {
            row.performClick()
            assertEquals(screen.name, started(main))
        }
    }

    @Test
    fun settingsShowVersionToggleNotificationClearCacheAndLogOut() {
        val token = login()
        Glide.tearDown() // Glide's singleton would keep the cache directory of an earlier test's application
        // image_manager_disk_cache is Glide's default disk-cache folder, so the settings screen
        // counts this file as cache.
        val cache = File(app.cacheDir, "image_manager_disk_cache").apply { mkdirs() }
        File(cache, "entry.0").writeBytes(ByteArray(2048))
        val settings = open(SettingActivity::class.java)
        // The version text comes from the app's build settings as the settings screen formats it.
        assertEquals("V:1.0.4", settings.binding.tvVersion.text.toString())
        assertEquals(UserProvider.ins(app).nickname, settings.binding.tvNickname.text.toString())

        assertEquals(app.getString(R.string.on_cap), settings.binding.tvNotification.text.toString())
        // Each tap toggles the setting: on, then off, then back on.
        settings.binding.gpNotification.performClick()
        assertEquals(app.getString(R.string.off_cap), settings.binding.tvNotification.text.toString())
        settings.binding.gpNotification.performClick()
        assertEquals(app.getString(R.string.on_cap), settings.binding.tvNotification.text.toString())

        // 2048 bytes divided by 1024 gives 2, formatted with two decimals as "2.00KB".
        assertEquals("2.00KB", settings.binding.tvClearCache.text.toString())
        settings.binding.tvClearCache.performClick()
        assertTrue(TestEnv.idleUntil { toast() == app.getString(R.string.clear_finish) })
        assertEquals("0KB", settings.binding.tvClearCache.text.toString())

        settings.binding.tvLoginOut.performClick()
        TestEnv.idleUntil { settings.isFinishing }
        assertEquals(LoginActivity::class.java.name, started(settings))
        assertNull(UserProvider.ins(app).token)
        // After logout the server no longer maps the old token to a user.
        assertNull(server.userId(token))
    }

    @Test
    fun profileEditsWithANewPhotoGoToTheServerAndShowOnMe() {
        login()
        val main = open(MainActivity::class.java)
        val me = openMeTab(main)
        me.binding.ivEdit.performClick()
        val profile = TestEnv.follow(main, ProfileActivity::class.java).get()
        // The done button stays hidden until something on the profile is changed.
        assertEquals(View.GONE, profile.binding.tvDone.visibility)
        val png = pickPhoto(profile)
        profile.binding.tvNickname.setText("Nova")
        // Wheel index 5 in the date picker and index 1 in the gender picker; the server is
        // expected to store age 23 and gender 1.
        pick(profile, profile.binding.tvDate, 5)
        pick(profile, profile.binding.tvGenderS, 1)
        assertEquals(View.VISIBLE, profile.binding.tvDone.visibility)
        profile.binding.tvDone.performClick()
        assertTrue(TestEnv.idleUntil { profile.isFinishing })
        val user = runBlocking { NetService.api.userInfo().`object`!!["user"]!! }
        assertEquals(listOf<Any?>("Nova", 23, 1), listOf(user.nickName, user.age, user.gender))
        // Downloads the stored profile photo and compares it byte for byte with what the crop step
        // returned.
        assertTrue(png.contentEquals(java.net.URL(user.profilePhoto).readBytes()))
        assertEquals("Nova", me.binding.tvName.text.toString())
        // A newly opened settings screen must also read the new nickname from the stored user.
        assertEquals("Nova", open(SettingActivity::class.java).binding.tvNickname.text.toString())
    }

    @Test
    fun aFailedUploadOrEditShowsItsToastAndChangesNothing() {
        val token = login()
        // Request count before the edits, so only requests made afterwards are inspected at the
        // end.
        val before = server.requests().size
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        pickPhoto(profile, camera = true)
        profile.binding.tvNickname.setText("Nova")
        // The first save fails at the photo upload, so the edit request must never be sent for
        // that attempt.
        server.failNext("upload")
        profile.binding.tvDone.performClick()
        assertTrue(TestEnv.idleUntil { toast() == "System Error" })
        server.failNext("editUser")
        profile.binding.tvDone.performClick()
        // Two toasts in total, one per failed save; the latest must again be the server error.
        assertTrue(TestEnv.idleUntil { ShadowToast.shownToastCount() == 2 })
        assertEquals("System Error", toast())
        // Only the second save reached editUser, which proves the failed upload stopped the first
        // one.
        assertEquals(1, server.requests().count { it.contains("editUser") })
        assertFalse(profile.isFinishing)
        // No user reload followed either failure, so the app kept the profile it already had.
        assertFalse(server.requests().drop(before).any { it.contains("queryUser") })
        val user = runBlocking { NetService.api.userInfo().`object`!!["user"]!! }
        // The nickname is still the default guest name, "Guest" followed by the same
        // 80000000-based id.
        assertEquals("Guest" + (80000000L + server.userId(token)!!), user.nickName)
        assertNull(user.profilePhoto)
    }

    /** Takes a photo from the head picture's dialog (gallery or camera); the test answers as those apps and the crop app. */
    private fun pickPhoto(profile: ProfileActivity, camera: Boolean = false): ByteArray {
        // Only what the manifest lets the system grant on this SDK (a permission capped below it is not requested).
        val requested = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!
        // Only permissions the manifest requests can be granted, so the array is filtered against
        // the requested list.
        shadowOf(app).grantPermissions(*arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
            .filter { it in requested }.toTypedArray())
        profile.binding.ifvHeadPicture.performClick()
        shownDialog()!!.findViewById<View>(if (camera) R.id.tv_camera else R.id.tv_photos).performClick()
        // The gallery or camera request the dialog launched, which the test now answers itself.
        val source = forResult(profile)
        if (camera) {
            val shot = source.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
            // The camera app writes the picture to the file named by EXTRA_OUTPUT, here in the
            // external cache directory, before returning OK without data.
            File(profile.externalCacheDir, shot.lastPathSegment!!).writeBytes(ByteArray(16))
            shadowOf(profile).receiveResult(source, Activity.RESULT_OK, null)
        } else {
            // The gallery answers with a content URI of a picked image.
            shadowOf(profile).receiveResult(source, Activity.RESULT_OK,
                Intent().setData(Uri.parse("content://media/external/images/media/7")))
        }
        // After the source result the screen starts a crop request, and its EXTRA_OUTPUT tells
        // where the cropped image is to be read from.
        val crop = forResult(profile)
        val out = crop.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // 256 bytes, each equal to its index, so the upload can be compared exactly.
        val png = ByteArray(256) { it.toByte() }
        // A query on the crop output returns one row whose first column is a file path.
        shadowOf(app.contentResolver).setCursor(out, object : BaseCursor() {
            override fun moveToFirst() = true
            override fun getColumnIndex(columnName: String?) = 0
            override fun getString(columnIndex: Int) = "/sdcard/crop.png"
            override fun close() {}
        })
        // Opening the crop output as a stream yields the test bytes, which the app then uploads.
        shadowOf(app.contentResolver).registerInputStreamSupplier(out) { png.inputStream() }
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, null)
        // photoUri becomes non-null once the screen has accepted the cropped image.
        TestEnv.idleUntil { profile.photoUri != null }
        return png
    }

    /**
     * Polls until the activity starts something for a result and captures its intent; throws
     * AssertionError if nothing starts before idleUntil gives up.
     */
    private fun forResult(a: Activity): Intent {
        var intent: Intent? = null
        TestEnv.idleUntil { shadowOf(a).nextStartedActivityForResult?.intent?.also { intent = it } != null }
        return intent ?: throw AssertionError("nothing started for a result")
    }

    /** Scrolls the picker shown from [from] to [index] and taps its finish button. */
    private fun pick(activity: Activity, from: View, index: Int) {
        from.performClick()
        // The picker is added as the last child of the content root, above the screen's own
        // layout.
        val root = activity.findViewById<android.view.ViewGroup>(android.R.id.content)
        val overlay = root.getChildAt(root.childCount - 1)
        val wheel = findWheel(overlay)!!
        // Setting currentItem selects the entry just as a scroll to it would.
        wheel.currentItem = index
        overlay.findViewById<View>(R.id.tv_finish).performClick()
    }

    /**
     * Depth-first search for the first WheelView under v, or null if there is none.
     */
    private fun findWheel(v: View): com.contrarywind.view.WheelView? = when (v) {
        is com.contrarywind.view.WheelView -> v
        is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findWheel(v.getChildAt(it)) }
        else -> null
    }

    @Test
    fun emptyFeedbackSendsNothingAndFeedbackIsStored() {
        login()
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        feedback.binding.btSubmit.performClick()
        // An empty description is rejected before any request: only the toast appears, and no
        // feedback request reaches the server.
        assertEquals(app.getString(R.string.please_enter_description), toast())
        assertFalse(server.requests().any { it.contains("feedback/new") })

        feedback.binding.edMsg.setText("The video froze")
        feedback.binding.btSubmit.performClick()
        assertTrue(TestEnv.idleUntil { feedback.isFinishing })
        assertEquals(app.getString(R.string.successfully_matched), toast())
        // The server keeps the submitted text under "reason".
        assertEquals("The video froze", server.feedbacks().single()["reason"].asString)
    }
}
