/*
 * Hides the detail screen's loading indicator when the unfollow flow ends, ignoring the throwable.
 */
package com.pritarix.meet.activity

import com.pritarix.meet.bean.ObjectResponse
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<ObjectResponse<Any>>.dismissUnfollowLoading(activity: DetailActivity, it: Throwable?) =
    activity.dismissLoading()
