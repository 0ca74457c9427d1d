/*
 * Requests a follow of the activity's current streamer and emits the single response into the
 * given collector, so it can serve as a flow body.
 */
package com.pritarix.meet.activity

import com.pritarix.lib.net.NetService
import com.pritarix.meet.bean.ObjectResponse
import kotlinx.coroutines.flow.FlowCollector

class FollowSource(private val activity: DetailActivity) {
    suspend operator fun invoke(collector: FlowCollector<ObjectResponse<Any>>) {
        collector.emit(NetService.api.followStreamer(activity.streamerID))
    }
}
