/*
 * Shows the detail screen's loading indicator, with the flow collector as receiver.
 */
package com.pritarix.meet.activity

import com.pritarix.meet.bean.ObjectResponse
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<ObjectResponse<Any>>.showUnfollowLoading(activity: DetailActivity) =
    activity.showLoading()
