package com.pritarix.meet.activity

/**
 * Closes the activity outright. Nothing is retried or shown here.
 */
private fun finishOnTokenError(activity: VideoTalkActivity) {
    activity.finish()
}
