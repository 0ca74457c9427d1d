/*
 * Two collectors for the streamer detail response: the function updates a DetailActivity's base
 * info, and the class updates the video dialing view through the binding it is given. Both toast
 * the message when success is not true.
 */
package com.pritarix.meet.activity

import com.pritarix.lib.utils.ToastUtil
import com.pritarix.meet.bean.MapResponse
import com.pritarix.meet.bean.StreamerDetailBean
import com.pritarix.meet.databinding.ActivityVideoCall2Binding
import kotlinx.coroutines.flow.FlowCollector

/**
 * 收集最终结果并处理
 */
fun streamerDetailCollector(activity: DetailActivity) =
    FlowCollector<MapResponse<StreamerDetailBean>> { result ->
        if (result.success==true) {
            // Nothing happens if object is null or lacks the "steamer" key.
            result.`object`?.get("steamer")?.let { activity.notifyBaseInfo(it) }
        } else {
            ToastUtil.showToast(activity, result.message)
        }
    }

// The binding is handed in by the activity.
class StreamerDetailCollector(private val activity: VideoTalkActivity, private val binding: ActivityVideoCall2Binding): FlowCollector<MapResponse<StreamerDetailBean>> {
    override suspend fun emit(value: MapResponse<StreamerDetailBean>) {
        // A null success counts as failure here.
        if (value.success == true){
            value.`object`?.get("steamer")?.let {
                binding.videoDialingView.updateUI(it)
            }
        }else{
            ToastUtil.showToast(activity,value.message)
        }
    }
}
