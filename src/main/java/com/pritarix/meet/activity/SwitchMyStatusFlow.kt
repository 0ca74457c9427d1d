/*
 * Reports a status change by running the consume-online request on the IO dispatcher. Errors go to
 * onConsumeError, and the reply is discarded.
 */
package com.pritarix.meet.activity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * 切换我的状态流
 *
 * @param status Int
 * @return Unit
 */
internal suspend fun switchMyStatusFlow(status: Int) {
    // flowOn moves only the request to IO, while catch and collect run in the caller's context;
    // collect suspends until the flow completes.
    flow {
        consumeOnline(status)
    }.flowOn(Dispatchers.IO)
        .catch { e ->
            onConsumeError(e)
        }
        .collect(ConsumeOnlineCollector)
}
