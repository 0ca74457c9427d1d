/*
 * Emits the streamer-detail network response for the activity's streamer into a flow.
 */
package com.pritarix.meet.activity

import com.pritarix.lib.net.NetService
import com.pritarix.meet.bean.MapResponse
import com.pritarix.meet.bean.StreamerDetailBean
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<MapResponse<StreamerDetailBean>>.emitStreamerDetail(activity: VideoTalkActivity){
   // Throws if talkParams or streamerID is null.
   emit(NetService.api.streamerDetail(activity.talkParams?.streamerID!!))
}
