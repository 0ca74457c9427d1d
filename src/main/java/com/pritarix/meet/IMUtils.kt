/*
 * Sends the app's outgoing RongIM private messages from the signed-in client to a streamer:
 * video-call invitations, hang-up notices and commands, gifts and text. Each send builds message
 * content and stamps it with a UserInfo made of "client_" plus the user's id, nickname and
 * optional avatar Uri. It wraps that in a PRIVATE conversation Message and hands it to
 * RongIMClient with either the caller's callback or the shared defaultCallback. A call request
 * flows through openVideoTalk, then sendVideoTalkMessage, then checkStreamerInfo, which fetches
 * the streamer's status on Dispatchers.IO. The call screen opens and the invite is sent only when
 * that status is ONLINE. UserProvider.currentStatus is shared across these methods:
 * checkStreamerInfo sets it to 2, and sendVideoTalkMessage returns early while it is 2.
 */
package com.pritarix.meet

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.lifecycle.LifecycleCoroutineScope
import com.pritarix.lib.bean.HangUpContent
import com.pritarix.lib.bean.VideoTalkParams
import com.pritarix.lib.net.NetService
import com.pritarix.lib.utils.EventAnalyticsUtil
import com.pritarix.lib.utils.LiveEvent
import com.pritarix.lib.utils.ToastUtil
import com.pritarix.meet.activity.VideoTalkActivity
import com.pritarix.meet.bean.GiftBean
import com.pritarix.meet.entity.UserStatus
import com.pritarix.meet.msgtype.GiftMessageContent
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.UserInfo
import io.rong.message.CommandMessage
import io.rong.message.TextMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

object IMUtils {


    /**
     * 默认的消息发送的回调
     */
    private val defaultCallback = object : IRongCallback.ISendMessageCallback {
        // Runs once the SDK has stored the outgoing message locally, before delivery is known. It
        // posts the plain string "obtain_message_list" on the default EventBus, so String
        // subscribers learn that the local message list has changed.
        override fun onAttached(p0: Message) {

            //消息成功存储到本地数据库的回调
            Log.i("rongIm", "发送消息存储在数据库中")
            EventBus.getDefault().post("obtain_message_list")
        }

        override fun onSuccess(p0: Message) {
            //消息发送成功的回调
            Log.i("rongIm", "发送消息成功")

        }

        // Failures are only logged here. errorCode may be null, in which case the log shows "null"
        // instead of a code.
        override fun onError(p0: Message, errorCode: RongIMClient.ErrorCode?) {
            //消息发送失败的回调
            Log.i("rongIm", "发送消息出错，errorCode = ${errorCode?.value}")
        }

    }


    /**
     * 发送视频通话消息
     */
    fun sendVideoTalkMessage(
        context: Context, streamerID: Long, streamerName: String, cost: Int,
        cover: String?, lifecycleScope: LifecycleCoroutineScope,
        callBack: IRongCallback.ISendMessageCallback? = null
    ) {
        // Status 2 is set by checkStreamerInfo and kept while a call is in progress. Repeated taps
        // during a pending check or an active call therefore return here without another request.
        if (UserProvider.currentStatus == 2) return
        // This block runs only when the streamer's status is ONLINE. Its Boolean argument is
        // ignored.
        checkStreamerInfo(lifecycleScope, context, streamerID.toString()) {

            // The same params object feeds both the call screen and the invite, so both carry
            // identical streamer, caller and cost values.
            val params = VideoTalkParams(
                streamerID, streamerName, UserProvider.ins(context).id,
                UserProvider.ins(context).nickname, cost, false, cover, false
            )
            // The call screen is opened before the invite is sent. A later send failure does not
            // close it; the failure is reported only through the callback.
            VideoTalkActivity.start(
                context, params
            )
            EventAnalyticsUtil.logEvent(LiveEvent.TapCall)
            val convType = Conversation.ConversationType.PRIVATE
            val msg = VideoTalkMessageContent.obtain(params)
            msg.userInfo = UserInfo("client_" + UserProvider.ins(context).id,
                UserProvider.ins(context).nickname,
                UserProvider.ins(context).head?.let { Uri.parse(it) })
            // Receivers are addressed as "streamer_" plus the numeric id; for example, streamerID
            // 42 targets "streamer_42". This mirrors the "client_" prefix on the sender's
            // UserInfo.
            val imMsg = Message.obtain("streamer_$streamerID", convType, msg)
            // The same fixed text is passed as both push content and push data. A null callBack
            // falls back to defaultCallback.
            if (callBack != null) {
                RongIMClient.getInstance()
                    .sendMessage(imMsg, "You have a Video Talk", "You have a Video Talk", callBack)
            } else {
                RongIMClient.getInstance()
                    .sendMessage(
                        imMsg, "You have a Video Talk", "You have a Video Talk",
                        defaultCallback
                    )
            }
        }
    }


