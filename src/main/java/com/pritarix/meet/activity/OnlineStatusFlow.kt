package com.pritarix.meet.activity

import com.pritarix.lib.net.NetService
import com.pritarix.meet.bean.MapResponse
import com.pritarix.meet.bean.StreamerStatusBean
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<MapResponse<List<StreamerStatusBean>>>.emitOnlineStatus(activity: MessageDetailActivity) {
    // Every "streamer_" occurrence is removed, so "streamer_42" is sent as "42".
    emit(NetService.api.obtainListStreamerInfo(activity.streamerId.replace("streamer_", "")))
}
