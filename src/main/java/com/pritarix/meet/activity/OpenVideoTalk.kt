package com.pritarix.meet.activity

import com.pritarix.lib.bean.VideoTalkParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/**
 * 开启视频通话
 * @param params 通话参数
 */
suspend fun  openVideoTalk(params: VideoTalkParams,activity: DetailActivity){
    // Only the source runs on IO; onStart, onCompletion and collect stay in the caller's context.
    // catch never sees collector exceptions.
    flow(openVideoTalkSource(params))
        .flowOn(Dispatchers.IO)
        .onStart(openVideoTalkStart(activity))
        .onCompletion(openVideoTalkCompletion(activity))
        .catch (openVideoTalkCatch(activity))
        .collect(openVideoTalkCollector(activity))
}
