package com.pritarix.meet.activity

import com.pritarix.meet.bean.BaseResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 消费在线错误
 *
 * @param e Throwable
 * @return Unit
 */
internal suspend fun FlowCollector<BaseResponse>.onConsumeError(e: Throwable) {

}
