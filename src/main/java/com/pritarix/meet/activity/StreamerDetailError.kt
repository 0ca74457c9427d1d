/*
 * Shows a failure's message as a toast on the given activity.
 */
package com.pritarix.meet.activity

import com.pritarix.lib.utils.ToastUtil

fun onStreamerDetailError(activity: VideoTalkActivity,e: Throwable) {
    ToastUtil.showToast(activity,e.message)
}
