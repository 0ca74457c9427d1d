/*
 * Shows a billing failure as a toast, then ends the call with code 23333.
 */
package com.pritarix.meet.activity

import com.pritarix.lib.utils.ToastUtil

internal class BillingErrorHandler(private val activity: VideoTalkActivity) {
    fun onError(e: Throwable) {
        ToastUtil.showToast(activity, e.toString())
        activity.phoneHangUp(23333, "billing error")
    }
}
