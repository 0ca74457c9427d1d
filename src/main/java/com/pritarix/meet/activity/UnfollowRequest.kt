/*
 * Calls the unfollow API for the screen's streamer and emits the response downstream.
 */
package com.pritarix.meet.activity

import com.pritarix.lib.net.NetService
import com.pritarix.meet.bean.ObjectResponse
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<ObjectResponse<Any>>.unfollowRequest(activity: DetailActivity) =
    emit(NetService.api.unfollowStreamer(activity.streamerID))
