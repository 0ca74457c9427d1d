package com.pritarix.meet.activity

import com.pritarix.lib.utils.ToastUtil
import com.pritarix.meet.bean.ChatNumBean
import com.pritarix.meet.bean.MapResponse
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<MapResponse<ChatNumBean>>.showSendTextMessageError(
    activity: MessageDetailActivity,
    e: Throwable
) {
    // Nothing is emitted; the caller only sees the toast.
    ToastUtil.showToast(activity, e.message)
}
