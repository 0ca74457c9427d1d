package com.pritarix.meet.activity

import com.pritarix.meet.bean.MapResponse
import com.pritarix.meet.bean.StreamerDetailBean
import kotlinx.coroutines.flow.FlowCollector

/**
 * 加载完成响应
 */
fun streamerDetailCompletion(activity: DetailActivity): suspend FlowCollector<MapResponse<StreamerDetailBean>>.(Throwable?) -> Unit = {
    activity.binding.srl.finishRefresh()
}
