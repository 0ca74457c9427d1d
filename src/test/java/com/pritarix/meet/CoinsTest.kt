/*
 * Drives the coin screens under Robolectric against the fake server that TestEnv.reset returns.
 * Each test logs a guest in through the real API, builds a store, chat or main screen, taps a pack
 * row, and idles the main looper while the purchase moves through order, checkout and balance
 * update. BillingClient.setTestPurchaseOutcome marks the tapped purchase as paid. The server hooks
 * failNext, breakNext and loseNextCheckoutAnswer spoil the next answer, so the tests can check the
 * saved checkout that is retried when MainActivity starts. Every MainActivity built through main()
 * is tracked and destroyed after the test.
 */
package com.pritarix.meet

import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.pritarix.lib.XliveInterceptor
import com.pritarix.lib.net.NetService
import com.pritarix.meet.activity.ActivityRechargeRecord
import com.pritarix.meet.activity.MainActivity
import com.pritarix.meet.activity.MessageDetailActivity
import com.pritarix.meet.activity.StoreActivity
import com.pritarix.meet.dialog.CallIncomeDialog
import com.pritarix.meet.dialog.FakeCallDialog
import com.pritarix.meet.event.BalanceEvent
import com.pritarix.meet.fragment.RecordFragment
import com.pritarix.meet.util.WindowFloatUtil
import com.scwang.smart.refresh.layout.constant.RefreshState
import io.rong.imlib.RemoteSender
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CoinsTest {
    /**
     * Runs when the instance is built, and JUnit builds a new instance for each test, so every
     * test starts from a fresh reset; the returned server is what the coin, record and request
     * assertions read.
     */
    private val server = TestEnv.reset()
    private val app = RuntimeEnvironment.getApplication()

    /** Guest login through the API, kept as LoginActivity keeps it. */
    private fun login(): Long {
        // The !! calls make the test fail at once if the guest login returns no object or no user
        // response.
        val login = runBlocking { NetService.api.userGuest("device-coins") }.`object`!!
        // The interceptor token carries the session on every later API call made in the test, and
        // UserProvider gets the same token and profile, so the screens find a logged-in user.
        XliveInterceptor.token = login.token
        UserProvider.ins(app).token = login.token
        UserProvider.ins(app).updateUserInfo(login.userResponse!!)
        // The server maps the token back to its numeric user id, which coinsOf, rechargeRecords
        // and firstBuy take.
        return server.userId(login.token)!!
    }

    /** Runs the main looper with its clock moving, so layout passes and animations run. */
    private fun frames(ms: Long = 200) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Steps 200 ms frames until the adapter has items and at least one row is laid out, then
     * returns only the rows that are currently children, not every adapter item.
     */
    private fun rows(rv: RecyclerView): List<View> {
        TestEnv.idleUntil { frames(); rv.adapter!!.itemCount > 0 && rv.childCount > 0 }
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    /**
     * If the row has no TextView with that id, reading text throws and fails the test.
     */
    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    /** Taps the pack priced [price] in a price list. */
    private fun tapPack(rv: RecyclerView, price: String) =
        rows(rv).first { text(it, R.id.tv_money) == price }.performClick()

    /**
     * Controllers of every MainActivity built through main(), kept so closeMains can end each one.
     */
    private val mains = mutableListOf<ActivityController<MainActivity>>()

    /** The main screen; destroyed after the test so its auto-call timer stops. */
    private fun main() = Robolectric.buildActivity(MainActivity::class.java).also { mains.add(it) }.setup()

    /**
     * Each controller goes through pause, stop and destroy; runCatching swallows an error while
     * closing one, so the others still close and the test's own result stands.
     */
    @After
    fun closeMains() = mains.forEach { runCatching { it.pause().stop().destroy() } }

    /**
     * Coin values of the BalanceEvents delivered while this test instance is registered on the
     * default EventBus.
     */
    private val balanceEvents = mutableListOf<Int>()

    @Subscribe
    fun onBalance(event: BalanceEvent) { balanceEvents.add(event.coin) }

    @Test
    fun storeShowsTheBalanceAndThePacksWithTheNewUserPackMarked() {
        // A fresh guest starts with 100 coins on the server.
        login()
        val store = Robolectric.buildActivity(StoreActivity::class.java).setup().get()
        val rows = rows(store.binding.rv)
        // The balance text fills in asynchronously, so it is waited for on its own after the rows
        // appear.
        TestEnv.idleUntil { frames(); store.binding.tvCoins.text == "100" }
        assertEquals("100", store.binding.tvCoins.text.toString())
        assertEquals(listOf("$0.99", "$4.99", "$9.99", "$19.99"), rows.take(4).map { text(it, R.id.tv_money) })
        // The first pack shows base and bonus as 60+40, so it credits 100 coins; the chat test
        // below sees 100 turn into 200.
        assertEquals("60+40", text(rows[0], R.id.tv_coins))
        assertEquals("New User Only", text(rows[0], R.id.tv_tip))
        assertEquals(View.VISIBLE, rows[0].findViewById<View>(R.id.tv_tip).visibility)
        // Only the first row shows the tip; the other rows keep it INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, rows[1].findViewById<View>(R.id.tv_tip).visibility)
    }

    @Test
    fun unpaidPurchaseCreditsNothingAndLeavesTheOrderUnpaid() {
        val user = login()
        val store = Robolectric.buildActivity(StoreActivity::class.java).setup().get()
        // No purchase outcome is set here, which is the unpaid case this test checks.
        tapPack(store.binding.rv, "$4.99")
        // buySku and orderId are filled once the store has the product and the server has made an
        // order whose id starts with OD.
        assertTrue(TestEnv.idleUntil { store.buySku != null })
        assertEquals("coins_4_99", store.buySku!!.title)
        assertTrue(store.orderId!!.startsWith("OD"))
        // Idles a full second with a condition that never holds, so any late checkout would have
        // time to run before the negative assertions.
        TestEnv.idleUntil(1000) { frames(); false }
        assertEquals(100, server.coinsOf(user))
        assertTrue(server.rechargeRecords(user).isEmpty())
        // gpDetails is the checkout request, and an unpaid purchase must never send it.
        assertFalse(server.requests().any { it.contains("gpDetails") })
        assertFalse(store.isFinishing)
    }

    @Test
    fun paidPurchaseIsCheckedOutCreditedAndClosesTheStore() {
        val user = login()
        // Registers only for this test so onBalance collects events; the finally block
        // unregisters, so later tests do not find this instance on the shared bus.
        EventBus.getDefault().register(this)
        try {
            val store = Robolectric.buildActivity(StoreActivity::class.java).setup().get()
            // The next purchase is reported paid, so the flow goes on to checkout and credit.
            BillingClient.setTestPurchaseOutcome(BillingClient.BillingResponseCode.OK)
            tapPack(store.binding.rv, "$4.99")
            assertTrue(TestEnv.idleUntil { store.isFinishing })
            // The 4.99 pack adds 300, so 100 + 300 = 400 on the server, in UserProvider and in
            // exactly one BalanceEvent.
            assertEquals(400, server.coinsOf(user))
            assertEquals(400, UserProvider.ins(app).balance)
            assertEquals(listOf(400), balanceEvents)
            // After this first paid purchase, the server's firstBuy value for the user is 1.
            assertEquals(1, server.firstBuy(user))
            assertEquals(1, server.rechargeRecords(user).size)
        } finally {
            EventBus.getDefault().unregister(this)
        }
    }

    @Test
    fun paidPurchaseFromTheChatRechargeDialogKeepsTheChatOpen() {
        val user = login()
        // Extras under the keys the chat screen reads, with an empty cover.
        val intent = Intent(app, MessageDetailActivity::class.java)
            .putExtra("steamerId", "streamer_1").putExtra("steamerName", "s1").putExtra("coins", 60).putExtra("cover", "")
        val chat = Robolectric.buildActivity(MessageDetailActivity::class.java, intent).setup().get()
        chat.binding.ivGift.performClick()
        val gifts = ShadowDialog.getLatestDialog()
        val recharge = gifts.findViewById<View>(R.id.tv_recharge)
        // The recharge button in the gift dialog gets its listener only after an asynchronous
        // load, so the test waits for it before clicking.
        assertTrue(TestEnv.idleUntil { recharge.hasOnClickListeners() })
        recharge.performClick()
        assertTrue(chat.rechargeDialog.isShowing)
        // The recharge dialog shows the current balance, 100 for a fresh guest.
        assertEquals("100", chat.rechargeDialog.findViewById<TextView>(R.id.tv_coins).text.toString())
        BillingClient.setTestPurchaseOutcome(BillingClient.BillingResponseCode.OK)
        // The 0.99 pack credits 60+40 = 100 coins, so the balance goes from 100 to 200.
        tapPack(chat.rechargeDialog.findViewById(R.id.rv), "$0.99")
        assertTrue(TestEnv.idleUntil { UserProvider.ins(app).balance == 200 })
        assertEquals(200, server.coinsOf(user))
        // A paid purchase here closes only the dialog, while the chat stays open; the store, by
        // contrast, finishes.
        assertFalse(chat.rechargeDialog.isShowing)
        assertFalse(chat.isFinishing)
    }

    /**
     * Pending checkouts live in one string under the unPaySku key of the preference file of the
     * same name; the tests only check whether a sku id appears in it.
     */
    private fun savedCheckouts() = app.getSharedPreferences("unPaySku", 0).getString("unPaySku", "")!!

    /** A paid purchase whose checkout goes wrong: the toast, the saved checkout. */
    private fun failedCheckout(): StoreActivity {
        // The caller sets up the server failure first; this helper then waits until the sku is
        // saved and a toast has shown.
        val store = Robolectric.buildActivity(StoreActivity::class.java).setup().get()
        BillingClient.setTestPurchaseOutcome(BillingClient.BillingResponseCode.OK)
        tapPack(store.binding.rv, "$4.99")
        assertTrue(TestEnv.idleUntil { savedCheckouts().contains("coins_4_99") && ShadowToast.getTextOfLatestToast() != null })
        return store
    }

    @Test
    fun refusedCheckoutIsSavedAndRetriedWhenMainStarts() {
        val user = login()
        // failNext makes the next checkout request fail: the System Error toast shows, the coins
        // stay at 100 and the store stays open.
        server.failNext("gpDetails")
        val store = failedCheckout()
        assertEquals(100, server.coinsOf(user))
        assertEquals("System Error", ShadowToast.getTextOfLatestToast())
        assertFalse(store.isFinishing)
        // Starting the main screen retries the saved checkout, which credits 300 (100 to 400) and
        // removes the coins_4_99 entry.
        main()
        assertTrue(TestEnv.idleUntil { UserProvider.ins(app).balance == 400 })
        assertEquals(400, server.coinsOf(user))
        assertTrue(TestEnv.idleUntil { !savedCheckouts().contains("coins_4_99") })
    }

    @Test
    fun aLostBalanceAnswerWhenMainStartsStillLetsTheRetriedCheckoutCredit() {
        login()
        server.failNext("gpDetails")
        failedCheckout()
        // The balance answer at main-screen start is lost, and the retried checkout must still
        // bring UserProvider to 400.
        server.breakNext("balance")
        main()
        assertTrue(TestEnv.idleUntil { UserProvider.ins(app).balance == 400 })
    }

    @Test
    fun checkoutRetriedTwiceCreditsOnce() {
        val user = login()
        // The answer to the first checkout is lost, so the app saves it and the main screen sends
        // it again; after two gpDetails requests the balance must be 400 with one recharge record,
        // not two credits.
        server.loseNextCheckoutAnswer()
        failedCheckout()
        main()
        assertTrue(TestEnv.idleUntil { server.requests().count { it.contains("gpDetails") } == 2 })
        assertTrue(TestEnv.idleUntil { UserProvider.ins(app).balance == 400 })
        assertEquals(400, server.coinsOf(user))
        assertEquals(1, server.rechargeRecords(user).size)
    }

    /** A real user's main screen and its floating first-buy offer. */
    private fun firstBuyOffer(): Pair<MainActivity, View> {
        login()
        // With the user marked real, the main screen shows the floating first-buy offer.
        UserUtil.setRealUser(app, true)
        val main = main().get()
        // The floating view is read by reflection from the rootView field of WindowFloatUtil, the
        // only handle the test has on it.
        return main to (WindowFloatUtil::class.java.getDeclaredField("rootView").apply { isAccessible = true }
            .get(main.windowFloatUtil) as View)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // the app lays out at 360 dp, here at density 2
    fun firstBuyOfferOpensTheStoreAndGoesAfterAPurchase() {
        val (main, float) = firstBuyOffer()
        assertTrue(float.isAttachedToWindow)
        float.performClick()
        assertTrue(main.firstBuyDialog.isShowing)
        frames(1000)
        // At density 2, the dialog's 300 dp root is 300 × 2 = 600 px wide.
        assertEquals((300 * app.resources.displayMetrics.density).toInt(), main.firstBuyDialog.binding.root.width)
        val left = main.firstBuyDialog.findViewById<TextView>(R.id.tv_time).text.toString()
        // The countdown must start with 23:59; the assertion message is the shown text itself.
        assertTrue(left, left.startsWith("23:59"))
        main.firstBuyDialog.findViewById<View>(R.id.tv_go).performClick()
        assertFalse(main.firstBuyDialog.isShowing)
        // TestEnv.follow takes the StoreActivity the main screen started; a paid 0.99 purchase
        // then finishes the store and detaches the floating offer.
        val store = TestEnv.follow(main, StoreActivity::class.java).get()
        BillingClient.setTestPurchaseOutcome(BillingClient.BillingResponseCode.OK)
        tapPack(store.binding.rv, "$0.99")
        assertTrue(TestEnv.idleUntil { store.isFinishing })
        assertFalse(float.isAttachedToWindow)
    }

    @Test
    @Config(qualifiers = "w400dp-h640dp-mdpi") // 400 px: the app's 360 dp across take 1.11 px each
    fun firstBuyOfferIsSizedFor360dpAndOpensOnATapButNotAfterADrag() {
        val (main, float) = firstBuyOffer()
        frames()
        // The float is 80 units of the app's 360-wide layout; on a 400 px screen that is round(80
        // × 400 / 360) = round(88.9) = 89 px.
        assertEquals(Math.round(80 * 400 / 360f), float.width)
        // Each event is built at time 0 with y 20; only x changes between steps.
        fun touch(action: Int, x: Float) = float.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 20f, 0))
        // A 50 px move between down and up counts as a drag, so the dialog must not open.
        touch(MotionEvent.ACTION_DOWN, 10f); touch(MotionEvent.ACTION_MOVE, 60f); touch(MotionEvent.ACTION_UP, 60f)
        frames()
        assertFalse(main.firstBuyDialog.isShowing)
        // Down and up at the same x count as a tap and open the first-buy dialog.
        touch(MotionEvent.ACTION_DOWN, 10f); touch(MotionEvent.ACTION_UP, 10f)
        frames()
        assertTrue(main.firstBuyDialog.isShowing)
    }

    /** A user too poor for calls (under 30 coins) on the main screen. */
    private fun poorUserOnMain(): MainActivity {
        val user = login()
        // Sets 10 coins on both the server and UserProvider, so the app's own check and the server
        // agree.
        server.setCoins(user, 10)
        UserProvider.ins(app).balance = 10
        return main().get()
    }

    @Test
    fun rechargeHintAfterAcceptingAStreamerCallOpensTheStore() {
        val main = poorUserOnMain()
        // The fake remote sender can deliver the call invite only after the chat client is
        // connected, so the test waits for a connected user id.
        assertTrue(TestEnv.idleUntil { RemoteSender.connectedUserId() != null })
        RemoteSender.send("streamer_1", "RC:VideoTalkMsg",
            """{"user":{"id":"streamer_1","name":"Lily"},"streamerID":1,"streamerName":"Lily","cost":60}""")
        // The invite asks 60 coins a minute; accepting with 10 coins shows rechargeHint2Dialog
        // instead of a call.
        assertTrue(TestEnv.idleUntil { ShadowDialog.getLatestDialog() is CallIncomeDialog })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.iv_accept).performClick()
        assertTrue(main.rechargeHint2Dialog.isShowing)
        main.rechargeHint2Dialog.findViewById<View>(R.id.tv_recharge).performClick()
        assertFalse(main.rechargeHint2Dialog.isShowing)
        // follow resolves the StoreActivity started from the hint; only that it was started
        // matters here.
        TestEnv.follow(main, StoreActivity::class.java)
    }

    @Test
    fun coinHintAfterAcceptingAnAutomaticCallOpensTheStore() {
        // Set before the main screen starts, so it starts as a real user and offers the
        // free-minute dialog.
        UserUtil.setRealUser(app, true)
        val main = poorUserOnMain()
        assertTrue(TestEnv.idleUntil { main.freeMinDialog?.isShowing == true })
        main.freeMinDialog!!.findViewById<View>(R.id.tv_ok).performClick()
        FakeManager.clearUri(main) // the free minute spent, as VideoTalk2Activity leaves it
        // The automatic call comes from a timer, so up to 20 s of idling is allowed before the
        // fake call dialog appears.
        assertTrue(TestEnv.idleUntil(20000) { ShadowDialog.getLatestDialog() is FakeCallDialog })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.iv_accept).performClick()
        assertTrue(TestEnv.idleUntil { main.rechargeHintDialog.isShowing })
        main.rechargeHintDialog.findViewById<View>(R.id.tv_recharge).performClick()
        assertFalse(main.rechargeHintDialog.isShowing)
        TestEnv.follow(main, StoreActivity::class.java)
    }

    @Test
    fun recordsShowTheRechargesCallsAndGiftsTheServerKept() {
        val user = login()
        runBlocking {
            // Builds the history through the API before the screen opens: one paid 4.99 checkout
            // for a new order, one gift and one 60-coin call charge.
            val order = NetService.api.createOrder("2", 1).`object`!!["orderId"]!!
            NetService.api.clientGPCheckout(app.packageName, "coins_4_99", "token-r1", order, "GPA.R1")
            NetService.api.clientConsumeGift("2", "1")
            NetService.api.callBilling(60, 1L, System.currentTimeMillis(), null)
        }
        val records = Robolectric.buildActivity(ActivityRechargeRecord::class.java).setup().get()
        // Moves the pager to page i, finds the RecordFragment whose type argument is i + 1, and
        // requires exactly one row on it.
        fun tab(i: Int): View {
            records.binding.vp.currentItem = i
            frames()
            val page = records.supportFragmentManager.fragments.filterIsInstance<RecordFragment>()
                .first { it.arguments!!.getInt("type") == i + 1 }
            return rows(page.binding.rv).single()
        }
        // Recharge tab: +300 coins for the 4.99 pack, paid through the store's payment method.
        assertEquals(listOf("+300", "$4.99", "Google Pay"), tab(0).let { r -> listOf(R.id.tv_1, R.id.tv_2, R.id.tv_3).map { text(r, it) } })
        assertEquals(listOf("-60", "Lily"), tab(1).let { r -> listOf(R.id.tv_1, R.id.tv_2).map { text(r, it) } })
        // Gift tab: the gift cost 20 coins.
        assertEquals(listOf("-20", "Kiss x1"), tab(2).let { r -> listOf(R.id.tv_1, R.id.tv_3).map { text(r, it) } })
        // The balance the records explain: 100 + 300 − 20 − 60 = 320.
        assertEquals(100 + 300 - 20 - 60, server.coinsOf(user))
    }

    @Test
    fun recordsLoadTheNextPageWhenPulledUp() {
        val user = login()
        // 1000 coins pay for eleven gifts, so none is refused.
        server.setCoins(user, 1000)
        runBlocking { repeat(11) { NetService.api.clientConsumeGift("1", "1") } }
        val records = Robolectric.buildActivity(ActivityRechargeRecord::class.java).setup().get()
        records.binding.vp.currentItem = 2
        frames()
        val gifts = records.supportFragmentManager.fragments.filterIsInstance<RecordFragment>()
            .first { it.arguments!!.getInt("type") == 3 }
        // Waits for a full first page of 10 and an idle refresh layout before asking for more.
        assertTrue(TestEnv.idleUntil { frames(); gifts.datas.size == 10 && gifts.binding.srl.state == RefreshState.None })
        gifts.binding.srl.autoLoadMore()
        // The eleventh gift comes from page 2, and the request log must show pageNum=2 for the
        // gift records.
        assertTrue(TestEnv.idleUntil { frames(); gifts.datas.size == 11 })
        assertTrue(server.requests().any { it.contains("record/gift") && it.contains("pageNum=2") })
    }
}
