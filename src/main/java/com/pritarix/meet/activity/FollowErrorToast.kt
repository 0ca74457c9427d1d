/*
 * Shows a thrown error's message as a toast on the detail screen; its signature matches a catch
 * action, and the collector is unused.
 */
package com.pritarix.meet.activity

import com.pritarix.lib.utils.ToastUtil
import com.pritarix.meet.bean.ObjectResponse
import kotlinx.coroutines.flow.FlowCollector

class FollowErrorToast(private val activity: DetailActivity) {
    suspend operator fun invoke(collector: FlowCollector<ObjectResponse<Any>>, e: Throwable) {
        ToastUtil.showToast(
            activity,
            e.message
        )
    }
}
