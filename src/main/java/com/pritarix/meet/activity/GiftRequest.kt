/*
 * Produces the gift purchase response for a flow by calling the consume-gift API and emitting its
 * result to the given collector.
 */
package com.pritarix.meet.activity

import com.pritarix.lib.net.NetService
import com.pritarix.meet.bean.GiftBean
import com.pritarix.meet.bean.MapResponse
import kotlinx.coroutines.flow.FlowCollector

class GiftRequest(
    private val activity: MessageDetailActivity,
    private val gift: GiftBean
) {

    suspend operator fun invoke(collector: FlowCollector<MapResponse<Int>>) {
        // Removes every "streamer_" occurrence, e.g. "streamer_42" becomes "42".
        val streamerId = activity.streamerId.replace("streamer_", "")
        collector.emit(NetService.api.clientConsumeGift(gift.id, streamerId, 0))
    }
}
