/*
 * Hides the loading indicator once a gift consumption request finishes.
 */
package com.pritarix.meet.activity

internal class GiftConsumeEndHandler(private val activity: VideoTalkActivity) {
    fun handle() {
        activity.dismissLoading()
    }
}
