/*
 * Toasts the throwable's message on the detail screen when the unfollow flow fails.
 */
package com.pritarix.meet.activity

import com.pritarix.lib.utils.ToastUtil
import com.pritarix.meet.bean.ObjectResponse
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<ObjectResponse<Any>>.showUnfollowError(activity: DetailActivity, it: Throwable) =
    ToastUtil.showToast(activity, it.message)
