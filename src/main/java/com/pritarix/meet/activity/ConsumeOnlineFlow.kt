/*
 * Makes one online-consumption request with the given status and emits its reply downstream once.
 */
package com.pritarix.meet.activity

import com.pritarix.lib.net.NetService
import com.pritarix.meet.bean.BaseResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 消费在线流
 *
 * @param status Int
 * @return Unit
 */
internal suspend fun FlowCollector<BaseResponse>.consumeOnline(status: Int) {
    emit(NetService.api.clientConsumeOnline(status))
}
