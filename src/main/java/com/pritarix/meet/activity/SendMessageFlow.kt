package com.pritarix.meet.activity

import com.pritarix.lib.net.NetService
import com.pritarix.meet.bean.ChatNumBean
import com.pritarix.meet.bean.MapResponse
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<MapResponse<ChatNumBean>>.emitSendTextMessage(activity: MessageDetailActivity) {
    // Same id handling as the status request: "streamer_" is stripped before sending.
    emit(NetService.api.clientConsumeChat(activity.streamerId.replace("streamer_", "")))
}
