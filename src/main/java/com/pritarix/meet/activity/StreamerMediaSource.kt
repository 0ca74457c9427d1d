package com.pritarix.meet.activity

import com.pritarix.lib.net.NetService
import com.pritarix.meet.bean.ObjectResponse
import com.pritarix.meet.bean.PageDataBean
import com.pritarix.meet.bean.StreamerMediaBean
import kotlinx.coroutines.flow.FlowCollector

/**
 * 请求底部数据源(加载更多 和 下拉刷新请求相同)
 */
fun streamerMediaSource(activity: DetailActivity): suspend FlowCollector<ObjectResponse<PageDataBean<StreamerMediaBean>>>.() -> Unit = {

    emit(NetService.api.streamerMedia( activity.streamerID.toString(), activity.currentPage))
}
