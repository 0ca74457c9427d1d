package com.pritarix.meet.activity

import com.pritarix.lib.utils.ToastUtil
import com.pritarix.meet.bean.MapResponse
import com.pritarix.meet.bean.StreamerDetailBean
import kotlinx.coroutines.flow.FlowCollector

/**
 * 收集最终结果并处理
 */
fun streamerDetailCollector(activity: DetailActivity) =
    FlowCollector<MapResponse<StreamerDetailBean>> { result ->
        if (result.success==true) {
            // A missing object or key leaves the shown base info unchanged, and no message is
            // shown.
            var streamerDetail = result.`object`?.get("steamer")
            streamerDetail?.let { activity.notifyBaseInfo(it) }
        } else {
            ToastUtil.showToast(activity, result.message)
        }
    }
