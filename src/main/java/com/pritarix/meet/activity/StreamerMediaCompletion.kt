package com.pritarix.meet.activity

import com.pritarix.meet.bean.ObjectResponse
import com.pritarix.meet.bean.PageDataBean
import com.pritarix.meet.bean.StreamerMediaBean
import kotlinx.coroutines.flow.FlowCollector

/**
 * 加载完成响应
 */
fun streamerMediaCompletion(activity: DetailActivity): suspend FlowCollector<ObjectResponse<PageDataBean<StreamerMediaBean>>>.(Throwable?) -> Unit = {
    activity.binding.srl.finishLoadMore()
}
