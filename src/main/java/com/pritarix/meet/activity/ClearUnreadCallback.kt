package com.pritarix.meet.activity

import android.util.Log
import io.rong.imlib.RongIMClient
import org.greenrobot.eventbus.EventBus

class ClearUnreadCallback : RongIMClient.ResultCallback<Boolean>() {

    override fun onSuccess(result: Boolean?) {
        // A null or false result posts nothing, so the message list is not reloaded.
        if (result == true) {
            EventBus.getDefault().post("obtain_message_list")
        }
    }

    override fun onError(errorCode: RongIMClient.ErrorCode?) {
        Log.i("rongIm", "清除未读消息失败 code =${errorCode?.value}")
    }
}
