package com.pritarix.meet.activity

private fun showLoadingOnStart(activity: VideoTalkActivity) {
    activity.showLoading()
}
