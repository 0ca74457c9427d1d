/*
 * Emits the client token response, requested with the customer ID prefixed by "customer-" and the
 * streamer ID as text; talkParams must be non-null.
 */
package com.pritarix.meet.activity

import com.pritarix.lib.net.NetService
import com.pritarix.meet.bean.MapResponse
import com.pritarix.meet.bean.ZegoTokenBean
import kotlinx.coroutines.flow.FlowCollector

internal suspend inline fun FlowCollector<MapResponse<ZegoTokenBean>>.collectClientToken(
    activity: VideoTalkActivity
) {
    emit(
        NetService.api.clientConsumeToken(
            "customer-" + activity.talkParams!!.customerID,
            activity.talkParams!!.streamerID.toString()
        )
    )
}
