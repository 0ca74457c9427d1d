package com.pritarix.meet.activity

import com.pritarix.meet.bean.BaseResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 金币结算错误
 *
 * @param e Throwable
 * @return Unit
 */
internal suspend fun FlowCollector<BaseResponse>.onCheckoutError(e: Throwable) {

}