    /**
     * 发送主播挂断消息
     * @param context
     * @param streamerID
     * @param userID
     */
    fun sendHangUpMessage(
        context: Context, streamerID: Long, userID: String,
        callBack: IRongCallback.ISendMessageCallback?
    ) {
        val convType = Conversation.ConversationType.PRIVATE
        // The content carries userID exactly as given, while the conversation target below is
        // derived from streamerID.
        val msg = HangUpContent.obtain(userID)
        msg.userInfo = UserInfo("client_" + UserProvider.ins(context).id,
            UserProvider.ins(context).nickname, UserProvider.ins(context).head?.let {
            Uri.parse(
                it
            )
        })
        val imMsg = Message.obtain("streamer_$streamerID", convType, msg)
        // As with the other sends, a null callBack is replaced by defaultCallback, and the push
        // text is fixed.
        if (callBack != null) {
            RongIMClient.getInstance()
                .sendMessage(imMsg, "Someone is hang up", "Someone is hang up", callBack)
        } else {
            RongIMClient.getInstance()
                .sendMessage(imMsg, "Someone is hang up", "Someone is hang up", defaultCallback)
        }
    }


    /**
     * 发送挂断指令
     * @param context
     * @param streamerId
     */
    fun sendHangUpCommand(
        context: Context, streamerId: Long?,
        callBack: IRongCallback.ISendMessageCallback? = null,

        ) {
        val convType = Conversation.ConversationType.PRIVATE
        // The command body is a JSON object with two keys, customerId (the signed-in user's id)
        // and streamerId.
        val msgObj = JSONObject(mutableMapOf<String, Any?>().apply {
            putAll(mapOf("customerId" to UserProvider.ins(context).id))
            putAll(mapOf("streamerId" to streamerId))
        })
        // A CommandMessage named "hangup" carries that JSON as its data. It is sent with null push
        // content and null push data, so no push text is supplied.
        val msg = CommandMessage.obtain("hangup", msgObj.toString())
        val imMsg = Message.obtain("streamer_$streamerId", convType, msg)
        if (callBack != null) {
            RongIMClient.getInstance().sendMessage(imMsg, null, null, callBack)
        } else {
            RongIMClient.getInstance().sendMessage(imMsg, null, null, defaultCallback)

        }

    }


    /**
     * 检查一下主播的状态然后弹框
     * @param lifecycleScope
     * @param context
     * @param id
     * @param result
     */
    fun checkStreamerInfo(
        lifecycleScope: LifecycleCoroutineScope, context: Context, id: String,
        result: (Boolean) -> Unit
    ) {
        // Every branch but the available one puts this back to 1; the call screen started from
        // there keeps it at 2 until the call ends.
        UserProvider.currentStatus = 2
        Log.i("httpClient", "imutilstatus = ${UserProvider.currentStatus}")
        // The network request runs on Dispatchers.IO because of flowOn. Collection, toasts and the
        // result callback run in lifecycleScope's context, and the method itself returns before
        // any of them happen.
        lifecycleScope.launch {
            flow {
                val response = NetService.api.obtainListStreamerInfo(id)
                emit(response)
            }.flowOn(Dispatchers.IO)
                .catch {
                    // Any exception from the request is shown as a toast and resets the status to
                    // 1, so the user can tap call again.
                    ToastUtil.showToast(context, it.message)
                    UserProvider.currentStatus = 1
                }.collect { res ->
                    if (res.success == true) {
                        // A missing object or a missing "users" entry becomes an empty list, which
                        // is handled the same as no streamer found.
                        res.`object`?.get("users").orEmpty().let { list ->
                            if (list.isNotEmpty()) {
                                // Only the first returned user is examined; any others are
                                // ignored.
                                val bean = list[0]
                                when (bean.status) {
                                    UserStatus.OFFLINE_V1, UserStatus.OFFLINE_V2 -> {
                                        ToastUtil.showToast(context, R.string.streamer_offline)
                                        UserProvider.currentStatus = 1
                                    }

                                    UserStatus.ONLINE -> {
                                        // This is the only place result is invoked, and it always
                                        // receives true. On every other branch the caller gets no
                                        // callback at all, only a status reset.
                                        result.invoke(true)
                                    }

                                    UserStatus.BUSY -> {
                                        ToastUtil.showToast(context, R.string.streamer_busy)
                                        UserProvider.currentStatus = 1
                                    }

                                    else -> {
                                        // An unrecognised status resets the flag silently, with no
                                        // toast.
                                        UserProvider.currentStatus = 1
                                    }
                                }

                            } else {
                                UserProvider.currentStatus = 1
                            }
                        }

                    } else {
                        // An unsuccessful response shows the server's message and makes the call
                        // flow available again.
                        ToastUtil.showToast(context, res.message)
                        UserProvider.currentStatus = 1
                    }
                }

        }

    }

