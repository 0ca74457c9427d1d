package com.pritarix.meet.activity

import com.pritarix.lib.bean.VideoTalkParams

/**
 * 开启视频通话
 * @param params 通话参数
 */
suspend fun  openVideoTalk(params: VideoTalkParams,activity: DetailActivity){
    // The room-count request, loading, toast and invitation are DetailActivity.openVideoTalk's.
    activity.openVideoTalk(params)
}
