package com.pritarix.meet.activity

import android.util.Log
import io.rong.imlib.RongIMClient
import org.greenrobot.eventbus.EventBus

class MessageEventClearUnreadCallback : RongIMClient.ResultCallback<Boolean>() {

    override fun onSuccess(result: Boolean?) {
        if (result == true) {
            // Posted sticky, so a subscriber that registers after this still receives the latest
            // event.
            EventBus.getDefault().postSticky("obtain_message_list")
        }
    }

    override fun onError(errorCode: RongIMClient.ErrorCode?) {
        Log.i("rongIm", "清除未读消息失败 code =${errorCode?.value}")
    }
}