    /**
     * 发送礼物消息
     */
    fun sendGiftMessage(
        context: Context, gift: GiftBean, count: Int = 1,
        steamerId: String, callBack: IRongCallback.ISendMessageCallback? = null
    ) {
        val convType = Conversation.ConversationType.PRIVATE
        // count defaults to 1 and is passed through with the gift into the message content.
        val msg = GiftMessageContent.obtain(gift, count)
        msg.userInfo = UserInfo("client_" + UserProvider.ins(context).id,
            UserProvider.ins(context).nickname, UserProvider.ins(context).head?.let {
            Uri.parse(
                it
            )
        })
        // Unlike the video-call and hang-up sends, steamerId is used exactly as given, with no
        // "streamer_" prefix. Callers must therefore pass the full target id.
        val imMsg = Message.obtain(steamerId, convType, msg)
        // The push content names both sender and gift; for example, nickname "Lu" and gift name
        // "Rose" give "Lu gave you a Rose". The push data is a fixed string.
        if (callBack != null) {
            RongIMClient.getInstance()
                .sendMessage(
                    imMsg,
                    "${UserProvider.ins(context).nickname} gave you a ${gift.name}",
                    "Someone gave you a gift",
                    callBack
                )
        } else {
            RongIMClient.getInstance()
                .sendMessage(
                    imMsg,
                    "${UserProvider.ins(context).nickname} gave you a ${gift.name}",
                    "Someone gave you a gift",
                    defaultCallback
                )
        }
    }

    /**
     * 发送文字消息
     */
    fun sendTextMessage(
        context: Context,
        content: String,
        steamerId: String,
        callBack: IRongCallback.ISendMessageCallback? = null
    ) {
        // Empty or whitespace-only text shows a toast and sends nothing, so no callback fires.
        if (content.isBlank()) {
            ToastUtil.showToast(context, R.string.say_something)
            return
        }
        val convType = Conversation.ConversationType.PRIVATE
        val msg = TextMessage.obtain(content)
        msg.userInfo = UserInfo("client_" + UserProvider.ins(context).id,
            UserProvider.ins(context).nickname, UserProvider.ins(context).head?.let {
            Uri.parse(
                it
            )
        })
        // As in sendGiftMessage, steamerId is used as given, without a prefix.
        val imMsg = Message.obtain(steamerId, convType, msg)
        if (callBack != null) {
            // Push content and push data are both "nickname:content"; for example, "Lu" sending
            // "hi" gives "Lu:hi".
            RongIMClient.getInstance()
                .sendMessage(imMsg, "${UserProvider.ins(context).nickname}:$content", "${UserProvider.ins(context).nickname}:$content", callBack)
        } else {
            RongIMClient.getInstance()
                .sendMessage(imMsg, "${UserProvider.ins(context).nickname}:$content", "${UserProvider.ins(context).nickname}:$content", defaultCallback)
        }
    }


    /**
     * 打开视频通话
     */
    fun openVideoTalk(
        context: Context, streamerID: Long, streamerName: String, cost: Int,
        cover: String?, lifecycleScope: LifecycleCoroutineScope,
        callback: VideoTalkCallback
    ) {
        val balance = UserProvider.ins(context).balance
        // The branches are checked in order. With cost 10: a balance of 9 triggers notEnoughCost,
        // 25 triggers notEnoughCostMinus, and 30 or more starts the call with the default
        // callback. A balance below cost never reaches the second check.
        when {
            balance < cost -> {
                callback.notEnoughCost()
            }
            balance < cost * 3 -> {
                callback.notEnoughCostMinus()
            }
            else -> {
                sendVideoTalkMessage(context, streamerID, streamerName, cost, cover, lifecycleScope)
            }
        }

    }

    /**
     * Lets the caller react to the two low-balance outcomes of openVideoTalk. Neither method is
     * called when the call proceeds.
     */
    interface VideoTalkCallback {
        fun notEnoughCost()
        fun notEnoughCostMinus()
    }

    /**
     * 发送挂断指令
     * @param context
     * @param streamerId
     */
    fun sendHangUpCommand(
        context: Context, streamerId: Long,
        callBack: IRongCallback.ISendMessageCallback? = null,
    ) {
        val convType = Conversation.ConversationType.PRIVATE
        // This overload sends the same "hangup" command as the one above, for a non-null
        // streamerId. It differs only in the order the two JSON keys are inserted.
        val msgObj = JSONObject(mutableMapOf<String, Any?>().apply {
            putAll(mapOf("streamerId" to streamerId))
            putAll(mapOf("customerId" to UserProvider.ins(context).id))
        })

        val msg = CommandMessage.obtain("hangup", msgObj.toString())
        // The target again uses the "streamer_" prefix, and a null callBack again falls back to
        // defaultCallback.
        val imMsg = Message.obtain("streamer_$streamerId", convType, msg)
        if (callBack != null) {
            RongIMClient.getInstance().sendMessage(imMsg, null, null, callBack)
        } else {
            RongIMClient.getInstance().sendMessage(imMsg, null, null, defaultCallback)
        }


    }


}
