/*
 * Emits the block result for the call's streamer; a null talkParams or streamerID makes !! throw.
 */
package com.pritarix.meet.activity

import com.pritarix.lib.net.NetService
import com.pritarix.meet.bean.BaseResponse
import kotlinx.coroutines.flow.FlowCollector

internal suspend inline fun FlowCollector<BaseResponse>.collectBlock(
    activity: VideoTalkActivity
) {
    emit(NetService.api.block(activity.talkParams?.streamerID!!))
}
