/*
 * Reacts to a gift IM message being sent: once stored locally it is put at the top of the call's
 * message list and scrolled to; success and error are only logged.
 */
package com.pritarix.meet.activity

import android.util.Log
import com.pritarix.meet.msgtype.GiftMessageContent
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message
import org.greenrobot.eventbus.EventBus

internal class GiftMessageSendCallback(private val activity: VideoTalkActivity) : IRongCallback.ISendMessageCallback {
    override fun onAttached(message: Message?) {
        Log.i("rongIm", "发送消息存储在数据库中")
        message?.let {
            // Swaps the streamer_ prefix for client_ in the target id before the message is
            // listed.
            it.targetId = it.targetId.replace("streamer_", "client_")
            activity.messageData.add(0, it)
            activity.imAdapter.notifyItemInserted(0)
            activity.binding.videoMsgRecycler.smoothScrollToPosition(0)
            // Sticky post, so subscribers registering later still receive this string event.
            EventBus.getDefault().postSticky("obtain_message_list")

            (it.content as? GiftMessageContent)?.toStreamerName = activity.talkParams!!.streamerName
        }
    }

    override fun onSuccess(message: Message?) {
        Log.i("rongIm", "发送消息成功")
    }

    override fun onError(message: Message?, errorCode: RongIMClient.ErrorCode?) {
        Log.i("rongIm", "发送消息出错，errorCode = ${errorCode?.value}")
    }
}
