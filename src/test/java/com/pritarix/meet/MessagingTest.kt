/*
 * Drives the messaging screens end to end under Robolectric against a fake server and a fake IM
 * peer. Each test logs in a guest, opens the home screen and waits until the peer reports the
 * client connected. It then pushes messages from streamer ids or taps the chat, gift and unlock
 * controls. Assertions read both the rows on screen and the server's coin, gift, unlock and
 * request records, so each flow is checked in the UI and in backend state. Activities opened along
 * the way are collected and torn down in reverse after each test.
 */
package com.pritarix.meet

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pritarix.lib.XliveInterceptor
import com.pritarix.lib.net.NetService
import com.pritarix.meet.activity.MainActivity
import com.pritarix.meet.activity.MessageDetailActivity
import com.pritarix.meet.activity.SystemMessageDetailActivity
import com.pritarix.meet.dialog.CoinHintDialog
import com.pritarix.meet.dialog.VideoGiftDialog
import com.pritarix.meet.fragment.MessageFragment
import com.pritarix.meet.msgtype.GiftMessageContent
import com.pritarix.meet.wiget.TabItemView
import io.rong.imlib.RemoteSender
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.UserInfo
import io.rong.message.TextMessage
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MessagingTest {
    /**
     * Taken from TestEnv.reset() while the instance is built; JUnit builds a new instance for each
     * test, so every test starts from its own reset.
     */
    private val server = TestEnv.reset()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Every activity controller started by a helper or a test is appended here so close() can
     * destroy it.
     */
    private val opened = mutableListOf<ActivityController<*>>()
    /**
     * Zero means not logged in yet; main() logs in only then, which lets a test call login()
     * itself and change coins before the home screen opens.
     */
    private var userId = 0L

    /**
     * Reverse order destroys a detail screen before the home screen that started it.
     */
    @After
    fun close() = opened.reversed().forEach { it.pause().stop().destroy() }

    private fun login() {
        // Logs in as a guest with a fixed device id; a null body or user fails the test here with
        // an NPE rather than later.
        val login = runBlocking { NetService.api.userGuest("device-t5").`object`!! }
        // The token goes both to the network interceptor and to the stored user, so API calls and
        // the app's own user state agree.
        XliveInterceptor.token = login.token
        UserProvider.ins(app).token = login.token
        UserProvider.ins(app).updateUserInfo(login.userResponse!!)
        // Server coin lookups and the connection check below are keyed on the id read back from
        // the provider.
        userId = UserProvider.ins(app).id
    }

    /** The home screen of a logged-in guest, once the IM replacement has connected it. */
    private fun main(): MainActivity {
        if (userId == 0L) login()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { opened += it }.get()
        // The peer must see the user id prefixed with client_, so user 42 has to appear as
        // client_42.
        assertTrue(TestEnv.idleUntil { RemoteSender.connectedUserId() == "client_$userId" })
        return main
    }

    private fun chat(main: MainActivity, streamer: Long = 1): MessageDetailActivity {
        MessageDetailActivity.start(main, "$streamer", "Lily", 60, "cover")
        // The chat is reached by following the intent main started, so the intent built by the
        // start helper is what gets tested.
        return TestEnv.follow(main, MessageDetailActivity::class.java).also { opened += it }.get()
    }

    /**
     * The user info attached here is where notifications take their title and where the default
     * name comes from.
     */
    private fun text(from: String, s: String, name: String = "Lily") = RemoteSender.send(from,
        TextMessage.obtain(s).apply { userInfo = UserInfo(from, name, Uri.parse("http://localhost/p.png")) })

    private fun messages(main: MainActivity): MessageFragment {
        // Child 2 of the tab bar is the messages tab; badge() reads its unread count.
        main.binding.tab.getChildAt(2).performClick()
        // The wait's result is not checked; single() below fails if the fragment never appears.
        TestEnv.idleUntil { main.supportFragmentManager.fragments.any { it is MessageFragment } }
        return main.supportFragmentManager.fragments.filterIsInstance<MessageFragment>().single()
    }

    private fun badge(main: MainActivity) = (main.binding.tab.getChildAt(2) as TabItemView).tabItemNumber

    private fun row(rv: RecyclerView, position: Int): View {
        TestEnv.idleUntil { rv.adapter!!.itemCount > position }
        // When no holder is bound for the position, a forced measure and layout at 1080 by 1920
        // pixels makes the list bind its visible rows; a position that still has no holder fails
        // the !! below.
        if (rv.findViewHolderForAdapterPosition(position) == null) {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            rv.layout(0, 0, 1080, 1920)
        }
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun rowText(rv: RecyclerView, position: Int, id: Int = R.id.tv_text) =
        row(rv, position).findViewById<TextView>(id).text.toString()

    /**
     * Dialogs that were shown and later dismissed do not count, only a coin hint still showing.
     */
    private fun coinHintShown() = TestEnv.idleUntil {
        ShadowDialog.getShownDialogs().any { it is CoinHintDialog && it.isShowing }
    }

    /**
     * Matches by substring after /client/, so a short path could match several endpoints.
     */
    private fun requested(path: String) = server.requests().filter { it.contains("/client/$path") }

    private fun sendText(chat: MessageDetailActivity, s: String) {
        chat.binding.edMsg.setText(s)
        // Sending goes through the keyboard's send action, so the editor-action listener is what
        // gets exercised.
        chat.binding.edMsg.onEditorAction(EditorInfo.IME_ACTION_SEND)
    }

    @Test
    fun streamerMessageEntersOnlyItsOpenChatAndOthersRaiseTheBadge() {
        val main = main()
        val chat = chat(main)
        text("streamer_1", "hi")
        text("streamer_2", "from Sofia", "Sofia")
        // streamer_2's message must only raise the badge to 1; streamer_1's goes into the open
        // chat and is not counted as unread.
        assertTrue(TestEnv.idleUntil { badge(main).visibility == View.VISIBLE && badge(main).text.toString() == "1" })
        assertEquals(listOf("hi"), chat.messageData.map { (it.content as TextMessage).content })
        assertEquals("hi", rowText(chat.binding.rv, 0))
        // A plain text from the streamer hides the private marker.
        assertEquals(View.GONE, row(chat.binding.rv, 0).findViewById<View>(R.id.tv_private).visibility)
    }

    @Test
    fun streamerMessageInTheBackgroundShowsANotification() {
        main()
        // With the app's process marked as background importance, an incoming message must be
        // posted as a notification.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(
            ActivityManager.RunningAppProcessInfo().apply {
                processName = app.packageName
                importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND
            }))
        text("streamer_1", "are you there?")
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        assertTrue(TestEnv.idleUntil { notifications.allNotifications.isNotEmpty() })
        val extras = notifications.allNotifications.single().extras
        assertEquals("Lily", extras.getString(Notification.EXTRA_TITLE))
        assertEquals("are you there?", extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }

    @Test
    fun connectionLeftOpenIsClosedAndAFreshTokenFetched() {
        // A connection opened under another user id before login; after main() the token endpoint
        // must have been hit twice.
        RongIMClient.connect("imtoken-client_999", null)
        main()
        assertEquals(2, requested("message/get/token").size)
    }

    @Test
    fun conversationListShowsStreamersAndOpensTheChatWithItsHistory() {
        val main = main()
        val list = messages(main)
        text("streamer_1", "hello")
        text("streamer_1", "again")
        text("streamer_3", "hey", "Anna")
        assertTrue(TestEnv.idleUntil { list.datas.size == 2 && list.userInfoData.size >= 2 })
        val rv = list.binding.rv
        // streamer_3 wrote last, so its conversation sorts first.
        assertEquals("Anna", rowText(rv, 0, R.id.tv_name))
        assertEquals("Lily", rowText(rv, 1, R.id.tv_name))
        assertEquals("again", rowText(rv, 1))
        // Three unread in all: two from streamer_1 in row 1 and one from streamer_3, so the badge
        // reads 3; opening streamer_1's chat clears its two and leaves 1.
        assertEquals("2", rowText(rv, 1, R.id.tv_msg_num))
        assertEquals("3", badge(main).text.toString())
        row(rv, 1).performClick()
        val chat = TestEnv.follow(main, MessageDetailActivity::class.java).also { opened += it }.get()
        assertEquals("streamer_1", chat.streamerId)
        assertTrue(TestEnv.idleUntil { chat.messageData.size == 2 && badge(main).text.toString() == "1" })
        // The chat lists newest first, so again comes before hello.
        assertEquals("again", rowText(chat.binding.rv, 0))
        assertEquals("hello", rowText(chat.binding.rv, 1))
    }

    @Test
    fun aConversationWithoutStreamerInfoKeepsNoEarlierRowsNameOrTap() {
        val main = main()
        val list = messages(main)
        text("streamer_1", "hello")
        assertTrue(TestEnv.idleUntil { list.datas.size == 1 && rowText(list.binding.rv, 0, R.id.tv_name) == "Lily" })
        // streamer_999 has no streamer record; its row, now first, must show an empty name rather
        // than the name that row last held, and tapping it must start nothing.
        text("streamer_999", "who is this?", "Nobody")
        assertTrue(TestEnv.idleUntil { list.datas.size == 2 && rowText(list.binding.rv, 1, R.id.tv_name) == "Lily" })
        assertEquals("", rowText(list.binding.rv, 0, R.id.tv_name))
        row(list.binding.rv, 0).performClick()
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun systemConversationShowsForRealUsersAndOpensItsList() {
        // The system conversation is only expected for a user flagged as real.
        UserUtil.setRealUser(app, true)
        val main = main()
        val list = messages(main)
        RemoteSender.send(Conversation.ConversationType.SYSTEM, "system", TextMessage.obtain("Welcome"))
        assertTrue(TestEnv.idleUntil { list.datas.any { it.conversationType == Conversation.ConversationType.SYSTEM } })
        assertEquals("Welcome", rowText(list.binding.rv, 0))
        row(list.binding.rv, 0).performClick()
        val detail = TestEnv.follow(main, SystemMessageDetailActivity::class.java).also { opened += it }.get()
        assertEquals("Welcome", rowText(detail.binding.rv, 0))
    }

    @Test
    fun chatLoadsHistoryByPageAndShowsWhetherTheStreamerCanBeCalled() {
        val main = main()
        // 101 messages against a first page of 100: the chat opens showing m100 first, and a
        // refresh loads the one left, m0, at the end.
        repeat(101) { text("streamer_3", "m$it", "Anna") }
        val chat = chat(main, 3)
        assertTrue(TestEnv.idleUntil { chat.messageData.size == 100 })
        assertEquals("m100", rowText(chat.binding.rv, 0))
        assertTrue(TestEnv.idleUntil {
            // The status icon is compared by the drawable resource it was created from.
            chat.binding.ivStatus.drawable?.let { shadowOf(it).createdFromResId } == R.drawable.img_detail_video_red
        })
        chat.binding.srl.autoRefresh()
        // Each poll also advances the main looper by 50 ms so that delayed refresh callbacks get
        // to run.
        assertTrue(TestEnv.idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); chat.messageData.size == 101 })
        assertEquals("m0", (chat.messageData.last().content as TextMessage).content)
    }

    @Test
    fun textCostsTwoCoinsAndShowsAtOnce() {
        val main = main()
        val chat = chat(main)
        sendText(chat, "hello")
        assertTrue(TestEnv.idleUntil { RemoteSender.sentTo("streamer_1").isNotEmpty() })
        assertEquals("hello", (RemoteSender.sentTo("streamer_1").single().content as TextMessage).content)
        // A text costs 2 coins, leaving 98 on both the server record and the local balance.
        assertEquals(98, server.coinsOf(userId))
        assertEquals(98, UserProvider.ins(app).balance)
        assertEquals("hello", rowText(chat.binding.rv, 0))
        // The input is cleared once the message is sent.
        assertEquals("", chat.binding.edMsg.text.toString())
    }

    @Test
    fun blankTextSendsNothingAndTooFewCoinsOpenTheCoinHint() {
        val main = main()
        val chat = chat(main)
        // Whitespace-only text must not reach the server: with the coins then set to 1, only the
        // second send makes the single consume/chat request, which is refused and opens the coin
        // hint.
        sendText(chat, "   ")
        server.setCoins(userId, 1)
        sendText(chat, "hello")
        assertTrue(coinHintShown())
        assertEquals(1, requested("consume/chat").size)
        assertTrue(RemoteSender.sentTo("streamer_1").isEmpty())
        assertEquals(1, server.coinsOf(userId))
    }

    @Test
    fun streamerTextCanBeShownTranslated() {
        val main = main()
        val chat = chat(main)
        text("streamer_1", "hola")
        TestEnv.idleUntil { chat.messageData.isNotEmpty() }
        row(chat.binding.rv, 0).findViewById<View>(R.id.iv_translate).performClick()
        // The row shows the original and the translation joined by a newline; both read hola here.
        assertTrue(TestEnv.idleUntil { rowText(chat.binding.rv, 0) == "hola\nhola" })
        // The translation request asks for English as its target.
        assertTrue(requested("translate").single().contains("target=en"))
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun rowsScrolledOntoOtherMessagesShowOnlyThoseMessages() {
        val main = main()
        // 30 texts, a gift and a last text make 32 messages; newest first, row 0 is hola and the
        // gift is at position 1.
        repeat(30) { text("streamer_3", "m$it", "Anna") }
        RemoteSender.send("streamer_3", "RC:GiftMsg", """{"name":"Rose","cover":"http://localhost/g.png","count":1}""")
        text("streamer_3", "hola", "Anna")
        val chat = chat(main, 3)
        assertTrue(TestEnv.idleUntil { chat.messageData.size == 32 })
        val rv = chat.binding.rv
        val tapped = rv.getChildViewHolder(row(rv, 0))
        tapped.itemView.findViewById<View>(R.id.iv_translate).performClick()
        // Scrolls up by 4000 pixels toward older messages.
        rv.scrollBy(0, -4000)
        // The translation is stored in the extra of the tapped message, which is position 0 of the
        // list.
        assertTrue(TestEnv.idleUntil { (chat.messageData[0].content as TextMessage).extra != null })
        // The tapped holder must now be bound to an older message.
        assertTrue(tapped.bindingAdapterPosition > 1)
        // The tapped row, now bound to an older message, shows it when scrolled back to.
        for (holder in (0 until rv.childCount).map { rv.getChildViewHolder(rv.getChildAt(it)) } + tapped) {
            val text = holder.itemView.findViewById<TextView>(R.id.tv_text)
            // The cast to TextMessage also checks that no checked holder is bound to the gift
            // message.
            assertEquals((chat.messageData[holder.bindingAdapterPosition].content as TextMessage).content, text.text.toString())
            assertEquals(View.VISIBLE, text.visibility)
            assertEquals(View.VISIBLE, holder.itemView.findViewById<View>(R.id.iv_translate).visibility)
            assertEquals(View.GONE, holder.itemView.findViewById<View>(R.id.iv_gift).visibility)
        }
    }

    /**
     * Opens the gift dialog, picks the first gift on its first page and sends it; callers check
     * the payment.
     */
    private fun sendFirstGift(chat: MessageDetailActivity): VideoGiftDialog {
        chat.binding.ivGift.performClick()
        val dialog = chat.giftDialog!!
        assertTrue(TestEnv.idleUntil { dialog.views.isNotEmpty() })
        row(dialog.views[0] as RecyclerView, 0).performClick()
        dialog.findViewById<View>(R.id.tv_send).performClick()
        return dialog
    }

    @Test
    fun giftInChatIsPaidAnimatedAndSentToTheStreamer() {
        val main = main()
        val chat = chat(main)
        sendFirstGift(chat)
        assertTrue(TestEnv.idleUntil { chat.binding.svgaView.isAnimating })
        assertTrue(TestEnv.idleUntil { RemoteSender.sentTo("streamer_1").isNotEmpty() })
        assertTrue(RemoteSender.sentTo("streamer_1").single().content is GiftMessageContent)
        // The first gift costs 10 coins, twice what the next test leaves on the account, so there
        // the same gift is refused.
        assertEquals(90, server.coinsOf(userId))
        assertEquals(90, UserProvider.ins(app).balance)
        // The server keeps a gift record naming the gift, here Rose.
        assertEquals("Rose", server.giftRecords(userId).single().get("gift").asString)
    }

    @Test
    fun giftWithTooFewCoinsOpensTheCoinHint() {
        val main = main()
        val chat = chat(main)
        server.setCoins(userId, 5)
        sendFirstGift(chat)
        assertTrue(coinHintShown())
        assertTrue(server.giftRecords(userId).isEmpty())
        assertTrue(RemoteSender.sentTo("streamer_1").isEmpty())
    }

    /**
     * Plants a video message from streamer_1 whose nested extra marks work 3 as private at a price
     * of 20, then opens the chat and waits until its work info is loaded.
     */
    private fun privateVideoChat(): MessageDetailActivity {
        val main = main()
        // The user's extra is a JSON string inside the JSON, hence the escaped quotes.
        RemoteSender.send("streamer_1", "RC:VideoMsg", """{"coverUrl":"http://localhost/c.png","user":
            {"id":"streamer_1","name":"Lily","extra":"{\"id\":3,\"isPrivate\":1,\"price\":20}"}}""")
        val chat = chat(main)
        assertTrue(TestEnv.idleUntil { chat.workResponses.isNotEmpty() })
        return chat
    }

    @Test
    fun privateVideoInChatUnlocksForItsPrice() {
        val chat = privateVideoChat()
        // Opening the chat must query unlock state for work 3 only.
        assertTrue(requested("works/unlock").single().contains("ids=3"))
        assertEquals(View.VISIBLE, row(chat.binding.rv, 0).findViewById<View>(R.id.group_lock).visibility)
        row(chat.binding.rv, 0).findViewById<View>(R.id.iv_picture).performClick()
        assertTrue(TestEnv.idleUntil { chat.workResponses.single().isPrivate == 0 })
        assertEquals(listOf(3L), server.unlocks(userId))
        // Unlocking at a price of 20 leaves 80 coins.
        assertEquals(80, server.coinsOf(userId))
        assertEquals(View.GONE, row(chat.binding.rv, 0).findViewById<View>(R.id.group_lock).visibility)
    }

    @Test
    fun privateVideoWithTooFewCoinsOpensTheCoinHintWithoutAsking() {
        // Logs in first so the coins can be set to 10, below the price of 20, on both the server
        // and the local balance; main() then skips its own login because userId is set.
        login()
        server.setCoins(userId, 10)
        UserProvider.ins(app).balance = 10
        val chat = privateVideoChat()
        row(chat.binding.rv, 0).findViewById<View>(R.id.iv_picture).performClick()
        assertTrue(coinHintShown())
        // With the local balance too low, no unlock request may be sent at all.
        assertTrue(requested("consume/unlock").isEmpty())
    }
}
