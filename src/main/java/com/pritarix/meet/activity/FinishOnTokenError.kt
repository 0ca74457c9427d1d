/*
 * Closes the given activity by calling its finish method.
 */
package com.pritarix.meet.activity

internal fun finishOnTokenError(activity: VideoTalkActivity) {
    activity.finish()
}
