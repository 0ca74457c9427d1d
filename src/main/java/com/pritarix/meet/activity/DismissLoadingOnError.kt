package com.pritarix.meet.activity

private fun dismissLoadingOnError(activity: VideoTalkActivity) {
    activity.dismissLoading()
}
