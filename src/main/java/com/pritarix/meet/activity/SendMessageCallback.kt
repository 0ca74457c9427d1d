package com.pritarix.meet.activity

import android.util.Log
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message
import org.greenrobot.eventbus.EventBus

class SendMessageCallback(private val activity: MessageDetailActivity) : IRongCallback.ISendMessageCallback {

    /**
     * Fires when the message is stored locally, so it appears before delivery is confirmed.
     */
    override fun onAttached(message: Message?) {
        Log.i("rongIm", "发送消息存储在数据库中")
        message?.let {
            // The newest message sits at index 0; the notify and scroll target that same index.
            activity.messageData.add(0, it)
            activity.adapter.notifyItemInserted(0)
            activity.binding.rv.scrollToPosition(0)
            EventBus.getDefault().post("obtain_message_list")
        }
    }

    override fun onSuccess(message: Message?) {
        Log.i("rongIm", "发送消息成功")
    }

    override fun onError(message: Message?, errorCode: RongIMClient.ErrorCode?) {
        Log.i("rongIm", "发送消息出错，errorCode = ${errorCode?.value}")
    }

}
