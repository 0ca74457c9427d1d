package com.pritarix.meet.activity

internal class GiftConsumeStartHandler(private val activity: VideoTalkActivity) {
    fun handle() {
        // GiftConsumeEndHandler dismisses this loading indicator.
        activity.showLoading()
    }
}
