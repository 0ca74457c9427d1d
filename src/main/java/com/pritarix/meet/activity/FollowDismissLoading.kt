/*
 * Hides the detail screen's loading indicator; its signature matches an onCompletion action, and
 * it ignores both the collector and the cause.
 */
package com.pritarix.meet.activity

import com.pritarix.meet.bean.ObjectResponse
import kotlinx.coroutines.flow.FlowCollector

class FollowDismissLoading(private val activity: DetailActivity) {
    suspend operator fun invoke(collector: FlowCollector<ObjectResponse<Any>>, cause: Throwable?) {
        activity.dismissLoading()
    }
}
