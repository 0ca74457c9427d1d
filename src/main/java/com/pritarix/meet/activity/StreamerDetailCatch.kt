package com.pritarix.meet.activity

import com.pritarix.lib.utils.ToastUtil
import com.pritarix.meet.bean.MapResponse
import com.pritarix.meet.bean.StreamerDetailBean
import kotlinx.coroutines.flow.FlowCollector

/**
 * 异常处理
 */
fun streamerDetailCatch(activity: DetailActivity): suspend FlowCollector<MapResponse<StreamerDetailBean>>.(Throwable) -> Unit = { e ->
    ToastUtil.showToast(activity, e.message)
}
