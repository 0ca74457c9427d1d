/*
 * Loads the streamer page through two cold flows, each fetching on Dispatchers.IO, toasting
 * exceptions, ending the refresh or load-more indicator on completion, then collecting. The detail
 * flow runs only when isLoadMore is false.
 */
package com.pritarix.meet.activity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion

/**
 * 请求 主播基本信息、底部列表数据 -- 走协程
 * @param isLoadMore 是否是加载更多
 */
suspend fun  requestData(activity: DetailActivity,isLoadMore: Boolean){
    // 当是第一页时，不仅要请求 主播基础信息、还要请求 底部列表数据
    if(!isLoadMore){

        // collect suspends until this flow ends, and catch absorbs its errors, so the media
        // request below always runs afterwards.
        flow(streamerDetailSource(activity))
            .flowOn(Dispatchers.IO)
            .catch(streamerDetailCatch(activity))
            .onCompletion(streamerDetailCompletion(activity))
            .collect(streamerDetailCollector(activity))
    }

    //请求底部的列表数据
    flow(streamerMediaSource(activity))
        .flowOn(Dispatchers.IO)
        .catch(streamerMediaCatch(activity))
        .onCompletion(streamerMediaCompletion(activity))
        .collect(streamerMediaCollector(activity))
}
