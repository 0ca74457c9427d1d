package com.pritarix.meet.activity

import com.pritarix.lib.utils.ToastUtil
import com.pritarix.meet.bean.MapResponse
import com.pritarix.meet.bean.StreamerStatusBean
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits nothing; the failure only shows its message as a toast.
 */
suspend fun FlowCollector<MapResponse<List<StreamerStatusBean>>>.showOnlineStatusError(activity: MessageDetailActivity, e: Throwable) {
    ToastUtil.showToast(activity, e.message)
}
