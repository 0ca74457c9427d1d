/*
 * Shows the detail screen's loading indicator; its signature matches an onStart action and ignores
 * the collector.
 */
package com.pritarix.meet.activity

import com.pritarix.meet.bean.ObjectResponse
import kotlinx.coroutines.flow.FlowCollector

class FollowShowLoading(private val activity: DetailActivity) {
    suspend operator fun invoke(collector: FlowCollector<ObjectResponse<Any>>) {
        activity.showLoading()
    }
}
