/*
 * Runs the caller's side of a one-to-one paid video call, from the dialing screen through the live
 * call to hang-up. start() packs VideoTalkParams into the intent as JSON, and initView() decodes
 * it before anything else reads talkParams. The activity then builds its dialogs, asks for camera
 * and microphone, shows the dialing view, fetches a room token and publishes local video. Billing,
 * gift, block and detail requests run as IO flows whose results go to separate collector and
 * handler objects. Every hang-up path shares isHangUp so the engine teardown and finishCall() run
 * once, and onDestroy() restores the online status and records the call.
 */
package com.pritarix.meet.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.http.HttpResponseCache
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.permissionx.guolindev.PermissionX
import com.pritarix.lib.bean.VideoTalkParams
import com.pritarix.lib.utils.Chronograph
import com.pritarix.lib.utils.DigestUtil
import com.pritarix.lib.utils.EventAnalyticsUtil
import com.pritarix.lib.utils.GoogleScoreUtil
import com.pritarix.lib.utils.LiveEvent
import com.pritarix.lib.utils.ScreenUtil
import com.pritarix.lib.utils.ToastUtil
import com.pritarix.meet.App
import com.pritarix.meet.CallUtils
import com.pritarix.meet.IMUtils
import com.pritarix.meet.R
import com.pritarix.meet.UserProvider
import com.pritarix.meet.adapter.VideoMessageAdapter
import com.pritarix.meet.bean.CallBillingResultBean
import com.pritarix.meet.bean.GiftBean
import com.pritarix.meet.bean.MapResponse
import com.pritarix.meet.bean.ObjectResponse
import com.pritarix.meet.bean.StreamerDetailBean
import com.pritarix.meet.bean.ZegoTokenBean
import com.pritarix.meet.databinding.ActivityVideoCall2Binding
import com.pritarix.meet.dialog.CoinHintDialog
import com.pritarix.meet.dialog.HangUpDialog
import com.pritarix.meet.dialog.RechargeDialog
import com.pritarix.meet.dialog.ReportDialog
import com.pritarix.meet.dialog.ReportMenuDialog
import com.pritarix.meet.dialog.SendMsgPop
import com.pritarix.meet.dialog.VideoGiftDialog
import com.pritarix.meet.event.BalanceEvent
import com.pritarix.meet.event.ReceiveMessageEvent
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.constants.ZegoStreamQualityLevel
import im.zego.zegoexpress.constants.ZegoViewMode
import im.zego.zegoexpress.entity.ZegoCanvas
import im.zego.zegoexpress.entity.ZegoPublishStreamQuality
import im.zego.zegoexpress.entity.ZegoRoomConfig
import im.zego.zegoexpress.entity.ZegoUser
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.CommandMessage
import java.net.URL
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class VideoTalkActivity : PayActivity<ActivityVideoCall2Binding>() {

    /**
     * Set only by the second and later calls to phoneThrough(); recordCallTime() stores 0 when
     * true and 1 when false.
     */
    private var isPhoneThrough = false
    /**
     * Guard shared by phoneHangUp() and phoneHangUpForCommand(), so the engine teardown and
     * finishCall() run at most once per activity.
     */
    private var isHangUp = false
    lateinit var imAdapter: VideoMessageAdapter
    var messageData: MutableList<Message> = mutableListOf()
    var talkChronograph = Chronograph()
    /**
     * Running count of poor quality reports in qualityReact(); it is never reset, so the reports
     * do not have to come in a row.
     */
    var badNum = 0
    var coinDialog: CoinHintDialog? = null
    private var reportDialog: ReportDialog? = null
    private var reportMenuDialog: ReportMenuDialog? = null
    private var hangUpDialog: HangUpDialog? = null
    var startTime: Long = 0
    var billingRecordID: Int? = null
    /**
     * Starts at -1, meaning neither state yet, and becomes STATE_DIALING in phoneDialing() and
     * STATE_THROUGH in phoneThrough().
     */
    var callState = -1
    /**
     * Shared SVGA parser; init(this) in initViews() must run before playGiftAnimation() decodes
     * with it.
     */
    private val giftParser = SVGAParser.shareParser()
    var isEnabledCamera = true
    var isMuteMicro = false
    private var isFrontCamera = true
    /**
     * Built eagerly with this activity when the instance is created, before any view exists.
     */
    val engineEventHandler = EngineEventHandler(this)
    val chronographListener = ChronographTickListener(this)

    companion object {
        // Call states held in callState.
        const val STATE_DIALING = 0
        const val STATE_THROUGH = 1
        // Behavior codes are passed through phoneHangUp() to finishCall(); only BEHAVIOR_NO_COIN
        // changes what the user sees, by showing the poor_video toast.
        const val BEHAVIOR_NORMAL = 0
        const val BEHAVIOR_DIAL = 1
        const val BEHAVIOR_NO_COIN = 2
        const val BEHAVIOR_NETWORK = 3
        const val BEHAVIOR_ERROR = 23333

        // The params travel as a JSON string under the "data" extra, and initView() parses them
        // back with Gson under the same key.
        fun start(context: Context?, params: VideoTalkParams) {
            val intent = Intent(context, VideoTalkActivity::class.java)
            val bundle = Bundle()
            bundle.putString("data", Gson().toJson(params))
            Log.i("dataParams", Gson().toJson(params))
            intent.putExtras(bundle)
            context?.startActivity(intent)
        }
    }

    /**
     * Lets phoneThrough() ignore its first call.
     */
    private var countFlag = 0
    var giftIsShow = false
    var sendMsgPop: SendMsgPop? = null
    private var rechargeDialog: RechargeDialog? = null

    override fun initActivity(savedInstanceState: Bundle?) {
        ScreenUtil.setLightStatusBar(this)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    /**
     * Requires talkParams to be set already, because of the !! on streamerID, so it must run after
     * initView() has parsed the intent.
     */
    private fun initViews() {
        //打开举报弹窗
        reportDialog = ReportDialog(this,lifecycleScope).apply {
            streamerID = talkParams?.streamerID!!
        }
        reportMenuDialog = ReportMenuDialog(this).apply {
            setOnPickClickListener(object :ReportMenuDialog.OnDialogClick{
                override fun onReport() {
                    reportDialog?.show()
                }

                override fun onBlock() {
                    this@VideoTalkActivity.lifecycleScope.launch {
                        // The block request runs on IO. Loading shows when the flow starts and
                        // hides on completion, whether it succeeds or fails, and an exception only
                        // produces a toast of its message.
                        flow { collectBlock(this@VideoTalkActivity) }.flowOn(Dispatchers.IO)
                            .onStart { showLoadingOnStart(this@VideoTalkActivity) }
                            .onCompletion { dismissLoading() }
                            .catch { ToastUtil.showToast(this@VideoTalkActivity, it.message) }
                            .collect {
                                if (it.success == true) ToastUtil.showToast(
                                    this@VideoTalkActivity, R.string.successfully_add_to_blacklist
                                ) else ToastUtil.showToast(this@VideoTalkActivity, it.message)
                            }
                    }
                }
            })
        }
        binding.ivReport.setOnClickListener {
            reportMenuDialog?.show()
        }
        rechargeDialog = RechargeDialog(this, lifecycleScope)
            .apply {
                // The chosen coin option goes to the inherited pay(), and the recharge dialog
                // closes straight away.
                setOnCoinCallback {
                    pay(it)
                    rechargeDialog?.dismiss()
                }
            }
        hangUpDialog = HangUpDialog(this).apply {
            setOnHangUpClickListener {
                phoneHangUp(BEHAVIOR_NORMAL, "click hang up")
            }
        }
        giftDialog = VideoGiftDialog(this, lifecycleScope).apply {
            setOnGiftEventListener(object : VideoGiftDialog.OnGiftEventListener{
                override fun onGiftSend(bean: GiftBean, count: Int) {
                    // A send is dropped while a gift animation is playing, so a new gift can't be
                    // charged before the current one has finished.
                    if(!this@VideoTalkActivity.binding.videoGiftAnimation.isAnimating)
                        consumeGift(bean, count)
                }

                override fun onCharge() {
                    giftDialog?.dismiss()
                    rechargeDialog?.show()
                }
            })//发送礼物
        }
        coinDialog = CoinHintDialog(this).apply {
            setOnBtnClickListener {//余额不足，重新请求支付
                rechargeDialog?.show()
                coinDialog?.dismiss()
            }
        }
        binding.ivGift.setOnClickListener { giftDialog?.show().also { giftIsShow = true } }
        // Manual hang-up and dial timeout both end with BEHAVIOR_DIAL, unlike the in-call hang-up
        // button, which asks HangUpDialog first and then uses BEHAVIOR_NORMAL.
        binding.videoDialingView.setOnHangUpClickListener {
            Log.d("phoneHangUp", "setOnHangUpClickListener")
            phoneHangUp(BEHAVIOR_DIAL, "Click Hang Up On Dial")
        }
        binding.videoDialingView.setOnDialOutOfTimeListener {
            Log.d("phoneHangUp", "setOnDialOutOfTimeListener")
            phoneHangUp(BEHAVIOR_DIAL, "Click Hang Up Out Time")
        }
        binding.ivHangUp.setOnClickListener {
            hangUpDialog?.show()
        }
        binding.ivSwitchCamera.setOnClickListener {
            switchCamera()
        }
        //麦克风
        binding.ivMic.setOnClickListener {
            switchMute()
        }
        //发送消息
        binding.ivMsg.setOnClickListener {
            // The popup is created once and reused, but its editor listener is set again on every
            // click.
            if (sendMsgPop == null) {
                sendMsgPop = SendMsgPop(this)
            }
            sendMsgPop?.show(binding.ivMsg)
            sendMsgPop?.setOnEditorActionListener(EditorActionListener(this))
        }
        // Default of 3 loops; playGiftAnimation() sets loops to 1 before each gift.
        binding.videoGiftAnimation.loops = 3
        binding.videoGiftAnimation.clearsAfterStop = true
        giftParser.init(this)
        // Installs a 128 MiB (134,217,728 byte) HTTP response cache for the app's URL connections,
        // which the URL fallback in playGiftAnimation() can reuse.
        HttpResponseCache.install(cacheDir, 128L * 1024 * 1024)
        initIM()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Without the "data" extra, talkParams stays null, and the !! reads in initViews() and
        // phoneDialing() then throw.
        if (intent.extras != null) {
            Log.i("dataParams", intent.extras!!.getString("data")!!)
            talkParams =
                Gson().fromJson(intent.extras!!.getString("data"), VideoTalkParams::class.java)
        }

        // Marks the user busy in a call. online() sets the status back to 1 when the activity is
        // destroyed.
        UserProvider.currentStatus = 2
        initViews()
        // The engine starts only when both permissions are granted, and a refusal closes the
        // screen. phoneDialing() runs right after the request is made, without waiting for its
        // answer.
        PermissionX.init(this)
            .permissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
            .request { allGranted, _, _ ->
                if (allGranted) {
                    if (talkParams != null) {
                        binding.videoDialingView.visibility = View.VISIBLE
                        initVideoTalkEngine()
                    }
                } else {
                    finish()
                }
            }
        phoneDialing()
    }

    private fun initVideoTalkEngine() {
        // The token request runs on IO. Any failure is logged and handed to finishOnTokenError(),
        // and a response goes to TokenResponseCollector.
        lifecycleScope.launch {
            flow<MapResponse<ZegoTokenBean>> {
                collectClientToken(this@VideoTalkActivity)
            }.flowOn(Dispatchers.IO)
                .catch { e ->
                    Log.d("videoTalk", e.toString())
                    finishOnTokenError(this@VideoTalkActivity)
                }.collect(TokenResponseCollector(this@VideoTalkActivity))
        }
    }

    /**
     * Logs into the room named by talkParams, then starts the local preview and publishes the
     * local stream. It is a no-op on the engine when getEngine() returns null, but the binding
     * calls still run.
     */
    fun initVideoTalkRoom(zegoBean: ZegoTokenBean?) {
        val config = ZegoRoomConfig()
        config.isUserStatusNotify = true
        // A limit of two members fits a one-to-one call, and user status notify lets the engine
        // report when the other side joins or leaves.
        config.maxMemberCount = 2
        // A null bean leaves the token null.
        config.token = zegoBean?.encryptContent
        Log.d("videoTalk", talkParams!!.obtainRoomID())
        val engine = ZegoExpressEngine.getEngine()
        Log.i("talkParams.customerName", talkParams!!.customerName!!)
        engine?.loginRoom(
            talkParams!!.obtainRoomID(), ZegoUser(
                "customer-" + talkParams!!.customerID,
                talkParams!!.customerName
            ), config
        )
        binding.videoOther.setZOrderOnTop(false)
        val canvasMy = ZegoCanvas(binding.videoMyself)
        canvasMy.viewMode = ZegoViewMode.ASPECT_FILL
        engine?.startPreview(canvasMy)
        engine?.startPublishingStream(talkParams!!.videoStreamID)
    }

    //拨号
    fun phoneDialing() {
        callState = STATE_DIALING
        binding.videoDialingView.visibility = View.VISIBLE
        binding.videoDialingView.setCover(talkParams?.cover ?: "", talkParams?.streamerID!!)
        binding.videoDialingView.startDialing(talkParams!!.incoming)
        queryDetail()
    }

    var sendTextFlag = false

    //接通
    fun phoneThrough() {
        // The first call only raises countFlag to 1. Every later call marks the call as connected,
        // hides the dialing view and starts the talk chronograph, so a call is treated as
        // connected only from the second call on.
        if (countFlag == 0) {
            countFlag += 1
        } else {
            isPhoneThrough = true
            callState = STATE_THROUGH
            binding.videoDialingView.visibility = View.GONE
            binding.videoDialingView.stopDialing()
            talkChronograph.start()
        }
    }

    var totalTalkTime: Long = 0
    /**
     * The hang-up command goes to the streamer before the isHangUp guard, so it is sent on every
     * call unless msg is "DISCONNECTED". Only the first call tears down the engine and finishes.
     */
    fun phoneHangUp(behavior: Int = BEHAVIOR_NORMAL, msg: String) {
        if (msg != "DISCONNECTED") IMUtils.sendHangUpCommand(this, talkParams?.streamerID)
        if (isHangUp) return else isHangUp = true
        showLoading()
        talkChronograph.stop()
        if (behavior == BEHAVIOR_NO_COIN) {
            ToastUtil.showToast(this, R.string.poor_video)
        }
        // Teardown order: stop publishing, stop playing the remote stream, clear the engine
        // config, log out of the room, then destroy. finishCall() waits for the destroy callback
        // and runs on the UI thread, and when there is no engine it runs at once.
        ZegoExpressEngine.getEngine()?.apply {
            stopPublishingStream()
            stopPlayingStream(this@VideoTalkActivity.talkParams?.videoStreamID)
            ZegoExpressEngine.setEngineConfig(null)
            logoutRoom(this@VideoTalkActivity.talkParams!!.obtainRoomID())
            ZegoExpressEngine.destroyEngine {
                runOnUiThread {
                    finishCall(behavior)
                }
            }
        } ?: run {
            finishCall(behavior)
        }
    }

    fun finishCall(behavior: Int = BEHAVIOR_NORMAL) {
        // Posts the cached local balance, not a freshly fetched one, so any BalanceEvent
        // subscriber can refresh.
        EventBus.getDefault().post(BalanceEvent(UserProvider.ins(this).balance))
        // Integer division: a totalTalkTime of 150 gives 150 / 60 = 2 and triggers the rating
        // prompt, while 119 gives 1 and does not.
        if (totalTalkTime / 60 >= 2)
            GoogleScoreUtil.googleScore(App.app, FinishCallCallback)
        dismissLoading()
        finish()
    }

    //主播拒绝或挂断
    fun phoneHangUpForCommand(commandMessage: CommandMessage, behavior: Int = BEHAVIOR_NORMAL) {
        if (commandMessage.data.isNullOrBlank()) return
        val json = JSONObject(commandMessage.data)
        val streamerId = json.getString("streamerId")
        // The command's streamerId string must equal talkParams.streamerID as text; for example
        // "42" matches a streamerID of 42.
        if (streamerId != talkParams?.streamerID?.toString()) return
        // Shares the isHangUp guard with phoneHangUp(), so a local hang-up and a streamer hang-up
        // that arrive together tear down only once.
        if (isHangUp) return else isHangUp = true
        runOnUiThread {
            ToastUtil.showToast(this, R.string.streamer_hang_up)
        }
        talkChronograph.stop()
        if (behavior == BEHAVIOR_NO_COIN) {
            runOnUiThread {
                ToastUtil.showToast(this, R.string.poor_video)
            }
        }
        ZegoExpressEngine.getEngine()?.apply {
            stopPublishingStream()
            stopPlayingStream(this@VideoTalkActivity.talkParams?.videoStreamID)
            ZegoExpressEngine.setEngineConfig(null)
            logoutRoom(this@VideoTalkActivity.talkParams!!.obtainRoomID())
            ZegoExpressEngine.destroyEngine {
                runOnUiThread {
                    finishCall(behavior)
                }
            }
        } ?: run {
            finishCall(behavior)
        }
    }

    private fun switchCamera() {
        // The flag is flipped before the engine call, so the icon state and the flag stay in step
        // even when no engine exists.
        isFrontCamera = !isFrontCamera
        ZegoExpressEngine.getEngine()?.apply {
            useFrontCamera(isFrontCamera)
        }
    }

    private fun switchMute() {
        isMuteMicro = !isMuteMicro
        ZegoExpressEngine.getEngine()?.muteMicrophone(isMuteMicro)
        if (isMuteMicro) {
            binding.ivMic.setImageResource(R.drawable.ic_video_call_mic_off)
        } else {
            binding.ivMic.setImageResource(R.drawable.ic_video_call_mic_on)
        }
    }

    fun qualityReact(level: ZegoPublishStreamQuality) {
        // A report counts as bad when the level is BAD or DIE, or when the video send FPS is
        // exactly 0.0, and each bad report shows a toast.
        if (level.level == ZegoStreamQualityLevel.BAD || level.level == ZegoStreamQualityLevel.DIE || level.videoSendFPS == 0.0) {
            badNum++
            ToastUtil.showToast(this, "Network is unstable")
            // Acts only on the sixth bad report. The call ends there only if a billing record
            // exists, and the seventh and later reports do not try again.
            if (badNum == 6) {
                EventAnalyticsUtil.logEvent(LiveEvent.SlowNetWork)
                ToastUtil.showToast(this, "Hang up automatically because of network problems.")
                if (billingRecordID != null) {
                    phoneHangUp(BEHAVIOR_NETWORK, "Network Problems")
                }
            }
        }
    }

    fun recordCallTime() {
        val incoming = talkParams?.incoming
        // 0 marks a connected call and 1 marks one that never connected. The incoming flag picks
        // the streamer or client record, and a null flag records nothing.
        val record = if (isPhoneThrough) 0 else 1
        when (incoming) {
            true -> CallUtils.streamerCall(
                talkParams?.streamerID!!,
                totalTalkTime.toInt(),
                Date(),
                record
            )
            false -> CallUtils.clientCall(
                talkParams?.streamerID!!,
                totalTalkTime.toInt(),
                Date(),
                record
            )
            null -> {}
        }
    }

    var talkParams: VideoTalkParams? = null

    fun billing() {
        // The start time is stamped before the null check, so it is set even when the call ends
        // with BEHAVIOR_ERROR.
        startTime = System.currentTimeMillis()
        if (talkParams == null) {
            Log.d("phoneHangUp", "billingBEHAVIOR_ERROR")
            phoneHangUp(BEHAVIOR_ERROR, "Params NULL")
            return
        }
        lifecycleScope.launch {
            // Charges the next minute; 50035/50036 or a failed request end the call.
            flow<ObjectResponse<CallBillingResultBean>> {
                BillingRequestFlow(this@VideoTalkActivity)(this)
            }.flowOn(Dispatchers.IO)
                .catch { e ->
                    Log.d("videoTalkBlink", e.toString())
                    // BillingErrorHandler decides what a failed charge does.
                    BillingErrorHandler(this@VideoTalkActivity).onError(e)
                }.collect(BillingResponseCollector(this@VideoTalkActivity))
        }
    }
    var giftDialog: VideoGiftDialog? = null

    //余额不足显示提示
    fun checkCoins(balance: Int) {
        // Compares the given balance with the per-call cost, and both cost and talkParams must be
        // non-null. The dialog shows the locally cached balance, not the balance argument, and the
        // hint is formatted with the value 1.
        if (balance < talkParams!!.cost!!) {
            coinDialog?.hint =
                String.format(
                    getString(R.string.not_enough_minutes),
                    1
                )
            coinDialog?.coins = UserProvider.ins(this).balance
            coinDialog?.show(lifecycleScope)
        } else {
            coinDialog?.dismiss()
        }
    }


    private fun consumeGift(gift: GiftBean, giftCount: Int = 1) {
        lifecycleScope.launch {
            // There is no flowOn here, so the request runs on the dispatcher of lifecycleScope.
            // Only the gift reaches the request, while giftCount goes only to the response
            // collector.
            flow<MapResponse<Int>> {
                GiftConsumeRequestFlow(this@VideoTalkActivity, gift)(this)
            }.onStart {
                GiftConsumeStartHandler(this@VideoTalkActivity).handle()
            }.onCompletion {
                GiftConsumeEndHandler(this@VideoTalkActivity).handle()
            }.catch { e ->
                Log.d("videoTalkBlink", e.toString())
                GiftConsumeErrorHandler(this@VideoTalkActivity).handle(e)
            }.collect(GiftConsumeResponseCollector(this@VideoTalkActivity, gift, giftCount))
        }
    }

    fun playGiftAnimation(gift: GiftBean) {
        // Returns early while an animation is running or when there is no file URL, so a gift with
        // no animation shows nothing.
        if (binding.videoGiftAnimation.isAnimating)
            return
        if (gift.fileUrl.isNullOrBlank())
            return
        binding.videoGiftAnimation.loops = 1
        binding.videoGiftAnimation.visibility = View.VISIBLE
        binding.videoGiftAnimation.callback = object : SVGACallback {
            override fun onPause() {

            }

            override fun onFinished() {
                binding.videoGiftAnimation.stopAnimation()
                binding.videoGiftAnimation.visibility = View.GONE
            }

            override fun onRepeat() {

            }

            override fun onStep(frame: Int, percentage: Double) {

            }
        }
        showLoading()
        // First looks for a bundled asset named after the uppercase MD5 of the file URL plus
        // ".svga". On a miss it downloads from the URL, and loading is dismissed on every outcome.
        giftParser.decodeFromAssetsIfExists(
                DigestUtil.md5(gift.fileUrl)!!.uppercase() + ".svga",
                object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        dismissLoading()
                        binding.videoGiftAnimation.setVideoItem(videoItem)
                        binding.videoGiftAnimation.startAnimation()
                    }

                    override fun onError() {
                        // not in assets, load it from its url instead
                        runOnUiThread {
                            giftParser.decodeFromURL(
                                    URL(gift.fileUrl),
                                    object : SVGAParser.ParseCompletion {
                                        override fun onComplete(videoItem: SVGAVideoEntity) {
                                            dismissLoading()
                                            binding.videoGiftAnimation.setVideoItem(videoItem)
                                            binding.videoGiftAnimation.startAnimation()
                                        }

                                        override fun onError() {
                                            dismissLoading()
                                        }
                                    }
                            )
                        }
                    }
                },
                this@VideoTalkActivity
        )
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (event == null)
            return super.onKeyDown(keyCode, event)
        // A back key-down returns false without reaching super.onKeyDown, so the default back
        // handling does not run. Null events and other keys go to super.
        if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun initIM() {
        EventBus.getDefault().post(ReceiveMessageEvent())
        // The reversed layout puts index 0 at the bottom, which is why new messages are inserted
        // at 0 and scrolled to 0.
        binding.videoMsgRecycler.layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, true)
        binding.videoMsgRecycler.addItemDecoration(VideoMessageAdapter.ItemDecoration())
        // The adapter receives "client_" plus the user ID as the local identity.
        imAdapter = VideoMessageAdapter(messageData, "client_" + UserProvider.ins(this).id)
        binding.videoMsgRecycler.adapter = imAdapter
    }

    fun sendTextMessage(content: String) {
        val streamerId = "streamer_" + talkParams?.streamerID
        IMUtils.sendTextMessage(
                this,
                content,
                streamerId,
                object : IRongCallback.ISendMessageCallback {
                    override fun onAttached(message: Message?) {
                        //消息存储在数据库中,消息即将发出
                        Log.i("rongIm", "发送消息存储在数据库中")
                        message?.apply {
                            // The target prefix is rewritten from "streamer_" to "client_" on the
                            // attached message before it is shown in the local list.
                            targetId = targetId.replace(
                                    "streamer_",
                                    "client_"
                            )
                            messageData.add(0, this)
                            imAdapter.notifyItemInserted(0)
                            imAdapter.notifyItemChanged(0, 100)
                            binding.videoMsgRecycler.smoothScrollToPosition(0)
                            // Sticky string event for other subscribers that rebuild the message
                            // list.
                            EventBus.getDefault().postSticky("obtain_message_list")
                        }
                    }

                    override fun onSuccess(message: Message?) {
                        Log.i("rongIm", "发送消息成功")
                        // sendTextFlag is cleared on both success and error, so either result ends
                        // the pending send.
                        sendTextFlag = false
                    }

                    override fun onError(message: Message?, errorCode: RongIMClient.ErrorCode?) {
                        Log.i("rongIm", "发送消息出错，errorCode = ${errorCode?.value}")
                        sendTextFlag = false
                    }

                }
        )

    }

    override fun onDestroy() {
        super.onDestroy()
        // Repeats the teardown done by hang-up, but only while getEngine() still returns an
        // engine. It destroys without a callback, because the activity is already going away.
        ZegoExpressEngine.getEngine()?.apply {
            stopPublishingStream()
            stopPlayingStream(this@VideoTalkActivity.talkParams?.videoStreamID)
            ZegoExpressEngine.setEngineConfig(null)
            logoutRoom(this@VideoTalkActivity.talkParams!!.obtainRoomID())
            ZegoExpressEngine.destroyEngine { }
        }
        online()
        recordCallTime()
    }

    fun online() {
        UserProvider.currentStatus = 1
        // Runs in GlobalScope so the status change outlives this activity. Failures are only
        // logged.
        GlobalScope.launch {
            try {
                switchMyStatusFlow(0)
            } catch (ex: Exception) {
                Log.d("dialingActivity", ex.toString())
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msg: Message) {
        Log.i(
                "MsgEvent",
                "msg=" + msg
        )
        val streamerId = "streamer_" + talkParams?.streamerID
        // Only messages whose sender is "streamer_" plus streamerID are shown. Those are added at
        // index 0 and then marked read in the private conversation.
        if (streamerId == msg.senderUserId) {
            messageData.add(0, msg)
            imAdapter.notifyItemInserted(0)
            binding.videoMsgRecycler.smoothScrollToPosition(0)
            RongIMClient.getInstance().clearMessagesUnreadStatus(
                    Conversation.ConversationType.PRIVATE,
                    streamerId,
                    MessageEventClearUnreadCallback()
            )
        }
    }

    private fun queryDetail() {
        lifecycleScope.launch {
            // The streamer detail request runs on IO. An error dismisses loading and goes to
            // onStreamerDetailError(), and a success goes to StreamerDetailCollector with the
            // binding.
            flow<MapResponse<StreamerDetailBean>> {
                emitStreamerDetail(this@VideoTalkActivity)
            }.flowOn(Dispatchers.IO)
                .catch {
                    dismissLoadingOnError(this@VideoTalkActivity)
                    onStreamerDetailError(this@VideoTalkActivity, it)
                }.collect(StreamerDetailCollector(this@VideoTalkActivity, binding))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBalanceEvent(event: BalanceEvent?) {
        // A null event is ignored. When balance falls below cost, the coin dialog shows and then
        // gets the event's coin value, and otherwise it is dismissed.
        if (event != null) {
            val coin = event.coin
            if (giftIsShow) {
                giftDialog?.notifyCoinsChange()
            }
            if (coin < talkParams!!.cost!!) {
                coinDialog?.show(lifecycleScope)
                coinDialog?.coins = coin
            } else {
                coinDialog?.dismiss()
            }
        }
    }

    override fun initDataBinding(): ActivityVideoCall2Binding {
        return ActivityVideoCall2Binding.inflate(layoutInflater)
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun onPaySuccessAndFinish(): Boolean {
        return false
    }

}
