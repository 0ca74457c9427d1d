package com.pritarix.meet.activity

import com.pritarix.lib.net.NetService
import com.pritarix.meet.bean.MapResponse
import com.pritarix.meet.bean.StreamerDetailBean
import kotlinx.coroutines.flow.FlowCollector

/**
 * 请求主播基本信息数据源
 */
fun streamerDetailSource(activity: DetailActivity): suspend FlowCollector<MapResponse<StreamerDetailBean>>.() -> Unit = {

    emit(NetService.api.streamerDetail( activity.streamerID ))
}
