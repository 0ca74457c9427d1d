package com.pritarix.meet.activity

import com.pritarix.lib.utils.ToastUtil
import com.pritarix.meet.bean.ObjectResponse
import com.pritarix.meet.bean.PageDataBean
import com.pritarix.meet.bean.StreamerMediaBean
import kotlinx.coroutines.flow.FlowCollector

/**
 * 异常处理
 */
fun streamerMediaCatch( activity: DetailActivity): suspend FlowCollector<ObjectResponse<PageDataBean<StreamerMediaBean>>>.(Throwable) -> Unit = { e ->
    ToastUtil.showToast(activity, e.message)
}
