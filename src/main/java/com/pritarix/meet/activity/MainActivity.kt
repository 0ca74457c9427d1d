package com.pritarix.meet.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.ProxyBillingActivity
import com.pritarix.lib.NewPaySkuUtil
import com.pritarix.lib.PaySkuBean
import com.pritarix.lib.TokenOutTimeEvent
import com.pritarix.lib.XliveInterceptor
import com.pritarix.lib.utils.AppUtil
import com.pritarix.lib.utils.DensityUtil
import com.pritarix.lib.utils.ScreenUtil
import com.pritarix.lib.utils.SpHelper
import com.pritarix.lib.utils.ToastUtil
import com.pritarix.meet.AUTO_CALL_INTERVAL
import com.pritarix.meet.AUTO_CALL_NUM
import com.pritarix.meet.App
import com.pritarix.meet.BaseCActivity
import com.pritarix.meet.CallUtils
import com.pritarix.meet.EmojiUtil
import com.pritarix.meet.FakeManager
import com.pritarix.meet.IMUtils
import com.pritarix.meet.MsgReadEvent
import com.pritarix.meet.NotificationUtil
import com.pritarix.meet.R
import com.pritarix.meet.UserProvider
import com.pritarix.meet.UserUtil
import com.pritarix.meet.VideoTalkMessageContent
import com.pritarix.meet.bean.UserInfoBean
import com.pritarix.meet.databinding.ActivityMainBinding
import com.pritarix.meet.dialog.AgreementDialog
import com.pritarix.meet.dialog.CallIncomeDialog
import com.pritarix.meet.dialog.CoinHintDialog
import com.pritarix.meet.dialog.FakeCallDialog
import com.pritarix.meet.dialog.FirstBuyDialog
import com.pritarix.meet.dialog.FreeMinDialog
import com.pritarix.meet.event.BalanceEvent
import com.pritarix.meet.event.FirstBuyDismissEvent
import com.pritarix.meet.event.ReceiveMessageEvent
import com.pritarix.meet.fragment.DiscoverChildFragment
import com.pritarix.meet.fragment.MeFragment
import com.pritarix.meet.fragment.MessageFragment
import com.pritarix.meet.fragment.RankFragment
import com.pritarix.meet.msgtype.VideoMessageContent
import com.pritarix.meet.util.WindowFloatUtil
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.CommandMessage
import io.rong.message.ImageMessage
import io.rong.message.TextMessage
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Tab positions and fragmentList indexes must agree: the tab listener uses the selected tab index
 * directly as the fragmentList index.
 */
class MainActivity : BaseCActivity<ActivityMainBinding>() {

    private var INDEX_DISCOVER = 0
    private val INDEX_RANK = 1
    private val INDEX_MESSAGE = 2
    private val INDEX_ME = 3

    private val fragmentList = ArrayList<Fragment>()
    private var currentFragment: Fragment? = null
    private var exitTime: Long = 0
    lateinit var windowFloatUtil: WindowFloatUtil

    var currentRoom = 0L
    var currentNum = 0

    /**
     * Cancelling the timer stops the background task from posting dialog work to a destroyed
     * activity. windowFloatUtil is lateinit and is set in loadFragment, so that must have run
     * before this.
     */
    override fun onDestroy() {
        super.onDestroy()
        windowFloatUtil.clear()
        timer?.cancel()
    }

    override fun initActivity(savedInstanceState: Bundle?) {
        ScreenUtil.setLightStatusBar(this)
    }

    lateinit var agreementDialog: AgreementDialog
    override fun initView(savedInstanceState: Bundle?) {
        EmojiUtil.getListCountryCodeBeans(this)

        loadFragment()

        agreementDialog = AgreementDialog(this).apply {
            accept = View.OnClickListener {
                setAgreement()
                agreementDialog.dismiss()
            }
            closeListener = View.OnClickListener {
                agreementDialog.dismiss()
                finish()
            }
        }

        if (!isAgreement()) {
            agreementDialog.show()
        }
    }

