/*
 * Checks how many talks the streamer's room has and either sends a video-talk invitation through
 * IMUtils or tells the user the streamer is busy, with a loading indicator shown during the
 * request. Unlike onBlock, there is no flowOn, so the count request runs in the caller's coroutine
 * context.
 */
package com.pritarix.meet.activity

import androidx.lifecycle.lifecycleScope
import com.pritarix.lib.bean.VideoTalkParams
import com.pritarix.lib.net.NetService
import com.pritarix.lib.utils.ToastUtil
import com.pritarix.meet.IMUtils
import com.pritarix.meet.R
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

suspend fun DetailActivity.openVideoTalk(params: VideoTalkParams) {
    flow {
        emit(NetService.api.roomTalkCount(params.obtainRoomID()))
    }.onStart { showLoading() }
        .onCompletion { dismissLoading() }
        .catch { ToastUtil.showToast(this@openVideoTalk, it.message) }
        .collect() {
            if (it.success == true) {
                // The invitation is only sent while the room's talk count is missing or at most one
                val count = it.`object`?.get("response")?.get("count")
                // For example, a count of 0 or 1 sends the invitation, while 2 shows
                // streamer_busy.
                if (count == null || count <= 1) {
                    // streamerDetail must already be loaded, because a null throws here inside
                    // collect, and catch does not handle errors thrown downstream of it.
                    IMUtils.sendVideoTalkMessage(
                        this,
                        streamerDetail!!.id,
                        streamerDetail!!.name,
                        streamerDetail!!.price,
                        streamerDetail!!.profilePhoto,
                        lifecycleScope
                    )
                } else ToastUtil.showToast(this, R.string.streamer_busy)
            } else {
                // A failed response is also shown as busy, not with the server's message.
                ToastUtil.showToast(this, R.string.streamer_busy)
            }
        }
}
