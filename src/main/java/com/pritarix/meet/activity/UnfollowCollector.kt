/*
 * Applies an unfollow response to the detail screen. On success it clears the follow flag, lowers
 * the fan count and swaps the icon. It then decrements the stored following count and posts that
 * count as a FollowEvent. Otherwise it toasts the server message.
 */
package com.pritarix.meet.activity

import com.pritarix.lib.utils.ToastUtil
import com.pritarix.meet.R
import com.pritarix.meet.UserProvider
import com.pritarix.meet.bean.ObjectResponse
import com.pritarix.meet.event.FollowEvent
import kotlinx.coroutines.flow.FlowCollector
import org.greenrobot.eventbus.EventBus

class UnfollowCollector(private val activity: DetailActivity) : FlowCollector<ObjectResponse<Any>> {

    override suspend fun emit(value: ObjectResponse<Any>) {
        value.run {
            // A null success is handled like false.
            if (this.success == true) {// 成功
                activity.isFollow = false
                activity.subFansNum()
                activity.binding.ivLike.setImageResource(R.drawable.img_detail_unlike)
                val followingNum = UserProvider.ins(activity).following - 1
                UserProvider.ins(activity).following = followingNum
                EventBus.getDefault().post(FollowEvent(followingNum))
            } else {
                ToastUtil.showToast(activity, this.message)
            }
        }
    }


}