    /**
     * Auto-call is allowed only when there is a live top activity that is not a store, video talk
     * or billing screen, and no purchase, free-minute, fake-call or recharge dialog is showing. It
     * is also blocked for 5 s after a fake call closes, when balance is 30 or more, and once 5
     * calls have been shown.
     */
    fun isCanAutoCall(): Boolean {

        //判断当前界面是否可以自动拨打电话
        App.getTopActivity()?.run {
            // If the condition is false, the if yields Unit, which is non-null, so the elvis
            // return only fires when there is no top activity.
            if (!isFinishing && (this is StoreActivity ||
                        this is VideoTalkActivity ||
                        this is VideoTalk2Activity ||
                        this is ProxyBillingActivity)
            ) {
                return false
            }
        } ?: return false
        // firstBuyDialog and the recharge dialogs are lazy, so the first check here creates them.
        if (firstBuyDialog.isShowing) {
            return false
        }

        if (freeMinDialog?.isShowing == true) {
            return false
        }

        if (fakeIncomeDialog?.isShowing == true) {
            return false
        }
        if (rechargeHintDialog.isShowing) {
            return false
        }
        if (rechargeHint2Dialog.isShowing) {
            return false
        }
        //假来电关闭后5秒内不再拨打
        if (System.currentTimeMillis() - fakeIncomeDismissTime < 5000) {
            return false
        }

        if (UserProvider.ins(this).balance >= 30) {
            return false
        }

        // Reaching the cap also cancels the timer, so checks stop for good rather than being
        // skipped each tick.
        if (currentNum >= AUTO_CALL_NUM) {
            timer?.cancel()
            return false
        }

        return true
    }

    var timer: Timer? = null
    /**
     * Any previous timer is cancelled first, so repeated balance events leave only one schedule.
     * The first check runs 10 s after scheduling, then every 5 s (10 s, 15 s, 20 s, and so on).
     * TimerTask runs on the timer's own thread, so the check and the dialog are moved to the UI
     * thread.
     */
    fun autoCall() {
        //真实用户才会产生自动拨打
        if (UserUtil.isRealUser(this)) {
            timer?.cancel()
            timer = Timer().apply {
                schedule(object : TimerTask() {
                    override fun run() {
                        runOnUiThread {
                            if (isCanAutoCall()) {
                                lifecycleScope.launch {
                                    // autoCallRun raises the counter per dialog shown, not per
                                    // tick, so the cap of 5 counts dialogs.
                                    autoCallRun()
                                }
                            }
                        }
                    }
                }, 10000, AUTO_CALL_INTERVAL)
            }
        }
    }

