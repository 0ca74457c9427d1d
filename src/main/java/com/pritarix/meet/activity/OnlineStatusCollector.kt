package com.pritarix.meet.activity

import com.pritarix.lib.utils.ToastUtil
import com.pritarix.meet.R
import com.pritarix.meet.bean.MapResponse
import com.pritarix.meet.bean.StreamerStatusBean
import kotlinx.coroutines.flow.FlowCollector

class OnlineStatusCollector(private val activity: MessageDetailActivity) : FlowCollector<MapResponse<List<StreamerStatusBean>>> {

    override suspend fun emit(value: MapResponse<List<StreamerStatusBean>>) {
        if (value.success == true) {
            val users = value.`object`?.get("users")
            // A missing or empty users list leaves the icon unchanged; only the first entry is
            // read.
            if (!users.isNullOrEmpty()) {
                val bean = users[0]
                // Statuses 0 and 3 share gray; values outside 0 to 3 change nothing.
                if (bean.status == 0
                    || bean.status == 3
                ) activity.binding.ivStatus.setImageResource(R.drawable.img_detail_video_gray)
                else if (bean.status == 1) activity.binding.ivStatus.setImageResource(R.drawable.img_detail_video_green)
                else if (bean.status == 2) activity.binding.ivStatus.setImageResource(R.drawable.img_detail_video_red)
            }
        } else {
            ToastUtil.showToast(activity, value.message)
        }
    }
}
