/*
 * Handles the follow response. On success it marks the streamer followed, swaps the like icon,
 * bumps the fan count, increments the stored following count and broadcasts it; otherwise it
 * toasts the server message.
 */
package com.pritarix.meet.activity

import com.pritarix.lib.utils.ToastUtil
import com.pritarix.meet.R
import com.pritarix.meet.UserProvider
import com.pritarix.meet.bean.ObjectResponse
import com.pritarix.meet.event.FollowEvent
import kotlinx.coroutines.flow.FlowCollector
import org.greenrobot.eventbus.EventBus

class FollowCollector(private val activity: DetailActivity) :
    FlowCollector<ObjectResponse<Any>> {
    override suspend fun emit(value: ObjectResponse<Any>) {
        // A null success is treated as failure.
        if (value.success == true) {
            activity.isFollow = true
            activity.binding.ivLike.setImageResource(R.drawable.img_detail_liked)
            activity.addFansNum()
            // The count goes up once per successful response, so 4 becomes 5, and that same value
            // is stored and posted.
            val following = UserProvider.ins(activity).following + 1
            UserProvider.ins(activity).following = following
            EventBus.getDefault().post(
                FollowEvent(following)
            )
        } else {
            ToastUtil.showToast(
                activity,
                value.message
            )
        }
    }
}
