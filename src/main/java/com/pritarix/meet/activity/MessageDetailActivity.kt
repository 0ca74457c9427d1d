/*
 * Runs a one-to-one chat screen with a streamer on top of the RongIM client: it pages in locally
 * stored history, inserts live incoming messages received over EventBus, sends text and image
 * messages, and offers gifts, a paid video call, report or block, and paid unlocking of private
 * media. Messages go into messageData and lock state into workResponses; both lists are handed to
 * MessageAdapter, and the code here mutates them and then notifies the adapter. The list uses a
 * reversed layout, so index 0 is the newest message, shown at the bottom. Each history page yields
 * private media ids, which are sent together as one comma-joined string. Text sending, gifting and
 * online status each run a flow whose emit, error and collect steps are separate helpers taking
 * this activity.
 */
package com.pritarix.meet.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.net.Uri
import android.net.http.HttpResponseCache
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.pritarix.lib.utils.DigestUtil
import com.pritarix.lib.utils.EventAnalyticsUtil
import com.pritarix.lib.utils.LiveEvent
import com.pritarix.lib.utils.PhotoUtils
import com.pritarix.meet.IMUtils
import com.pritarix.meet.R
import com.pritarix.meet.UserProvider
import com.pritarix.meet.adapter.MessageAdapter
import com.pritarix.meet.bean.ChatNumBean
import com.pritarix.meet.bean.GiftBean
import com.pritarix.meet.bean.MapResponse
import com.pritarix.meet.bean.MediaLockBean
import com.pritarix.meet.bean.MsgMediaBean
import com.pritarix.meet.bean.StreamerStatusBean
import com.pritarix.meet.databinding.ActivityMessageDetail2Binding
import com.pritarix.meet.dialog.CoinHintDialog
import com.pritarix.meet.dialog.RechargeDialog
import com.pritarix.meet.dialog.ReportDialog
import com.pritarix.meet.dialog.ReportMenuDialog
import com.pritarix.meet.dialog.VideoGiftDialog
import com.pritarix.meet.msgtype.VideoMessageContent
import com.scwang.smart.refresh.header.MaterialHeader
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.UserInfo
import io.rong.message.ImageMessage
import io.rong.message.TextMessage
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MessageDetailActivity : PayActivity<ActivityMessageDetail2Binding>() {
    /**
     * Holds the raw intent value, normally "streamer_" followed by a number; it is the RongIM
     * target id, and the server calls strip the prefix from it.
     */
    lateinit var streamerId: String
    lateinit var adapter: MessageAdapter
    internal var coinDialog: CoinHintDialog? = null
    var giftDialog: VideoGiftDialog? = null
    private var reportDialog: ReportDialog? = null
    private var reportMenuDialog: ReportMenuDialog? = null
    private val giftParser = SVGAParser.shareParser()
    /**
     * Built on first access. Its coin callback launches on lifecycleScope and switches to Main
     * before running RechargePriceCallback with the chosen id.
     */
    val rechargeDialog: RechargeDialog by lazy {
        RechargeDialog(this, lifecycleScope).apply {
            setOnCoinCallback { cid ->
                lifecycleScope.launch {
                    withContext(Dispatchers.Main) {
                        RechargePriceCallback(this@MessageDetailActivity, this@apply)(cid)
                    }
                }
            }
        }
    }

    /**
     * The same list instance is given to the adapter, so any add here must be followed by a notify
     * call. Index 0 is the newest message.
     */
    val messageData = mutableListOf<Message>()

    /**
     * Starts at -1 for the first history request. After each page it takes the id of that page's
     * last message, and the next pull-to-refresh uses it as the anchor.
     */
    var lastMessageId = -1

    /**
     * A set, so ids repeated across pages collapse. It is never cleared, so each unlock query
     * resends every private id seen so far.
     */
    val ids = mutableSetOf<Int>()

    /**
     * Shared with the adapter. changeLock flips isPrivate on these entries.
     */
    val workResponses = mutableListOf<MediaLockBean>()

    var isBlock = false

    override fun initActivity(savedInstanceState: Bundle?) {
        // Lays content out behind a transparent status bar and locks the screen to portrait.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun initDataBinding(): ActivityMessageDetail2Binding {
        return ActivityMessageDetail2Binding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Reads the key spelled "steamerId" that startWithPrefixedId writes. The !! throws if the
        // activity was started without it.
        streamerId = intent.getStringExtra("steamerId")!!
        coinDialog = CoinHintDialog(this).apply {
            setOnBtnClickListener {
                coinDialog?.dismiss()
                StoreActivity.start(this@MessageDetailActivity)
            }
        }
        val streamerName = intent.getStringExtra("steamerName")
        val coins = intent.getIntExtra("coins", 0)
        val cover = intent.getStringExtra("cover")

        reportDialog = ReportDialog(this, lifecycleScope).apply {
            // Strips the prefix, so "streamer_42" becomes 42. Any other non-numeric id would throw
            // NumberFormatException here.
            streamerID = streamerId.replace("streamer_", "").toLong()
        }
        reportMenuDialog = ReportMenuDialog(this).apply {
            setOnPickClickListener(object : ReportMenuDialog.OnDialogClick {
                override fun onReport() {
                    reportDialog?.show()
                }

                override fun onBlock() {
                    lifecycleScope.launch {
                        // 拉黑
                        this@MessageDetailActivity.onBlock()
                    }
                }
            })
        }
        binding.apply {
            tvName.text = streamerName
            ifvBack.setOnClickListener { finish() }
            // Only the IME send action is consumed. Blank or whitespace-only text is then dropped
            // inside sendTextMessage.
            edMsg.setOnEditorActionListener { v, actionId, event ->
                when (actionId) {
                    EditorInfo.IME_ACTION_SEND -> {
                        sendTextMessage(edMsg.text.toString().trim())
                        true
                    }

                    else -> false
                }
            }
            ivMore.setOnClickListener {
                reportMenuDialog?.show()
            }
            ivGift.setOnClickListener {
                // The gift dialog is created lazily on the first tap and reused after that.
                if (giftDialog == null) {
                    giftDialog = VideoGiftDialog(this@MessageDetailActivity, lifecycleScope)
                    giftDialog?.setOnGiftEventListener(GiftEventListener(this@MessageDetailActivity))
                }
                giftDialog?.show()
            }
            ivStatus.setOnClickListener {
                // streamerName comes from the intent without a null check, so the !! throws if the
                // extra was missing.
                openVideoTalk(streamerName!!, coins, cover)
            }
        }

        adapter = MessageAdapter(messageData, workResponses)

        // reverseLayout=true puts position 0 at the bottom. Inserting at 0 shows a new message at
        // the bottom, and appending history at the end shows older messages above.
        binding.rv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true)
        binding.rv.adapter = adapter
        adapter.onItemLockImage = {
            // 点击解锁
            clientConsumeUnlock(it)
        }
        // These defaults are overridden by playGiftAnimation, which sets loops to 1 before each
        // play.
        binding.svgaView.loops = 3
        binding.svgaView.clearsAfterStop = true
        giftParser.init(this)
        // Installs a 128 MiB HTTP response cache (134217728 bytes) in the app cache directory.
        HttpResponseCache.install(
            cacheDir,
            128L * 1024 * 1024
        )
        // 下拉刷新
        initRefresh()
        // 查询是否在线
        queryOnlineStatus()
    }

    /**
     * 立即视频通话
     */
    private fun openVideoTalk(streamerName: String, coin: Int, cover: String?) {
        // The balance is tested twice. For coin=60, a balance of 50 shows the poor_video hint, a
        // balance of 100 passes the first test but fails 100 < 180 and shows the three-minute
        // hint, and only 180 or more places the call.
        val balance = UserProvider.ins(this).balance
        val doublePrice = coin
        if (balance < doublePrice) {
            // 余额不足先充值
            coinDialog?.hint = getString(R.string.poor_video)
            coinDialog?.coins = UserProvider.ins(this).balance
            coinDialog?.show(lifecycleScope)
            return
        }
        if (balance < coin * 3) {
            coinDialog?.hint = getString(R.string.not_enough_minutes).format(3)
            coinDialog?.coins = UserProvider.ins(this).balance
            coinDialog?.show(lifecycleScope)
            return
        }
        // The numeric streamer id is sent without the "streamer_" prefix.
        IMUtils.sendVideoTalkMessage(
            this,
            streamerId.replace("streamer_", "").toLong(),
            streamerName,
            coin,
            cover,
            lifecycleScope
        )
    }

    /**
     * 礼物动画
     */
    internal fun playGiftAnimation(gift: GiftBean) {
        // A gift that arrives while another animation plays is dropped, not queued.
        if (binding.svgaView.isAnimating) {
            return
        }
        if (gift.fileUrl.isNullOrBlank()) {
            return
        }
        binding.svgaView.loops = 1
        binding.svgaView.visibility = View.VISIBLE
        binding.svgaView.callback = object : SVGACallback {
            override fun onFinished() {
                binding.svgaView.stopAnimation()
                binding.svgaView.visibility = View.GONE
            }

            override fun onPause() {
            }

            override fun onRepeat() {
            }

            override fun onStep(frame: Int, percentage: Double) {
            }

        }
        showLoading()
        // It first looks for a bundled asset named by the uppercase MD5 of the gift URL plus
        // ".svga". Only if that fails does it download from the URL. If the download also fails,
        // the loading indicator and view are hidden, so nothing plays.
        giftParser.decodeFromAssetsIfExists(
            "${DigestUtil.md5(gift.fileUrl).uppercase()}.svga",
            object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    dismissLoading()
                    binding.svgaView.setVideoItem(videoItem)
                    binding.svgaView.startAnimation()
                }

                override fun onError() {
                    giftParser.decodeFromURL(URL(gift.fileUrl), object :
                        SVGAParser.ParseCompletion {
                        override fun onComplete(videoItem: SVGAVideoEntity) {
                            dismissLoading()
                            binding.svgaView.setVideoItem(videoItem)
                            binding.svgaView.startAnimation()
                        }

                        override fun onError() {
                            dismissLoading()
                            binding.svgaView.visibility = View.GONE
                        }

                    })
                }
            },
            this
        )
    }

    /**
     * 下拉刷新
     */
    private fun initRefresh() {
        binding.srl.setRefreshHeader(MaterialHeader(this))
        // Each pull fetches the next older page, and the call below loads the first page at once.
        binding.srl.setOnRefreshListener {
            obtainLocalHistoryMessage()
        }
        obtainLocalHistoryMessage()
    }

    private fun cropPhoto(uri: Uri) {
        PhotoUtils.crop(this)
            .build(
                uri
            ) { resultUri, completed, msg ->
                if (completed) {
                    sendImgMessage(resultUri!!)
                }
            }
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun onPaySuccessAndFinish(): Boolean {
        return false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msg: Message) {
        // Messages from any other conversation are ignored, so only this streamer's messages are
        // inserted. Each one is then marked read at once because the chat is open.
        if (msg.senderUserId != streamerId) {
            return
        }
        messageData.add(0, msg)
        adapter.notifyItemInserted(0)
        binding.rv.scrollToPosition(0)
        // 标记消息为已读
        //  移除未读消息
        RongIMClient.getInstance().clearMessagesUnreadStatus(
            Conversation.ConversationType.PRIVATE, streamerId, MessageEventClearUnreadCallback())

    }

    fun sendTextMessage(content: String) {
        if (content.isBlank()) {
            return
        }
        // The field is cleared before the request. The content was already captured as the
        // argument, so the collector still gets the original text.
        binding.edMsg.setText("")
        EventAnalyticsUtil.logEvent(LiveEvent.TapMessage)
        lifecycleScope.launch {
            // The chat charge is requested first; the collector debits the balance and sends the
            // text, or shows the coin dialog.
            flow<MapResponse<ChatNumBean>> {
                emitSendTextMessage(this@MessageDetailActivity)
            }.flowOn(Dispatchers.IO)
                .catch {
                    showSendTextMessageError(this@MessageDetailActivity, it)
                }.collect(SendTextMessageCollector(this@MessageDetailActivity, content))
        }
    }

    fun sendImgMessage(uri: Uri) {
        val imageMessage =
            ImageMessage.obtain(null, Uri.parse("file://" + uri.path))
        imageMessage.userInfo =
            UserInfo(
                "client_" + UserProvider.ins(this).id,
                UserProvider.ins(this).nickname,
                UserProvider.ins(this).head?.let { Uri.parse(it) }
            )
        RongIMClient.getInstance().sendImageMessage(
            Conversation.ConversationType.PRIVATE,
            streamerId,
            imageMessage,
            null,
            null,
            object : RongIMClient.SendImageMessageCallback() {

                // Inserts the message into the list as soon as the client attaches it, before the
                // upload finishes. Errors are not handled, so a failed message stays in the list.
                override fun onAttached(message: Message) {
                    messageData.add(0, message)
                    adapter.notifyItemInserted(0)
                    binding.rv.scrollToPosition(0)
                    // Posts a plain string event that other EventBus subscribers can match to
                    // reload the conversation list.
                    EventBus.getDefault().post("obtain_message_list")//刷新首页消息列表
                }

                override fun onError(message: Message, errorCode: RongIMClient.ErrorCode) {
                }

                override fun onSuccess(message: Message) {
                    Log.i("rongIm", "发送消息存储在数据库中")
                }

                override fun onProgress(message: Message, progress: Int) {
                }
            })
    }

    /**
     * 客户赠送礼物
     */
    fun clientGift(gift: GiftBean, count: Int = 1) {
        // Unlike the other flows here, no flowOn is applied, so GiftRequest runs in the context of
        // the collecting coroutine. count defaults to 1 and is passed only to GiftCollector.
        lifecycleScope.launch {
            flow<MapResponse<Int>> {
                GiftRequest(this@MessageDetailActivity, gift)(this)
            }.catch {
                GiftErrorHandler(this@MessageDetailActivity)(this, it)
            }.collect(GiftCollector(this@MessageDetailActivity, gift, count))
        }
    }

    /**
     * 获取本地历史消息
     */
    fun obtainLocalHistoryMessage() {
        // Requests up to 100 stored messages per page, using lastMessageId as the anchor.
        RongIMClient.getInstance()
            .getHistoryMessages(
                Conversation.ConversationType.PRIVATE,
                streamerId,
                lastMessageId,
                100,
                object : RongIMClient.ResultCallback<List<Message>>() {
                    override fun onSuccess(messages: List<Message>?) {
                        // The refresh spinner is stopped on both success and error so the header
                        // never stays stuck.
                        binding.srl.finishRefresh()
                        Log.i("rongIm", "获取到本地消息，size = " + (messages?.size))
                        if (messages != null) {
                            // Older messages are appended at the end of the list. In the reversed
                            // layout they appear above what is already shown.
                            messages.lastOrNull()?.let { lastMessageId = it.messageId }
                            messageData.addAll(messages)
                            // 获取作品IDS
                            obtainWorkIds(messages)
                            adapter.notifyDataSetChanged()
                            // 标记消息为已读
                            //  移除未读消息
                            RongIMClient.getInstance().clearMessagesUnreadStatus(
                                Conversation.ConversationType.PRIVATE, streamerId, ClearUnreadCallback())

                        }
                    }

                    override fun onError(errorCode: RongIMClient.ErrorCode?) {
                        Log.i("rongIm", "获取到本地消息失败，errorCode = " + errorCode?.message)
                        binding.srl.finishRefresh()
                    }
                })
    }

    /**
     * Each image or video message whose userInfo.extra parses into a MediaLockBean with isPrivate
     * == 1 adds its id to ids. Other message types, and beans that are null or public, are
     * skipped.
     */
    fun obtainWorkIds(messageList: List<Message>) {
        for (m in messageList) {
            val content = m.content
            if (content is ImageMessage) {
                val imageMessage: ImageMessage = content
                if (imageMessage.userInfo != null) {
                    val workBean =
                        Gson().fromJson(imageMessage.userInfo.extra, MediaLockBean::class.java)
                    if (workBean != null && workBean.isPrivate == 1) {
                        ids.add(workBean.id)
                    }
                }
            } else if (content is VideoMessageContent) {
                val videoMessageContent: VideoMessageContent = content
                if (videoMessageContent.userInfo != null) {
                    val workBean =
                        Gson().fromJson(
                            videoMessageContent.userInfo.extra,
                            MediaLockBean::class.java
                        )
                    if (workBean != null && workBean.isPrivate == 1) {
                        ids.add(workBean.id)
                    }
                }
            }
        }
        // Runs after every page, including a page with no private media, and resends the
        // accumulated ids.
        clientWorksUnlock()
    }

    /**
     * 消费解锁作品
     */
    fun clientConsumeUnlock(workInfoBean: MsgMediaBean) {
        // The balance is checked on the device before any request is made. If coins are short, the
        // coin dialog shows the current balance instead.
        if (UserProvider.ins(this).balance < workInfoBean.price) {
            coinDialog?.hint = getString(R.string.not_enough_coins)
            coinDialog?.coins = UserProvider.ins(this).balance
            coinDialog?.show(lifecycleScope)
            return
        }
        lifecycleScope.launch {
            ConsumeUnlockJob(workInfoBean, this@MessageDetailActivity).invoke(this)
        }
    }

    fun changeLock(workInfoBean: MsgMediaBean?) {
        // Clears isPrivate on every workResponses entry whose id matches. The full refresh below
        // runs even when the bean is null, public or matched nothing.
        if (workInfoBean != null && workInfoBean.isPrivate == 1) {
            workResponses.forEach { work ->
                if (workInfoBean.id == work.id) {
                    work.isPrivate = 0
                }
            }
        }
        adapter.notifyDataSetChanged()
    }

    fun clientWorksUnlock() {
        // For ids {12, 7} this gives "12,7". An empty set gives an empty string, and no request is
        // made.
        val joinToString = ids.joinToString(separator = ",")
        if (joinToString.isBlank()) {
            return
        }
        lifecycleScope.launch {
            // Calls the overload that takes the comma-joined string.
            clientWorksUnlock(joinToString)
        }
    }

    fun queryOnlineStatus() {
        lifecycleScope.launch {
            // The status request runs on IO. Failures go to showOnlineStatusError, and results go
            // to OnlineStatusCollector.
            flow<MapResponse<List<StreamerStatusBean>>> {
                emitOnlineStatus(this@MessageDetailActivity)
            }.flowOn(Dispatchers.IO)
                .catch {
                    showOnlineStatusError(this@MessageDetailActivity, it)
                }.collect(OnlineStatusCollector(this@MessageDetailActivity))
        }
    }

    companion object {
        /**
         * This adds the "streamer_" prefix, while startWithPrefixedId expects an id that already has it. For
         * example, "42" becomes "streamer_42", which the server calls later turn back into 42.
         */
        fun start(context: Context, streamerId: String, streamerName: String, coins: Int, cover: String) {
            startWithPrefixedId(context, "streamer_$streamerId", streamerName, coins, cover)
        }

        /**
         * Expects an id that already carries the "streamer_" prefix and stores it under the extra
         * keys that initView reads.
         */
        fun startWithPrefixedId(context: Context, streamerId: String, streamerName: String, coins: Int, cover: String) {
            Log.i("messageDetailActivity", "steamerId=$streamerId,stemerName=$streamerName")
            val intent = Intent(context, MessageDetailActivity::class.java)
            intent.putExtra("steamerId", streamerId)
            intent.putExtra("steamerName", streamerName)
            intent.putExtra("coins", coins)
            intent.putExtra("cover", cover)
            context.startActivity(intent)
        }
    }
}
