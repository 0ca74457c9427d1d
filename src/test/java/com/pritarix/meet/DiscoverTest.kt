/*
 * Covers the discovery side of the app under Robolectric: the tab bar, the hot, new and follow
 * lists, ranking, streamer detail and photos, unlocking, reporting, blocking and the range bar
 * widget. Each test logs in a guest against the fake server from TestEnv.reset and opens
 * activities through open or started, so close can destroy them in reverse order afterwards.
 * waitFor advances the main looper 100 ms before each check. Server hooks such as breakNext lose a
 * single answer, and the server's request log shows which pages were asked for. Assertions read
 * both the views and the server's own follows, blocks, unlocks and coins.
 */
package com.pritarix.meet

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Parcelable
import android.util.SparseArray
import android.view.MotionEvent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.Fragment
import com.pritarix.lib.XliveInterceptor
import com.pritarix.lib.net.NetService
import com.pritarix.meet.activity.DetailActivity
import com.pritarix.meet.activity.FollowActivity
import com.pritarix.meet.activity.MainActivity
import com.pritarix.meet.activity.PhotoActivity
import com.pritarix.meet.activity.RankingActivity
import com.pritarix.meet.activity.StoreActivity
import com.pritarix.meet.fragment.DiscoverChildFragment
import com.pritarix.meet.fragment.DiscoverFragment
import com.pritarix.meet.fragment.FollowFragment
import com.pritarix.meet.fragment.MessageFragment
import com.pritarix.meet.fragment.RankFragment
import com.pritarix.meet.wiget.DoubleSlideSeekBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DiscoverTest {
    /**
     * Runs once per test instance, so each test starts from a fresh reset.
     */
    private val server = TestEnv.reset()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Controllers from open, started and any built directly, ended by close.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    /** Ends the activities a test opened, so none stays registered on the shared EventBus. */
    @After
    fun close() = opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }

    /** Logs in as a guest through the API, as the login screen would, and returns the server's user id. */
    private fun guest(): Long {
        // Only the token is taken from the login; the balance is then read from the server, so
        // UserProvider starts in step with it.
        val token = runBlocking { NetService.api.userGuest("device-t4").`object`!!.token }
        UserProvider.ins(app).token = token
        XliveInterceptor.token = token
        UserProvider.ins(app).balance = server.coins(token)!!
        // A token the server does not know makes the !! fail here.
        return server.userId(token)!!
    }

    /** Lets the main looper's clock run (refresh animations) until [done] holds. */
    private fun waitFor(done: () -> Boolean) = assertTrue(TestEnv.idleUntil {
        // Each check first runs 100 ms of the main clock, so delayed posts and refresh animations
        // move on; assertTrue fails the test if idleUntil gives up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        done()
    })

    /**
     * Null when no toast has shown.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    /**
     * Builds and sets up the activity, records its controller for close, and returns the instance.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().also { opened.add(it) }.get()

    private fun main(): MainActivity = open(MainActivity::class.java)

    /**
     * Pages are added to the fragment manager later than setup, so this waits for one of type T
     * and returns the first.
     */
    private inline fun <reified T : Fragment> MainActivity.page(): T {
        waitFor { supportFragmentManager.fragments.any { it is T } }
        return supportFragmentManager.fragments.filterIsInstance<T>().first()
    }

    private fun discover(main: MainActivity) = main.page<DiscoverChildFragment>()

    /**
     * The view holder exists only after the adapter has data and the row is laid out, so this
     * waits for it.
     */
    private fun RecyclerView.item(position: Int): View {
        waitFor { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Waits until both the streamer detail and the bottom media list have loaded before returning.
     */
    private fun detail(streamerId: Long): DetailActivity {
        val intent = Intent(app, DetailActivity::class.java).putExtra("streamer_id", streamerId)
        val detail = open(DetailActivity::class.java, intent)
        waitFor { detail.streamerDetail != null && detail.bottomDataList.isNotEmpty() }
        return detail
    }

    /** The view showing [text] under this one (a tab title of the indicator). */
    private fun View.withText(text: String): View? = when {
        this is TextView && this.text == text -> this
        // Depth-first: returns the first match in child order, or null when none matches.
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    /**
     * Takes the activity that from started, through TestEnv.follow, and tracks it for close.
     */
    private fun <T : Activity> started(from: Activity, type: Class<T>) =
        TestEnv.follow(from, type).also { opened.add(it) }.get()

    @Test
    fun tabBarSwitchesPagesHidesRankForGuestsAndBackTwiceExits() {
        guest()
        val main = main()
        // For a guest the rank tab has weight 0, so it takes no room in the row; a real user gets
        // weight 1.
        val rank = main.binding.tab.getChildAt(1).layoutParams as LinearLayout.LayoutParams
        assertEquals(0f, rank.weight)
        // Child 2 of the tab row opens the message page and hides discover.
        main.binding.tab.getChildAt(2).performClick()
        assertFalse(main.page<MessageFragment>().isHidden)
        assertTrue(discover(main).isHidden)
        // The first back press only shows the exit hint; the second finishes the screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertEquals(main.getString(R.string.exit_app_hint), toast())
        assertFalse(main.isFinishing)
        main.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(main.isFinishing)
    }

    @Test
    fun hotAndNewListsShowStreamersLoadNoMoreAfterTheLastPageAndOpenTheDetail() {
        guest()
        val main = main()
        // Page 0 of discover is the hot list and page 1 the new list.
        val hot = discover(main).fragments[0] as DiscoverFragment
        val new = discover(main).fragments[1] as DiscoverFragment
        // Each list's first page has 8 streamers.
        waitFor { hot.pageDataList.size == 8 && new.pageDataList.size == 8 }
        val first = hot.requireView().findViewById<RecyclerView>(R.id.rv).item(0)
        assertEquals("Anna", first.findViewById<TextView>(R.id.tv_name).text)
        // The age text starts with the age and a comma.
        assertTrue(first.findViewById<TextView>(R.id.tv_age).text.startsWith("23,"))
        val rosa = hot.requireView().findViewById<RecyclerView>(R.id.rv).item(2)
        assertEquals("Rosa" to "27,\uD83C\uDDF3\uD83C\uDDEC", rosa.findViewById<TextView>(R.id.tv_name).text.toString() to rosa.findViewById<TextView>(R.id.tv_age).text.toString())
        // Row 0's status icon is the ic_discover_red drawable.
        assertEquals(R.drawable.ic_discover_red, shadowOf(first.findViewById<ImageView>(R.id.iv_status).drawable).createdFromResId)
        // Tapping the New title in the indicator moves the pager to page 1.
        discover(main).binding.indicator.withText("New")!!.performClick()
        waitFor { discover(main).binding.vp.currentItem == 1 }
        val newRv = new.requireView().findViewById<RecyclerView>(R.id.rv)
        assertEquals("Clara", newRv.item(0).findViewById<TextView>(R.id.tv_name).text)
        hot.binding.srl.autoLoadMore()
        // Load more asks for page 2 of the hot list.
        waitFor { server.requests().any { "streamer/hot?pageNum=2" in it } }
        waitFor { hot.currentPage == 3 }
        // currentPage reaches 3 once page 2 has answered, while the list keeps its 8 rows, so page
        // 2 added none.
        assertEquals(8, hot.pageDataList.size)
        hot.requireView().findViewById<RecyclerView>(R.id.rv).item(0).performClick()
        val detail = started(main, DetailActivity::class.java)
        // The detail gets the tapped row's streamer id, 3.
        assertEquals(3L, detail.streamerID)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // the app lays out at 360 dp, here at density 2
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured with real fonts
    fun followTabListsFollowsUnfollowsAndOpensTheDetail() {
        val user = guest()
        // Follows streamers 2 and 5 through the API before the main screen opens, so the follow
        // tab lists both.
        runBlocking { NetService.api.followStreamer(2); NetService.api.followStreamer(5) }
        val main = main()
        discover(main).binding.indicator.withText("Follow")!!.performClick()
        val follow = discover(main).fragments[2] as FollowFragment
        waitFor { follow.dataList.size == 2 }
        val rv = follow.requireView().findViewById<RecyclerView>(R.id.rv)
        assertEquals("Elena", rv.item(0).findViewById<TextView>(R.id.tv_name).text)
        // With real fonts on a 360 dp screen, name, age and follow button must all get a non-zero
        // width.
        assertTrue(listOf(R.id.tv_name, R.id.tv_age, R.id.tv_follow).all { rv.item(0).findViewById<View>(it).width > 0 })
        // The first row is streamer 5; unfollowing it leaves one row, and the server keeps only 2.
        rv.item(0).findViewById<View>(R.id.tv_follow).performClick()
        waitFor { follow.dataList.size == 1 }
        assertEquals(listOf(2L), server.follows(user))
        // Row 0 is now streamer 2, whose avatar opens its detail.
        rv.item(0).findViewById<View>(R.id.iv_avatar).performClick()
        assertEquals(2L, started(main, DetailActivity::class.java).streamerID)
    }

    @Test
    fun followActivityListsFollowsAndUnfollows() {
        val user = guest()
        // A single follow, so the activity's list goes from one row to empty after the unfollow.
        runBlocking { NetService.api.followStreamer(4) }
        val follow = open(FollowActivity::class.java)
        waitFor { follow.dataList.size == 1 }
        val rv = follow.findViewById<RecyclerView>(R.id.rv)
        assertEquals("Maya", rv.item(0).findViewById<TextView>(R.id.tv_name).text)
        rv.item(0).findViewById<View>(R.id.tv_follow).performClick()
        waitFor { follow.dataList.isEmpty() }
        assertTrue(server.follows(user).isEmpty())
    }

    @Test
    fun aRecreatedMainScreenShowsOnlyTheDiscoverPageWithNoSecondCopies() {
        guest()
        // Built directly so recreate() can be called, and still tracked for close.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup().also { opened.add(it) }
        controller.get().binding.tab.getChildAt(2).performClick()
        controller.get().page<MessageFragment>()
        // After recreate, the container must hold one discover page and one message page restored
        // from state, not extra copies added again.
        val pages = controller.recreate().get().supportFragmentManager.fragments.filter { it.id == R.id.fragment_container }
        assertEquals(listOf(DiscoverChildFragment::class.java, MessageFragment::class.java), pages.map { it.javaClass })
        // Discover shows and the message page is hidden, whichever page was showing before.
        assertEquals(listOf(false, true), pages.map { it.isHidden })
    }

    /**
     * The pageNum of every listFollow request in order; a request without pageNum fails the !!.
     */
    private fun followPages() = server.requests().filter { "listFollow" in it }.map { Regex("pageNum=(\\d+)").find(it)!!.groupValues[1] }

    @Test
    fun aFailedLoadMoreOfAFollowListAsksForTheSamePageAgain() {
        guest()
        runBlocking { NetService.api.followStreamer(4) }
        val main = main()
        discover(main).binding.indicator.withText("Follow")!!.performClick()
        val tab = discover(main).fragments[2] as FollowFragment
        waitFor { tab.dataList.size == 1 }
        val activity = open(FollowActivity::class.java)
        waitFor { activity.dataList.size == 1 }
        // The same check runs for the follow tab and for FollowActivity.
        for (srl in listOf<SmartRefreshLayout>(tab.binding.srl, activity.binding.srl)) {
            waitFor { srl.state == RefreshState.None }
            // Counts the requests so far, then loses the answer to the next one.
            val asked = followPages().size
            server.breakNext("listFollow")
            srl.autoLoadMore()
            waitFor { followPages().size == asked + 1 && srl.state == RefreshState.None }
            // One follow means page 1 was the last one loaded, so the failed load asked for page 2
            // and the next load must ask for page 2 again.
            srl.autoLoadMore()
            waitFor { followPages().size == asked + 2 }
            assertEquals(listOf("2", "2"), followPages().takeLast(2))
        }
    }

    @Test
    fun aLostRankingAnswerLeavesTheListToAPullThatLoadsIt() {
        guest()
        server.breakNext("streamer/ranking/seven")
        // The ranking screen has a single RankFragment, and its first load is lost.
        val page = open(RankingActivity::class.java).supportFragmentManager.fragments.single() as RankFragment
        // Not waitFor: its idling inside the condition would take a crash for a condition not yet met.
        assertTrue(TestEnv.idleUntil { server.requests().any { "ranking/seven" in it } && page.binding.srl.state == RefreshState.None })
        // A pull refresh then loads the 8 ranked streamers.
        page.binding.srl.autoRefresh()
        waitFor { page.rankDatas.size == 8 }
    }

    @Test
    fun rankTabOfARealUserOrdersStreamersByCoinsSpentThisWeek() {
        guest()
        UserUtil.setRealUser(app, true)
        // Two gifts are sent through the API before the rank page opens, so the weekly ranking has
        // spending to order by.
        runBlocking { NetService.api.clientConsumeGift("2", "7"); NetService.api.clientConsumeGift("1", "4") }
        val main = main()
        val tab = main.binding.tab.getChildAt(1)
        assertEquals(1f, (tab.layoutParams as LinearLayout.LayoutParams).weight)
        tab.performClick()
        val rankPage = main.page<RankFragment>()
        waitFor { rankPage.rankDatas.size == 8 }
        val rv = main.findViewById<RecyclerView>(R.id.rv_rank)
        assertEquals("Rosa", rv.item(0).findViewById<TextView>(R.id.tv_name).text)
        // tv_hot shows the coins spent on the top streamer this week, 20.
        assertEquals("20", rv.item(0).findViewById<TextView>(R.id.tv_hot).text)
        assertEquals("Maya", rv.item(1).findViewById<TextView>(R.id.tv_name).text)
        // The ranking screen must list the same top streamer.
        val ranking = open(RankingActivity::class.java)
        val list = ranking.findViewById<RecyclerView>(R.id.rv_rank)
        waitFor { list.adapter?.itemCount == 8 }
        assertEquals("Rosa", list.item(0).findViewById<TextView>(R.id.tv_name).text)
    }

    @Test
    fun detailShowsTheStreamerAndTheirPhotos() {
        guest()
        val detail = detail(1)
        detail.binding.run {
            assertEquals("Lily", tvName.text)
            // The id shows behind an ID: prefix, the age behind a sign, and the price as coins per
            // minute.
            assertEquals("ID:1", tvIds.text)
            assertEquals(R.drawable.img_detail_online, shadowOf(ivStatus.drawable).createdFromResId)
            assertEquals("♀22", tvAge.text)
            assertTrue(tvCountry.text.endsWith("Philippines"))
            assertEquals("320", tvFansNum.text)
            assertEquals("60/min", tvPrice.text)
            // Streamer 1 has 4 media items.
            waitFor { rv.adapter?.itemCount == 4 }
        }
    }

    @Test
    fun likeFollowsAndUnfollowsOnTheServer() {
        val user = guest()
        val detail = detail(1)
        // Like follows the streamer: fans go 320 to 321 and the server lists follow 1; a second
        // click unfollows and fans return to 320.
        detail.binding.ivLike.performClick()
        waitFor { detail.binding.tvFansNum.text == "321" }
        assertEquals(listOf(1L), server.follows(user))
        assertEquals(321, server.fans(1))
        detail.binding.ivLike.performClick()
        waitFor { detail.binding.tvFansNum.text == "320" }
        assertEquals(emptyList<Long>(), server.follows(user))
    }

    @Test
    fun photoViewerStartsAtTheTappedPublicItemAndItsMenuOpensTheReport() {
        guest()
        val detail = detail(1)
        // Item 1 is public; the viewer gets the 2 public items and opens at index 1.
        detail.binding.rv.item(1).performClick()
        val photos = started(detail, PhotoActivity::class.java)
        assertEquals(2, photos.binding.vp.adapter!!.count)
        assertEquals(1, photos.binding.vp.currentItem)
        photos.binding.ivMore.performClick()
        // The more button opens a dialog that holds the report reason group rg.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.rg) != null)
    }

    @Test
    fun unlockTakesThePriceOnTheServerAndOpensTheItem() {
        val user = guest()
        val detail = detail(1)
        // Item 2 is private, so the tap opens an unlock dialog whose tv_recharge button confirms.
        detail.binding.rv.item(2).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_recharge).performClick()
        // Unlocking takes 20 coins (100 to 80) on the server and locally, and the server records
        // media id 3 as unlocked.
        waitFor { detail.bottomDataList[2].isPrivate == 0 }
        assertEquals(80, server.coinsOf(user))
        assertEquals(80, UserProvider.ins(app).balance)
        assertEquals(listOf(3L), server.unlocks(user))
        detail.binding.rv.item(2).performClick()
        // After the unlock, the viewer gets 3 urls: the 2 public items and the unlocked one.
        assertEquals(3, started(detail, PhotoActivity::class.java).urls.size)
    }

    @Test
    fun tooFewCoinsToUnlockShowsTheCoinHintWhoseButtonOpensTheStore() {
        val user = guest()
        // 10 coins is less than the 20 the unlock costs, so confirming shows the not-enough-coins
        // hint.
        server.setCoins(user, 10)
        UserProvider.ins(app).balance = 10
        val detail = detail(1)
        detail.binding.rv.item(2).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_recharge).performClick()
        val hint = ShadowDialog.getLatestDialog()
        assertEquals(detail.getString(R.string.not_enough_coins), hint.findViewById<TextView>(R.id.tv_tip).text)
        hint.findViewById<View>(R.id.tv_recharge).performClick()
        started(detail, StoreActivity::class.java)
        // Nothing is charged and nothing unlocked.
        assertEquals(10, server.coinsOf(user))
        assertTrue(server.unlocks(user).isEmpty())
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // the app lays out at 360 dp, here at density 2
    fun reportSendsFeedbackAndBlocksAndBlockedStreamersLeaveTheLists() {
        val user = guest()
        // Streamer 1 is followed, so the follow list is among those checked after the blocks.
        runBlocking { NetService.api.followStreamer(1) }
        val detail = detail(1)
        detail.binding.ivMore.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_report).performClick()
        val report = ShadowDialog.getLatestDialog()
        // Idles so the report dialog lays out and rb2 has a width before it is tapped.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(report.findViewById<View>(R.id.rb2).width > 0)
        report.findViewById<View>(R.id.rb2).performClick()
        report.findViewById<View>(R.id.tv_report).performClick()
        // Sending the report also blocks streamer 1 on the server.
        waitFor { server.blocks(user) == listOf(1L) }
        assertEquals(detail.getString(R.string.thank_u_for_report), toast())
        // The saved reason is the rb2 label, read from the first report's JSON.
        assertEquals("Obscene porn", server.reports()[0].get("reasonType").asString)
        val other = detail(3)
        other.binding.ivMore.performClick()
        // The block item blocks streamer 3 without a report.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_block).performClick()
        waitFor { toast() == other.getString(R.string.successfully_add_to_blacklist) }
        assertEquals(listOf(1L, 3L), server.blocks(user))
        // Hot, new, following and weekly ranking are read straight through the API after both
        // blocks.
        val lists = runBlocking {
            listOf(NetService.api.streamerHot(1).`object`!!.pageData!!.map { it.id },
                NetService.api.streamerNew(1).`object`!!.pageData!!.map { it.id },
                NetService.api.followingStreamer(1, 10).`object`!!["streamers"]!!.list!!.map { it.id },
                NetService.api.rankingSeven().`object`!!["response"]!!.map { it.streamerId })
        }
        // None of the four lists may contain streamer 1 or 3.
        lists.forEach { assertFalse(it.toString(), it.contains(1L) || it.contains(3L)) }
    }

    @Test
    fun aLostBlockAnswerAfterAReportLeavesTheDetailOpen() {
        guest()
        // The block that follows the report gets a lost answer.
        server.breakNext("black")
        val detail = detail(1)
        detail.binding.ivMore.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_report).performClick()
        val report = ShadowDialog.getLatestDialog()
        report.findViewById<View>(R.id.rb2).performClick()
        report.findViewById<View>(R.id.tv_report).performClick()
        assertTrue(TestEnv.idleUntil { server.requests().any { "client/black" in it } })
        // Idles a second with no goal, so a late reaction to the lost answer would have time to
        // run before the check.
        TestEnv.idleUntil(1000) { false }
        assertFalse(detail.isFinishing)
    }

    @Test
    fun aFailedRequestShowsTheServersMessage() {
        guest()
        // Streamer 99 is unknown to the server, whose error message must appear as the toast.
        val intent = Intent(app, DetailActivity::class.java).putExtra("streamer_id", 99L)
        open(DetailActivity::class.java, intent)
        waitFor { toast() == "No such streamer" }
    }

    /** The range bar, 720px wide in a scrolling parent, with a large low-thumb image and a rule over bounds 18..30. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theRangeBarShowsInAScrollDrawsItsRuleAndKeepsDraggedThumbsWhenRestored() {
        // Sets a large low-thumb image, turns the rule on and sets the upper bound to 30.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.imgLow, "@drawable/ic_accept")
            .addAttribute(R.attr.hasRule, "true").addAttribute(R.attr.bigValue, "30").build()
        // Draws the bar into a bitmap 720 px wide and as tall as the bar.
        fun drawn(bar: DoubleSlideSeekBar) = Bitmap.createBitmap(720, bar.height, Bitmap.Config.ARGB_8888).also {
            bar.draw(Canvas(it))
        }
        // The id lets the hierarchy state be saved and restored under it; the state is restored
        // before measuring and layout.
        fun laidOut(state: SparseArray<Parcelable>? = null) = DoubleSlideSeekBar(app, attrs).apply {
            id = R.id.rv
            state?.let { restoreHierarchyState(it) }
            // Exactly 720 px wide, with unbounded height, as inside a scrolling parent.
            measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            layout(0, 0, measuredWidth, measuredHeight)
        }
        val bar = laidOut()
        assertTrue(bar.height > 0)
        drawn(bar)
        // The line runs from x 121 to 599 at y 45; the low thumb is dragged from its end to 300.
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 121f, MotionEvent.ACTION_MOVE to 300f, MotionEvent.ACTION_UP to 300f)) {
            // Touch events arrive at time 0 on the line's y of 45.
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 45f, 0))
        }
        val image = drawn(bar)
        // After the drag, x 200 lies between the line's start at 121 and the thumb at 300, and
        // must read #EFEFEF.
        assertEquals(Color.parseColor("#EFEFEF"), image.getPixel(200, 45))
        val state = SparseArray<Parcelable>().also { bar.saveHierarchyState(it) }
        // A new bar restored from the saved state must draw the same pixels, so the dragged thumb
        // position survives.
        assertTrue(drawn(laidOut(state)).sameAs(image))
    }
}
