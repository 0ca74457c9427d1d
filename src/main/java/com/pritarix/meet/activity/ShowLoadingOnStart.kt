/*
 * Shows the given activity's loading indicator by calling its showLoading.
 */
package com.pritarix.meet.activity

internal fun showLoadingOnStart(activity: VideoTalkActivity) {
    activity.showLoading()
}
