/*
 * Shows a failed gift consumption's exception message as a toast.
 */
package com.pritarix.meet.activity

import com.pritarix.lib.utils.ToastUtil

internal class GiftConsumeErrorHandler(private val activity: VideoTalkActivity) {
    fun handle(e: Throwable) {
        ToastUtil.showToast(activity, e.message)
    }
}