    /**
     * Add order must match the tab order below: index 0 discover, 1 rank, 2 message, 3 me. A
     * recreated activity takes back the fragments the system restored under their tags.
     */
    private fun initFragments() {
        fragmentList.add(INDEX_DISCOVER, supportFragmentManager.findFragmentByTag("Fragment$INDEX_DISCOVER") ?: DiscoverChildFragment())
        fragmentList.add(INDEX_RANK, supportFragmentManager.findFragmentByTag("Fragment$INDEX_RANK") ?: RankFragment.newInstance())
        fragmentList.add(INDEX_MESSAGE, supportFragmentManager.findFragmentByTag("Fragment$INDEX_MESSAGE") ?: MessageFragment())
        fragmentList.add(INDEX_ME, supportFragmentManager.findFragmentByTag("Fragment$INDEX_ME") ?: MeFragment())

        binding.tab.addItem(
            R.drawable.img_discover_default,
            R.drawable.img_discover_selected
        )
        binding.tab.addItem(
            R.drawable.img_rank_default,
            R.drawable.img_rank_selected,
            UserUtil.isRealUser(this)
        )
        binding.tab.addItem(
            R.drawable.img_message_default,
            R.drawable.img_message_selected
        )
        binding.tab.addItem(
            R.drawable.img_person_default,
            R.drawable.img_person_selected
        )

        binding.tab.setOnTabSelectedListener {
            switchFragment(fragmentList[it], "Fragment$it")
        }
        // Selecting the first tab goes through the listener, which adds the discover fragment and
        // sets currentFragment.
        binding.tab.selectedTab(INDEX_DISCOVER)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserEvent(event: UserInfoBean) {
        obtainRongToken()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBalanceEvent(event: BalanceEvent) {
        autoCall()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFirstBuyDismiss(event: FirstBuyDismissEvent) {
        windowFloatUtil.clear()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgReadEvent(event: MsgReadEvent) {
        setUnreadCount()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTokenOutEvent(event: TokenOutTimeEvent) {
        ToastUtil.showToast(applicationContext, R.string.you_need_to_log_in_again)
        UserProvider.ins(this).clear()
        XliveInterceptor.token = null
        RongIMClient.getInstance().clearConversations(
            null,
            Conversation.ConversationType.PRIVATE
        )
        RongIMClient.getInstance().disconnect()


        val intent = Intent(this, LoginActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }


    private fun checkFirstBuy() {
        if (UserProvider.ins(this).firstBuy != 0) {
            return
        }

        if (UserUtil.isRealUser(this)) {
            windowFloatUtil.show()
        }
    }

    val firstBuyDialog by lazy {
        FirstBuyDialog(this)
    }

    /**
     * The first visit adds the target under its tag and hides the current one; later visits, and
     * a restored target, hide every other added fragment and show the target.
     * commitAllowingStateLoss avoids an exception after state is saved, but such a change may be
     * lost on restore.
     */
    private fun switchFragment(target: Fragment, tag: String) {
        if (!target.isAdded
            && supportFragmentManager.findFragmentByTag(tag) == null
        ) { //判断tag, 避免重复添加错误
            if (currentFragment != null)
                supportFragmentManager
                    .beginTransaction()
                    .hide(currentFragment!!)
                    .commitAllowingStateLoss()

            supportFragmentManager
                .beginTransaction()
                .add(R.id.fragment_container, target, tag)
                .commitAllowingStateLoss()
        } else {
            supportFragmentManager
                .beginTransaction()
                .apply { fragmentList.filter { it !== target && it.isAdded }.forEach { hide(it) } }
                .show(target)
                .commitAllowingStateLoss()
        }
        currentFragment = target
    }

    /**
     * Only a successful response carrying a user token connects. Errors are logged and toasted
     * and there is no retry here.
     */
    fun obtainRongToken() {

        lifecycleScope.launch {
            rongTokenFlow()
                .flowOn(Dispatchers.IO)
                .catch { e ->
                    Log.i("rongIm", "e = ${e.message}")
                    onRongTokenError(this@MainActivity, e)
                }.collect(RongTokenCollector(this@MainActivity))
        }
    }

    fun imConnect(rongToken: String) {
        RongIMClient.connect(rongToken, object : RongIMClient.ConnectCallback() {
            override fun onSuccess(userId: String?) {
                Log.i("rongIm", "userId=${userId}")

                // Sticky, so a subscriber that registers later still receives the refresh request.
                EventBus.getDefault().postSticky("obtain_message_list")

                setUnreadCount()
            }

            override fun onDatabaseOpened(status: RongIMClient.DatabaseOpenStatus?) {
                Log.i("rongIm", "数据库打开状态=$status")
            }

            // An incorrect token causes a fresh token fetch and reconnect. An existing connection
            // is disconnected first, then reconnected. Other errors are only logged.
            override fun onError(errorCode: RongIMClient.ConnectionErrorCode?) {
                if (errorCode?.equals(RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT)!!) {
                    obtainRongToken()
                    Log.i("rongIm", "融云链接出错正在重连errorCode=${errorCode.value}")
                } else {
                    Log.i("rongIm", "无法链接到融云服务器errorCode=${errorCode.value}")
                    if (errorCode == RongIMClient.ConnectionErrorCode.RC_CONNECTION_EXIST) {
                        RongIMClient.getInstance().disconnect()
                        obtainRongToken()
                    }
                }
            }

        })
    }

    /**
     * The server's reply and any error are dropped by switchMyStatusFlow.
     */
    fun switchMyStatus(status: Int) {
        lifecycleScope.launch {
            switchMyStatusFlow(status)
            Log.i("httpClient", "切换状态 = $status")
        }

    }

    /**
     * Blank or null data yields "". Data without a streamerId key makes getString throw
     * JSONException.
     */
    fun obtainCommandMessageStreamerId(content: CommandMessage): String {
        val data = content.data
        if (data == null || data.isBlank()) {
            return ""
        }
        val json = JSONObject(data)
        return json.getString("streamerId")
    }

    /**
     * Hang-up commands that arrive while no incoming-call dialog is showing are kept here, so a
     * call from the same streamer can be cancelled before its dialog appears.
     */
    var commandMessages = mutableListOf<CommandMessage>()
    /**
     * Local status 1 goes with server status 0, and local status 2 with server status 1. Every
     * path that ends a call sets both back.
     */
    fun receiveMessage() {
        RongIMClient.setOnReceiveMessageListener(object : RongIMClient.OnReceiveMessageWrapperListener() {
            override fun onReceived(
                message: Message,
                left: Int,
                hasPackage: Boolean,
                offline: Boolean
            ): Boolean {
                setUnreadCount()

                // Offline messages still refresh the unread badge but skip call handling and
                // notifications; false is returned for them.
                if (offline) {
                    Log.i("rongIm", "收到消息离线消息，message = ${message.content}")
                    return false
                }

                when (message.conversationType) {
                    Conversation.ConversationType.PRIVATE -> {

                        val content = message.content
                        if (content is VideoTalkMessageContent) {
                            Log.i("httpClient", "status = " + UserProvider.currentStatus)

                            // The call is handled only when status is 1. Otherwise the caller is
                            // treated as busy, and the call is recorded with status 1 and hung up.
                            if (UserProvider.currentStatus == 1) {

                                runOnUiThread {
                                    UserProvider.currentStatus = 2
                                    switchMyStatus(1)

                                    //收到消息，查看第一条拒绝命令
                                    var isHangUp = false
                                    Log.i("busy_call", "commandMessage.size=${commandMessages.size}")
                                    // A cached command whose streamerId matches this call's
                                    // streamer means that streamer already hung up, so no dialog
                                    // is shown.
                                    commandMessages.forEach { command ->
                                        val streamerId = obtainCommandMessageStreamerId(command)
                                        if (streamerId == content.streamerID?.toString()) {
                                            Log.i("busy_call", "收到提前命令")
                                            isHangUp = true
                                        } else {
                                            Log.i("busy_call", "没有收到提前命令")
                                        }
                                    }
                                    if (isHangUp) {
                                        UserProvider.currentStatus = 1
                                        switchMyStatus(0)
                                        commandMessages.clear()
                                    } else {
                                        commandMessages.clear()
                                        val topActivity = App.getTopActivity()
                                        // With no live top activity to host the dialog, the call
                                        // is rejected at once and recorded with status 1.
                                        if (topActivity != null && !topActivity.isFinishing) {
                                            topActivity.runOnUiThread {
                                                callIncomeDialog =
                                                    CallIncomeDialog(topActivity, false)
                                                        .apply {
                                                            streamerUrl = content.userInfo.portraitUri
                                                            streamerId = content.streamerID
                                                            // Closing records the call with the default status
                                                            // 2. Automatic rejections pass 1.
                                                            setOnCallIncomeListener(
                                                                CallIncomeListener(this@MainActivity, content)
                                                            )
                                                        }
                                                Log.e("mainActivity", "topActivity=${topActivity.javaClass.simpleName}")
                                                callIncomeDialog?.show(lifecycleScope)
                                                callIncomeDialog?.setName(content.streamerName)
                                                Log.d("incomeCall", "Receive")
                                            }
                                        } else {
                                            //挂掉他
                                            UserProvider.currentStatus = 1
                                            switchMyStatus(0)
                                            IMUtils.sendHangUpCommand(this@MainActivity, content.streamerID!!)
                                            recordCallTime(content.streamerID!!,1)
                                        }
                                    }
                                }
                            } else {
                                recordCallTime(content.streamerID!!,1)
                                IMUtils.sendHangUpCommand(this@MainActivity, content.streamerID!!)
                            }
                        } else if (content is CommandMessage) {
                            // A command goes to VideoTalkActivity when it is on top; otherwise it
                            // closes or caches the incoming call. With no top activity it is
                            // dropped.
                            App.getTopActivity()?.let {
                                if (it !is VideoTalkActivity) {
                                    it.runOnUiThread { closeIncomeCall(content) }
                                } else if (it is VideoTalkActivity) {
                                    it.phoneHangUpForCommand(content)
                                }
                            }

                        } else {
                            // Other private messages are posted both as the message itself and as
                            // a sticky list refresh.
                            EventBus.getDefault().post(message)

                            EventBus.getDefault().postSticky("obtain_message_list")
                        }

                        showNotification(message)
                    }

                    Conversation.ConversationType.SYSTEM -> {
                        // System messages are acted on only for real users.
                        if (UserUtil.isRealUser(this@MainActivity)) {
                            showSystemNotification(message)
                            EventBus.getDefault().postSticky("obtain_message_list")
                        }
                    }

                    else -> {

                    }
                }

                return true
            }
        })
    }

    //关闭命令中的拒接电话
    private var callIncomeDialog: CallIncomeDialog? = null

    /**
     * When the incoming-call dialog is showing, only a command for the same streamer closes it and
     * resets status; others are ignored. Blank data while showing returns without caching. When no
     * dialog is showing, the command is cached for the next call.
     */
    private fun closeIncomeCall(content: CommandMessage) {//关闭拒接电话
        //如果已经提起
        if (null != callIncomeDialog && callIncomeDialog?.isShowing == true) {
            val data = content.data
            if (data == null || data.isBlank()) {
                return
            }
            val json = JSONObject(data)
            val streamerId = json.getString("streamerId")
            if (streamerId != callIncomeDialog?.streamerId?.toString()) {
                return
            }

            recordCallTime(callIncomeDialog?.streamerId!!,1)

            callIncomeDialog?.dismiss()
            callIncomeDialog = null

            UserProvider.currentStatus = 1
            switchMyStatus(0)
            Log.i("mainActivity", "主播挂断")
            ToastUtil.showToast(this, R.string.streamer_hang_up)
        } else {
            commandMessages.add(content)
            Log.i("mainActivity", "添加缓存消息")
        }
    }


    /**
     * Notifications appear only while the app is in the background, and only for text, video,
     * image and video talk content.
     */
    fun showNotification(msg: Message) {
        if (AppUtil.isBackground(this)) {
            NotificationUtil.init(this)
            try {
                val messageContent = msg.content
                val userInfo = messageContent.userInfo
                // "streamer_123" gives 123. A non-numeric id throws, is caught below, and no
                // notification is shown.
                val senderId = userInfo.userId.replace("streamer_", "").toInt()
                val url = userInfo.portraitUri.toString()
                val name = userInfo.name



                if (messageContent is TextMessage) {
                    NotificationUtil.show(
                        this,
                        messageContent.content,
                        name,
                        senderId,
                        url
                    )
                } else if (messageContent is VideoMessageContent) {
                    NotificationUtil.show(
                        this,
                        "[Video]",
                        name,
                        senderId,
                        url
                    )
                } else if (messageContent is ImageMessage) {
                    NotificationUtil.show(
                        this,
                        "[Photo]",
                        name,
                        senderId,
                        url
                    )
                } else if (messageContent is VideoTalkMessageContent) {
                    NotificationUtil.show(
                        this,
                        "[Video Talk]",
                        name,
                        senderId,
                        url
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The badge is capped at 99 (150 unread shows 99), and a count of 0 hides it. Real users count
     * private and system conversations; others count private only.
     */
    fun setUnreadCount() {
        val callback: RongIMClient.ResultCallback<Int?> = object : RongIMClient.ResultCallback<Int?>(){
            override fun onSuccess(count: Int?) {
                count?.let {
                    if (it > 0) {
                        if (it > 99) {
                            binding.tab.setDisplayTag(INDEX_MESSAGE, 99, true)
                        } else {
                            binding.tab.setDisplayTag(INDEX_MESSAGE, it, true)
                        }
                    } else {
                        binding.tab.setDisplayTag(INDEX_MESSAGE, it, false)
                    }
                }
            }

            override fun onError(errorCode: RongIMClient.ErrorCode?) {
                Log.i(
                    "rongIm",
                    "获取未读消息数，errorCode = ${errorCode} | ${errorCode?.value} |${errorCode?.message}"
                )
            }
        }
       if (UserUtil.isRealUser(this)){
           //真实用户获取个人和系统消息数
           RongIMClient.getInstance().getUnreadCount(
               callback,
               Conversation.ConversationType.PRIVATE,
               Conversation.ConversationType.SYSTEM
           )
       }else{
           //山寨用户只获取个人消息数
           RongIMClient.getInstance().getUnreadCount(
               callback,
               Conversation.ConversationType.PRIVATE
           )
       }

    }

    fun showSystemNotification(msg: Message) {
        if (AppUtil.isBackground(this)) {
            NotificationUtil.init(this)
            val content = msg.content
            if (content is TextMessage) {
                NotificationUtil.showSystem(this, content.content!!, content.content)
            }
        }
    }

    /**
     * A second back press within 3 s finishes the activity. For example, a press at 0 s shows the
     * hint, a press at 2.5 s exits, and a press at 4 s shows the hint again.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - exitTime > 3000) {
                ToastUtil.showToast(this, R.string.exit_app_hint)
                exitTime = System.currentTimeMillis()
            } else {
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


    /**
     * windowFloatUtil must be created before checkFirstBuy, which shows it. onDestroy and the
     * first-buy event also assume it exists.
     */
    fun loadFragment() {
        initFragments()
        obtainRongToken()
        windowFloatUtil = WindowFloatUtil(this, R.layout.layout_first_buy).apply {
            setOnClickListener {
                firstBuyDialog.show()
            }
            setInitPosition(0, DensityUtil.dip2px(this@MainActivity, 80f))
        }
        checkFirstBuy()
        autoCall()


        // The free-minute check starts 5 s later. A false result shows no dialog.
        binding.fragmentContainer.postDelayed(
            {
                FakeManager.checkFreeMin(this, LoadFragmentCallback(this))
            }, TimeUnit.SECONDS.toMillis(5L)
        )
    }

    /**
     * Being lazy, the coin figure is the balance when the dialog is first used, not when it is
     * shown. format(3) fills the string's placeholder with 3.
     */
    val rechargeHintDialog by lazy {
        CoinHintDialog(this@MainActivity).apply {
            setOnBtnClickListener(RechargeHintAction(this, this@MainActivity))
            hint = this@MainActivity.getString(R.string.not_enough_minutes).format(3)
            coins = UserProvider.ins(this@MainActivity).balance
            // Dismissing this dialog resets status to idle locally and on the server;
            // rechargeHint2Dialog does not.
            setOnDismissListener {
                UserProvider.currentStatus = 1
                switchMyStatus(0)
            }
        }
    }

    val rechargeHint2Dialog by lazy {
        CoinHintDialog(this@MainActivity).apply {
            setOnBtnClickListener(RechargeHint2Action(this, this@MainActivity))
            hint = this@MainActivity.getString(R.string.not_enough_minutes).format(3)
            coins = UserProvider.ins(this@MainActivity).balance
        }
    }
    var freeMinDialog: FreeMinDialog? = null
    var fakeIncomeDialog: FakeCallDialog? = null
    var fakeIncomeDismissTime = 0L
    fun recordCallTime(streamerID:Long,statusCall: Int = 2) {
        CallUtils.streamerCall(streamerID, 0, Date(), statusCall)
    }

    /**
     * Runs on every start, so a pending purchase is retried each time the screen returns.
     */
    override fun onStart() {
        super.onStart()
        val customerId = UserProvider.ins(this).userID
        NewPaySkuUtil.getSkuByUser(this, customerId, result = { reObtainCoins(it) })
    }

    /**
     * If reObtainCoins returns true, the balance is fetched again after it. Failures are swallowed
     * by the empty catch.
     */
    fun reObtainCoins(paySku: PaySkuBean) {
        lifecycleScope.launch {
            flow {
                checkBalance()
                val result = NewPaySkuUtil.reObtainCoins(this@MainActivity, paySku)
                if (result)
                    checkBalance()
                emit(result)
            }
                .flowOn(Dispatchers.IO)
                .catch {
                }
                .collect {
                }
        }
    }

    fun checkBalance() {
        lifecycleScope.launch {
            checkBalanceFlow()
                .flowOn(Dispatchers.IO)
                .catch { }
                .collect(MainBalanceCollector(this@MainActivity))
        }
    }

    override fun initDataBinding(): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMessageCommand(event: ReceiveMessageEvent) {
    }

    /**
     * Any stored value other than the "mfalse" default counts as agreed. A missing key reads as
     * not agreed.
     */
    fun isAgreement(): Boolean {
        val helper = SpHelper()
        helper.initialize(this,"rexAgree")
        return (helper.getString("rexAgree", "mfalse") != "mfalse")
    }

    fun setAgreement() {
        val helper = SpHelper()
        helper.initialize(this, "rexAgree")
        helper.setString("rexAgree", "mtrue")

    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }

        /**
         * CLEAR_TASK with NEW_TASK leaves MainActivity as the only activity in its task and allows
         * starting from a non-activity context.
         */
        fun startTop(context: Context) {
            val intent =
                Intent(context, MainActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            context.startActivity(intent)
        }
    }
}
