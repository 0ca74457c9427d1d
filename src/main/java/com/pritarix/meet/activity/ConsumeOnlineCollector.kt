/*
 * Collects online-consumption replies and ignores every value, so the reply content is discarded.
 */
package com.pritarix.meet.activity

import com.pritarix.meet.bean.BaseResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 消费在线收集器
 *
 * @constructor 消费在线收集器
 */
internal object ConsumeOnlineCollector : FlowCollector<BaseResponse> {
    override suspend fun emit(value: BaseResponse) {
    }
}
