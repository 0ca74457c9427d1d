/*
 * Hides the given activity's loading indicator by calling its dismissLoading.
 */
package com.pritarix.meet.activity

internal fun dismissLoadingOnError(activity: VideoTalkActivity) {
    activity.dismissLoading()
}
