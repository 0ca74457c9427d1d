/*
 * Drives the app's video-call flows end to end under Robolectric against the stub server and the
 * RemoteSender and RemoteParty classes, which the tests both drive and inspect. signIn makes a
 * guest with a set balance and waits for its IM link. detail and dial open a streamer page and
 * place a call, connect makes the streamer join, and ring delivers an incoming call as the
 * streamer's client would. Every screen is opened through kept, so closeScreens can destroy them
 * newest first after each test. pass moves the main looper clock, so billing minutes and dial
 * timeouts run without real waiting.
 */
package com.pritarix.meet

import android.Manifest
import android.net.Uri
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.Gson
import com.pritarix.lib.XliveInterceptor
import com.pritarix.lib.bean.VideoTalkParams
import com.pritarix.lib.net.NetService
import com.pritarix.meet.activity.CreateUserActivity
import com.pritarix.meet.activity.DetailActivity
import com.pritarix.meet.activity.MainActivity
import com.pritarix.meet.activity.MessageDetailActivity
import com.pritarix.meet.activity.RankingActivity
import com.pritarix.meet.activity.StoreActivity
import com.pritarix.meet.activity.VideoTalk2Activity
import com.pritarix.meet.activity.VideoTalkActivity
import com.pritarix.meet.dialog.CallIncomeDialog
import com.pritarix.meet.fragment.DiscoverChildFragment
import com.pritarix.meet.fragment.DiscoverFragment
import com.pritarix.meet.dialog.CoinHintDialog
import com.pritarix.meet.dialog.FakeCallDialog
import com.pritarix.meet.dialog.RechargeDialog
import com.pritarix.meet.dialog.ReportDialog
import com.pritarix.meet.dialog.VideoGiftDialog
import com.pritarix.meet.msgtype.GiftMessageContent
import im.zego.zegoexpress.RemoteParty
import im.zego.zegoexpress.ZegoExpressEngine
import io.rong.imlib.RemoteSender
import io.rong.message.CommandMessage
import io.rong.imlib.model.UserInfo
import io.rong.message.TextMessage
import kotlinx.coroutines.runBlocking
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import stubserver.StubServer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CallTest {
    /**
     * A new test instance per method gives each test its own TestEnv.reset() and the StubServer it
     * returns.
     */
    private val server = TestEnv.reset()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Server id of the guest created by signIn; the IM user is "client_" plus this id and the
     * published stream is "customer-" plus it.
     */
    private var me = 0L

    /** A guest with [coins] on the main screen, connected to IM. */
    private fun signIn(coins: Int): MainActivity {
        // The token is read straight from the guest response, and me is resolved from it on the
        // server.
        val token = runBlocking { NetService.api.userGuest("device-call").`object`!!.token }
        me = server.userId(token)!!
        server.setCoins(me, coins)
        XliveInterceptor.token = token
        UserProvider.ins(app).token = token
        // The user shown by the app is loaded from the server after the token is set, so it
        // carries the balance set just above.
        UserProvider.ins(app).updateUserInfo(runBlocking { NetService.api.userInfo().`object`!!["user"]!! })
        // The call screen needs camera and microphone; granting them first keeps it from stopping
        // at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val main = kept(Robolectric.buildActivity(MainActivity::class.java).setup())
        // Waiting for the IM link matters because calls and commands below travel through
        // RemoteSender; the message reports the connected id on failure.
        assertTrue("IM ${RemoteSender.connectedUserId()} for $me", TestEnv.idleUntil { RemoteSender.connectedUserId() == "client_$me" })
        assertEquals(coins, UserProvider.ins(app).balance)
        return main
    }

    private fun detail(main: MainActivity, streamerId: Long): DetailActivity {
        DetailActivity.start(main, streamerId)
        val detail = kept(TestEnv.follow(main, DetailActivity::class.java))
        // Each poll moves the clock one second, until the streamer's name has loaded on the page.
        assertTrue(TestEnv.idleUntil { pass(1); detail.binding.tvName.text.isNotEmpty() })
        return detail
    }

    /** Calls Lily (id 1, 60 a minute) from her detail page and waits until the app publishes. */
    private fun dial(main: MainActivity): VideoTalkActivity {
        val detail = detail(main, 1)
        detail.binding.ivVideo.performClick()
        val call = kept(TestEnv.follow(detail, VideoTalkActivity::class.java))
        // Publishing the app's own stream marks the point where the call screen is dialling.
        assertTrue(TestEnv.idleUntil { RemoteParty.publishingStream() == "customer-$me" })
        return call
    }

    /** Screens this test opened, destroyed afterwards so none keeps running into the next test. */
    private val opened = mutableListOf<ActivityController<*>>()

    /**
     * Records the controller so the screen can be destroyed later, and returns the activity
     * itself.
     */
    private fun <T : Activity> kept(controller: ActivityController<T>): T = controller.also { opened += it }.get()

    /**
     * Throws if the activity was not opened through kept; an activity already destroyed is left
     * alone.
     */
    private fun destroy(activity: Activity) =
        opened.first { it.get() === activity }.let { if (!activity.isDestroyed) it.pause().stop().destroy() }

    @After
    fun closeScreens() = opened.reversed().forEach { destroy(it.get() as Activity) }

    /** Waits for the call screen to finish and lets the system destroy it. */
    private fun ended(call: VideoTalkActivity) {
        assertTrue(TestEnv.idleUntil { call.isFinishing })
        destroy(call)
    }

    private fun connect(call: VideoTalkActivity) {
        // The streamer joins room "1" with stream "streamer-1", which the call screen treats as
        // the call going through.
        RemoteParty.join("1", "streamer-1")
        assertTrue(TestEnv.idleUntil { call.binding.videoDialingView.visibility == View.GONE })
    }

    /** Opens the call's gift dialog and waits for its first page of gifts. */
    private fun openGifts(call: VideoTalkActivity): VideoGiftDialog {
        call.binding.ivGift.performClick()
        val gifts = ShadowDialog.getLatestDialog() as VideoGiftDialog
        val pager = gifts.findViewById<ViewGroup>(R.id.vp)
        // Each poll moves the clock one second, until the first page of the pager has bound its
        // first gift row.
        assertTrue(TestEnv.idleUntil { pass(1); (pager.getChildAt(0) as? RecyclerView)?.getChildAt(0) != null })
        return gifts
    }

    private fun pass(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * Text of a view in the newest dialog; a missing dialog or view yields the string "null".
     */
    private fun latestDialogText(id: Int) = ShadowDialog.getLatestDialog()?.findViewById<TextView>(id)?.text.toString()

    /**
     * Only command messages sent to the streamer, which leaves out the call invitation itself.
     */
    private fun sentCommands(streamerId: Long) =
        RemoteSender.sentTo("streamer_$streamerId").map { it.content }.filterIsInstance<CommandMessage>()

    @Test
    fun outgoingCallFromTheDetailPageDialsAndGoesThroughWhenTheStreamerJoins() {
        val main = signIn(1000)
        val call = dial(main)
        assertEquals(View.VISIBLE, call.binding.videoDialingView.visibility)
        assertEquals("1", RemoteParty.loggedInRoom())
        // Dialling sends the call invitation to the streamer's IM id before anyone joins.
        assertTrue(RemoteSender.sentTo("streamer_1").any { it.content is VideoTalkMessageContent })
        connect(call)
        // The only stream played is the streamer's, so the app plays the far side and publishes
        // its own.
        assertEquals(listOf("streamer-1"), RemoteParty.playingStreams())
        val start = call.binding.tvTime.text.toString()
        pass(5)
        assertTrue(call.binding.tvTime.text.toString() > start)
        // The server marks the user as in a call (1) once it is connected.
        assertTrue(TestEnv.idleUntil { server.userStatus(me) == 1 })
    }

    @Test
    fun callingFromTheDiscoverListOpensTheCallScreen() {
        val main = signIn(1000)
        lateinit var hot: DiscoverFragment
        // Each poll moves the clock one second, until the first discover child has listed streamer
        // 1 in its first page.
        assertTrue(TestEnv.idleUntil {
            pass(1)
            main.supportFragmentManager.fragments.filterIsInstance<DiscoverChildFragment>().firstOrNull()
                ?.let { hot = it.fragments[0] as DiscoverFragment; hot.pageDataList.any { s -> s.id == 1L } } == true
        })
        val list = hot.requireView().findViewById<RecyclerView>(R.id.rv)
        val lily = hot.pageDataList.indexOfFirst { it.id == 1L }
        // The row has to be scrolled into view before it has a view holder to click.
        list.scrollToPosition(lily)
        assertTrue(TestEnv.idleUntil { pass(1); list.findViewHolderForAdapterPosition(lily) != null })
        list.findViewHolderForAdapterPosition(lily)!!.itemView.findViewById<View>(R.id.iv_call_status).performClick()
        val call = kept(TestEnv.follow(main, VideoTalkActivity::class.java))
        // The call screen was started for the streamer whose row was tapped.
        assertEquals(1L, call.talkParams!!.streamerID)
        assertTrue(TestEnv.idleUntil { RemoteParty.publishingStream() == "customer-$me" })
    }

    @Test
    fun tooFewCoinsForThreeMinutesShowTheCoinHint() {
        // 100 coins is below three minutes at 60 a minute (180), so the hint is shown in place of
        // a call.
        val detail = detail(signIn(100), 1)
        detail.binding.ivVideo.performClick()
        TestEnv.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The tip formats the minute count 3 into the not_enough_minutes string.
        assertEquals(app.getString(R.string.not_enough_minutes).format(3), latestDialogText(R.id.tv_tip))
        // No call invitation may go out when the hint is shown.
        assertTrue(RemoteSender.sentTo("streamer_1").isEmpty())
    }

    @Test
    fun anOfflineOrBusyStreamerInTheChatHeaderShowsItsToast() {
        val main = signIn(1000)
        // Streamer 4 is set up as offline and streamer 3 as busy; each must show its toast and
        // receive no invitation.
        for ((id, text) in listOf(4L to R.string.streamer_offline, 3L to R.string.streamer_busy)) {
            MessageDetailActivity.start(main, "$id", "S$id", 60, "")
            val chat = kept(TestEnv.follow(main, MessageDetailActivity::class.java))
            chat.binding.ivStatus.performClick()
            assertTrue(TestEnv.idleUntil { ShadowToast.getTextOfLatestToast() == app.getString(text) })
            assertTrue(RemoteSender.sentTo("streamer_$id").isEmpty())
        }
    }

    @Test
    fun aStreamerTheServerDoesNotListLeavesTheNextCallPossible() {
        val main = signIn(1000)
        MessageDetailActivity.start(main, "999", "S999", 60, "")
        kept(TestEnv.follow(main, MessageDetailActivity::class.java)).binding.ivStatus.performClick()
        // Waits until the status lookup for the unknown id has gone out, and pass(1) lets its
        // answer be handled.
        assertTrue(TestEnv.idleUntil { server.requests().any { "getListStremaerInfo?ids=999" in it } })
        pass(1)
        // dial then proves the failed lookup left the app free to start the next call.
        dial(main)
    }

    @Test
    fun noOneJoiningWithinThirtySecondsHangsUp() {
        val call = dial(signIn(1000))
        // 31 seconds is past the 30-second dial limit.
        pass(31)
        ended(call)
        // The hang-up is the only command; the invitation is not a CommandMessage, so it is not
        // counted.
        assertEquals(1, sentCommands(1).size)
        // The server shows the user as idle again (0) and has stored the unanswered call.
        assertTrue(TestEnv.idleUntil { server.userStatus(me) == 0 && server.savedCalls().isNotEmpty() })
    }

    @Test
    fun eachMinuteIsBilledOnOneCallRecord() {
        val call = dial(signIn(1000))
        connect(call)
        // The first minute is billed when the call connects: 1000 - 60 = 940.
        assertTrue(TestEnv.idleUntil { UserProvider.ins(app).balance == 940 })
        // 61 seconds later the second minute is billed: 940 - 60 = 880.
        pass(61)
        assertTrue(TestEnv.idleUntil { UserProvider.ins(app).balance == 880 })
        val records = server.callRecords(me)
        assertEquals(1, records.size)
        // Both minutes land on the same record, so it shows 120 seconds and there is only one
        // record.
        assertEquals(120, records[0].get("duration").asInt)
        assertEquals(880, server.coinsOf(me))
    }

    @Test
    fun runningOutOfCoinsOrAServerFaultWhileBillingHangsUp() {
        val main = signIn(1000)
        var call = dial(main)
        // Set after dialling but before connecting, so the first billing meets 10 coins, fewer
        // than the 60 a minute costs, and ends the call.
        server.setCoins(me, 10)
        connect(call)
        ended(call)
        assertEquals(app.getString(R.string.poor_video), ShadowToast.getTextOfLatestToast())
        // The streamer leaves the room, so the second call starts from an empty room.
        RemoteParty.leave("1", "streamer-1")
        server.setCoins(me, 1000)
        call = dial(main)
        // The next billing call fails on the server, so the call must end without charging or
        // recording anything.
        server.failNextCall()
        connect(call)
        ended(call)
        assertEquals(1000, server.coinsOf(me))
        assertTrue(server.callRecords(me).isEmpty())
    }

    @Test
    fun theHangUpDialogEndsTheCallAndSavesIt() {
        val call = dial(signIn(1000))
        connect(call)
        pass(10)
        call.binding.ivHangUp.performClick()
        // The hang-up button only opens a confirmation dialog; iv_exit confirms it.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.iv_exit).performClick()
        ended(call)
        assertEquals("hangup", sentCommands(1).single().name)
        // Ending the call leaves the room as well.
        assertEquals(null, RemoteParty.loggedInRoom())
        // On failure the message lists the last eight server requests.
        assertTrue(server.requests().takeLast(8).toString(), TestEnv.idleUntil { server.savedCalls().isNotEmpty() && server.userStatus(me) == 0 })
        val saved = server.savedCalls().single()
        // The saved call names streamer 1 with type 0 and status 0; a refused incoming call is
        // saved with type 1.
        assertEquals(listOf("1", "0", "0"), listOf("streamerId", "type", "status").map { saved.get(it).asString })
    }

    @Test
    fun aHangUpCommandFromTheStreamerEndsTheCall() {
        val call = dial(signIn(1000))
        connect(call)
        // The command comes from the streamer's IM id and names this customer, as a hang-up from
        // the streamer's side would.
        RemoteSender.send("streamer_1", CommandMessage.obtain("hangup", "{\"streamerId\":1,\"customerId\":$me}"))
        ended(call)
        assertEquals(app.getString(R.string.streamer_hang_up), ShadowToast.getTextOfLatestToast())
    }

    /** Lily (id 1) calls the signed-in user, as the streamer's app does. */
    private fun ring(streamerId: Long = 1): Dialog? {
        // Sends the raw invitation JSON under the call message type, from the streamer's IM id to
        // this customer, with a cost of 60.
        RemoteSender.send("streamer_$streamerId", "RC:VideoTalkMsg",
            "{\"user\":{\"id\":\"streamer_$streamerId\",\"name\":\"S$streamerId\",\"portrait\":\"${server.baseUrl()}files/p.png\"}," +
                "\"streamerID\":$streamerId,\"streamerName\":\"S$streamerId\",\"customerID\":$me,\"customerName\":\"me\",\"cost\":60}")
        // Left unasserted on purpose: callers check the null result when the call must not ring.
        TestEnv.idleUntil { ShadowDialog.getLatestDialog() is CallIncomeDialog }
        // Returns null unless a CallIncomeDialog is actually showing.
        return ShadowDialog.getLatestDialog()?.takeIf { it is CallIncomeDialog && it.isShowing }
    }

    @Test
    fun acceptingAnIncomingCallOpensTheCallScreenAsIncoming() {
        val main = signIn(1000)
        val ringing = ring()!!
        // The server marks the user busy (1) while the call rings.
        assertTrue(TestEnv.idleUntil { server.userStatus(me) == 1 })
        ringing.findViewById<View>(R.id.iv_accept).performClick()
        val call = kept(TestEnv.follow(main, VideoTalkActivity::class.java))
        // The call screen was started as incoming, not as an outgoing call.
        assertTrue(call.talkParams!!.incoming)
        assertTrue(TestEnv.idleUntil { RemoteParty.publishingStream() == "customer-$me" })
        connect(call)
        // Connecting the accepted call starts billing, which creates exactly one call record.
        assertTrue(TestEnv.idleUntil { server.callRecords(me).size == 1 })
    }

    @Test
    fun acceptingWithFewerThanThreeMinutesOfCoinsShowsTheRechargeHint() {
        // 100 coins is less than three minutes at 60 a minute, so accepting must show the hint and
        // start nothing.
        val main = signIn(100)
        ring()!!.findViewById<View>(R.id.iv_accept).performClick()
        TestEnv.idleUntil { ShadowDialog.getLatestDialog() is CoinHintDialog }
        assertEquals(app.getString(R.string.not_enough_minutes).format(3), latestDialogText(R.id.tv_tip))
        assertEquals(null, shadowOf(main).nextStartedActivity)
    }

    @Test
    fun refusingSendsTheHangUpSavesAMissedCallAndOpensTheRanking() {
        val main = signIn(1000)
        ring()!!.findViewById<View>(R.id.iv_refuse).performClick()
        // Refusing starts the ranking screen; follow takes that start, and none is left after it.
        kept(TestEnv.follow(main, RankingActivity::class.java))
        assertEquals(null, shadowOf(main).nextStartedActivity)
        assertEquals("hangup", sentCommands(1).single().name)
        assertTrue(TestEnv.idleUntil { server.savedCalls().size == 1 && server.userStatus(me) == 0 })
        // The missed call is saved with type "1".
        assertEquals("1", server.savedCalls()[0].get("type").asString)
    }

    @Test
    fun aHangUpFromTheStreamerWhileRingingClosesTheDialog() {
        signIn(1000)
        val ringing = ring()!!
        // The hang-up arrives while the ringing dialog is still open.
        RemoteSender.send("streamer_1", CommandMessage.obtain("hangup", "{\"streamerId\":1,\"customerId\":$me}"))
        assertTrue(TestEnv.idleUntil { !ringing.isShowing })
        assertEquals(app.getString(R.string.streamer_hang_up), ShadowToast.getTextOfLatestToast())
        assertTrue(TestEnv.idleUntil { server.savedCalls().size == 1 && server.userStatus(me) == 0 })
    }

    @Test
    fun aHangUpSentBeforeItsCallArrivesKeepsTheCallAway() {
        signIn(1000)
        // The hang-up for this call arrives before the invitation, so ring finds no incoming
        // dialog.
        RemoteSender.send("streamer_1", CommandMessage.obtain("hangup", "{\"streamerId\":1,\"customerId\":$me}"))
        assertEquals(null, ring())
    }

    @Test
    fun aLostStreamerDetailStillLetsTheCallBeAccepted() {
        val main = signIn(1000)
        // The next request to the streamer detail endpoint is broken, so accepting must work
        // without the streamer's details.
        server.breakNext("streamer/streamer")
        ring()!!.findViewById<View>(R.id.iv_accept).performClick()
        kept(TestEnv.follow(main, VideoTalkActivity::class.java))
    }

    @Test
    fun aCallWhileBusyIsRejectedAtOnce() {
        val main = signIn(1000)
        // With a call to streamer 1 already connected, a call from streamer 2 must not ring.
        connect(dial(main))
        assertEquals(null, ring(2))
        // The rejection is a single hang-up command sent to the second caller.
        assertEquals("hangup", sentCommands(2).single().name)
        assertTrue(TestEnv.idleUntil { server.savedCalls().size == 1 })
    }

    @Test
    fun inTheCallTextGoesBothWaysAndTheControlsWork() {
        val call = dial(signIn(1000))
        connect(call)
        call.binding.ivMsg.performClick()
        // The message popup's input field; sending happens from its IME send action.
        val input = call.sendMsgPop!!.contentView.findViewById<EditText>(R.id.ed_msg)
        input.setText("hello")
        input.onEditorAction(EditorInfo.IME_ACTION_SEND)
        assertTrue(TestEnv.idleUntil { RemoteSender.sentTo("streamer_1").any { (it.content as? TextMessage)?.content == "hello" } })
        RemoteSender.send("streamer_1", TextMessage.obtain("hi there"))
        // Two rows: the message sent and the reply received.
        assertTrue(TestEnv.idleUntil { call.binding.videoMsgRecycler.adapter!!.itemCount == 2 })
        call.binding.ivMic.performClick()
        call.binding.ivSwitchCamera.performClick()
        val engine = ZegoExpressEngine.getEngine()
        val state = listOf("microphoneMuted", "frontCamera").map {
            // Reads the engine's private flags by reflection: the mic tap should mute and the
            // camera switch should leave the front camera.
            ZegoExpressEngine::class.java.getDeclaredField(it).apply { isAccessible = true }.getBoolean(engine)
        }
        assertEquals(listOf(true, false), state)
        // The mic button now shows the muted icon.
        assertEquals(R.drawable.ic_video_call_mic_off, shadowOf(call.binding.ivMic.drawable).createdFromResId)
    }

    @Test
    fun inTheCallTheReportReachesTheServerAndTheGiftDialogOpensTheRecharge() {
        val call = dial(signIn(1000))
        connect(call)
        call.binding.ivReport.performClick()
        // The menu's report entry opens the ReportDialog, whose own report button then sends the
        // choice.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_report).performClick()
        val report = ShadowDialog.getLatestDialog() as ReportDialog
        report.findViewById<RadioGroup>(R.id.rg).getChildAt(0).performClick()
        report.findViewById<View>(R.id.tv_report).performClick()
        // A report also puts streamer 1 on this user's block list.
        assertTrue(TestEnv.idleUntil { server.reports().size == 1 && server.blocks(me) == listOf(1L) })
        assertEquals("1", server.reports()[0].get("streamerId").asString)
        // The recharge entry in the gift dialog must open the RechargeDialog.
        openGifts(call).findViewById<View>(R.id.tv_recharge).performClick()
        assertTrue(TestEnv.idleUntil { ShadowDialog.getLatestDialog() is RechargeDialog && ShadowDialog.getLatestDialog().isShowing })
    }

    @Test
    fun blockFromTheCallMenuReachesTheServerAndTheStreamerLeavesTheHotList() {
        val call = dial(signIn(1000))
        connect(call)
        call.binding.ivReport.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_block).performClick()
        assertTrue(TestEnv.idleUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.successfully_add_to_blacklist) })
        assertEquals(listOf(1L), server.blocks(me))
        // A blocked streamer no longer appears on the first page of the hot list.
        assertFalse(runBlocking { NetService.api.streamerHot(1).`object`!!.pageData!!.any { it.id == 1L } })
    }

    @Test
    fun aGiftInTheCallIsPaidAndSentAndTooFewCoinsOpenTheHint() {
        val call = dial(signIn(1000))
        connect(call)
        // Waits for the first minute's charge so the balance is settled before the gift is bought.
        assertTrue(TestEnv.idleUntil { UserProvider.ins(app).balance == 940 })
        val gifts = openGifts(call)
        (gifts.findViewById<ViewGroup>(R.id.vp).getChildAt(0) as RecyclerView).getChildAt(0).performClick()
        gifts.findViewById<View>(R.id.tv_send).performClick()
        // The gift is paid on the server and the gift message is sent to the streamer.
        assertTrue(TestEnv.idleUntil { server.giftRecords(me).size == 1 })
        assertTrue(TestEnv.idleUntil { RemoteSender.sentTo("streamer_1").any { it.content is GiftMessageContent } })
        // With a balance of 0, the next gift cannot be paid.
        server.setCoins(me, 0)
        call.binding.ivGift.performClick()
        // Each poll moves the clock one second, until the gift dialog is showing again.
        TestEnv.idleUntil { pass(1); gifts.isShowing }
        gifts.findViewById<View>(R.id.tv_send).performClick()
        TestEnv.idleUntil { ShadowDialog.getLatestDialog() is CoinHintDialog }
        assertEquals(app.getString(R.string.not_enough_coins), latestDialogText(R.id.tv_tip))
    }

    @Test
    fun aBusyRoomShowsTheBusyToast() {
        // Two other guests go online with streamer 1 and are billed for a call, so the room counts
        // as busy.
        for (device in listOf("other-1", "other-2")) runBlocking {
            XliveInterceptor.token = NetService.api.userGuest(device).`object`!!.token
            NetService.api.clientConsumeOnline(1)
            NetService.api.callBilling(streamerID = 1, timeStamp = System.currentTimeMillis(), recordID = null)
        }
        val detail = detail(signIn(1000), 1)
        // A call to a busy streamer must show the busy toast and send no invitation.
        detail.binding.ivVideo.performClick()
        assertTrue(TestEnv.idleUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.streamer_busy) })
        assertTrue(RemoteSender.sentTo("streamer_1").isEmpty())
    }

    @Test
    fun hangingUpTheFreeCallWhileItDialsStartsNoVideoOrCameraLater() {
        signIn(1000)
        val params = VideoTalkParams(1, "Lily", me, "me", 60, false, null, true)
        val intent = Intent(app, VideoTalk2Activity::class.java).putExtra("data", Gson().toJson(params))
        val free = kept(Robolectric.buildActivity(VideoTalk2Activity::class.java, intent).setup())
        // Hangs up while the free call is still dialling; iv_exit confirms the hang-up dialog.
        free.binding.ivHangUp.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.iv_exit).performClick()
        destroy(free)
        // Six seconds is more than any delayed start from the dial phase, so a late player or
        // camera start would show here.
        pass(6)
        assertEquals(null, free.player)
    }

    @Test
    fun aRealUserGetsTheFreeMinuteAndAnAutoCallWhoseFreeCallEndsInTheRechargePrompt() {
        // Marks the user as a real user, which opens the free-minute dialog and later the
        // automatic call.
        UserUtil.setRealUser(app, true)
        val main = signIn(20)
        pass(5)
        // The free-minute dialog appears only once the main screen has been running for some
        // seconds.
        assertTrue(TestEnv.idleUntil { main.freeMinDialog?.isShowing == true })
        assertTrue(FakeManager.hasVideo(app))
        main.freeMinDialog!!.findViewById<View>(R.id.tv_ok).performClick()
        // A longer budget, because the automatic call arrives some time after the free-minute
        // dialog is closed.
        assertTrue(TestEnv.idleUntil(20000) { ShadowDialog.getLatestDialog() is FakeCallDialog })
        assertTrue(TestEnv.idleUntil { server.userStatus(me) == 1 })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.iv_accept).performClick()
        // Accepting the automatic call opens the free call screen for streamer 1, still in its
        // dialling state.
        val free = kept(TestEnv.follow(main, VideoTalk2Activity::class.java))
        assertEquals(1L, free.talkParams!!.streamerID)
        assertEquals(View.VISIBLE, free.binding.videoDialingView.visibility)
        // The host has no camera device: opening one fails at the 5 s mark, as on a phone without it; the minute runs on.
        runCatching { pass(6) }
        // 61 seconds uses up the free minute, which opens the recharge prompt.
        pass(61)
        val prompt = free.fakeRechargeDialog!!
        assertTrue(prompt.isShowing)
        assertEquals("1 minute free call time has been used up, please recharge!", prompt.hint)
        prompt.findViewById<View>(R.id.tv_recharge).performClick()
        // The prompt's recharge button leads to the store.
        TestEnv.follow(free, StoreActivity::class.java)
    }

    @Test
    fun theFreeGifCheckAnswersOnceAndAnAnswerWithoutItsUrlIsNo() {
        FakeManager.saveReferrer(app, "utm_source=other")
        val host = kept(Robolectric.buildActivity(CreateUserActivity::class.java).setup())
        val answers = mutableListOf<Boolean>()
        // Clears the answers and the stored URL, signs in a new guest and runs the check, so every
        // round starts from the same state.
        fun check(): List<Boolean> {
            answers.clear()
            FakeManager.gifUrl = null
            XliveInterceptor.token = runBlocking { NetService.api.userGuest("device-gif").`object`!!.token }
            FakeManager.checkFreeGif(host) { answers += it }
            assertTrue(TestEnv.idleUntil { answers.isNotEmpty() })
            // One extra second would catch a second answer, and the check must answer exactly
            // once.
            pass(1)
            return answers
        }
        assertEquals(listOf(true), check())
        assertEquals(server.baseUrl() + "files/free_gift.gif", FakeManager.gifUrl)
        val seed = File.createTempFile("seed", ".json")
        // The seed renames the key that holds the free GIF URL, so a server reset from it has no
        // URL to hand out.
        seed.writeText(File("stubs/server/data.json").readText().replace("\"gifFreeUrl\"", "\"unused\""))
        System.setProperty("stubserver.data", seed.path)
        server.reset()
        // The property only has to cover this one reset; it is cleared at once so it does not
        // reach other resets.
        System.clearProperty("stubserver.data")
        assertEquals(listOf(false), check())
        // An answer without the URL counts as false and leaves gifUrl null.
        assertNull(FakeManager.gifUrl)
    }

    @Test
    fun leavingTheCallScreenReleasesTheRingPlayer() {
        // ShadowMediaPlayer plays only data sources that have media info registered, so the
        // ringing sound is registered before the call starts.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://${app.packageName}/${R.raw.ringing}"),
            ShadowMediaPlayer.MediaInfo())
        val call = dial(signIn(1000))
        val player = call.binding.videoDialingView.player!!
        // The dialling view is playing the ringing sound while the call is unanswered.
        assertTrue(player.isPlaying)
        destroy(call)
        // END is the state a player reaches after release, so leaving the screen released it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).state)
    }

    /** Rows that scrolling binds to other messages, while a translation is pending, show only those messages. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun scrolledCallMessagesShowOnlyTheirOwnTextAndGifts() {
        val call = dial(signIn(1000))
        connect(call)
        // The sender info attached to the streamer's text messages, so each row starts with the
        // sender's name.
        val lily = UserInfo("streamer_1", "Lily", Uri.parse("http://localhost/p.png"))
        val rv = call.binding.videoMsgRecycler
        val shown = { (0 until rv.childCount).map { rv.getChildViewHolder(rv.getChildAt(it)) } }
        val rowText = { holder: RecyclerView.ViewHolder -> holder.itemView.findViewById<TextView>(R.id.tv_content).text.toString() }
        // 45 messages: every third index (0, 3, … 42) is a gift, 15 in all, and the other 30 are
        // texts.
        repeat(45) {
            if (it % 3 == 0) RemoteSender.send("streamer_1", "RC:GiftMsg",
                """{"name":"Rose","cover":"${server.baseUrl()}files/g.png","count":$it,"user":{"id":"streamer_1","name":"Lily"}}""")
            else RemoteSender.send("streamer_1", TextMessage.obtain("s$it").apply { userInfo = lily })
            // Position 0 holds the newest message; each send must show there before the next one
            // goes out.
            assertTrue(TestEnv.idleUntil { rowText(rv.findViewHolderForAdapterPosition(0)!!).startsWith("Lily") && call.messageData.size == it + 1 })
        }
        // The server answers no translation until the rows have been scrolled.
        synchronized(StubServer::class.java.getDeclaredField("backend").apply { isAccessible = true }.get(server)) {
            RemoteSender.send("streamer_1", TextMessage.obtain("late").apply { userInfo = lily })
            // 46 messages now: the 45 above plus "late" at position 0.
            assertTrue(TestEnv.idleUntil { call.messageData.size == 46 && rv.findViewHolderForAdapterPosition(0) != null })
            val late = rv.findViewHolderForAdapterPosition(0)!!
            rv.scrollBy(0, -4000)
            // After the scroll, the holder first bound to "late" is still on screen but shows an
            // older message.
            assertTrue(late in shown() && late.bindingAdapterPosition > 0)
            for (holder in shown()) {
                val gift = call.messageData[holder.bindingAdapterPosition].content as? GiftMessageContent ?: continue
                // A gift row shows nothing yet, or the sender's name, "send" and its own count,
                // never the pending translation.
                assertTrue(rowText(holder), rowText(holder) == "" || rowText(holder).startsWith("Lily send ${gift.count} "))
            }
        }
        // Once the lock is released, the translation reply fills the extra field of "late", the
        // newest message.
        assertTrue(TestEnv.idleUntil { (call.messageData[0].content as TextMessage).extra != null })
        for (holder in shown()) {
            val content = call.messageData[holder.bindingAdapterPosition].content as? TextMessage ?: continue
            // Each visible text row shows only the sender's name, a colon and its own text.
            assertEquals("Lily:${content.content}", rowText(holder))
        }
    }
}
