/*
 * Sends a gift consumption request for the given gift and the call's streamer, then emits the
 * response to the collector.
 */
package com.pritarix.meet.activity

import com.pritarix.lib.net.NetService
import com.pritarix.meet.bean.GiftBean
import com.pritarix.meet.bean.MapResponse
import kotlinx.coroutines.flow.FlowCollector

internal class GiftConsumeRequestFlow(private val activity: VideoTalkActivity, private val gift: GiftBean) {
    suspend operator fun invoke(collector: FlowCollector<MapResponse<Int>>) {

        // talkParams must be non-null; the streamer id is passed as a string.
        val response = NetService.api.clientConsumeGift(
            gift.id,
            activity.talkParams!!.streamerID.toString(),
            1
        )
        collector.emit(response)
    }
}
