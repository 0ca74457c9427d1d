/*
 * Shaped like a Flow.catch action: it shows the throwable's message as a toast and emits nothing,
 * so the flow ends.
 */
package com.pritarix.meet.activity

import com.pritarix.lib.utils.ToastUtil
import com.pritarix.meet.bean.MapResponse
import kotlinx.coroutines.flow.FlowCollector

class GiftErrorHandler(
    private val activity: MessageDetailActivity
) {
    suspend operator fun invoke(collector: FlowCollector<MapResponse<Int>>, e: Throwable) {
        ToastUtil.showToast(activity, e.message)
    }
}
