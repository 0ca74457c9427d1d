/*
 * Cold flow: each collection makes one clientImToken request and emits the response.
 */
package com.pritarix.meet.activity

import com.pritarix.lib.net.NetService
import kotlinx.coroutines.flow.flow

fun MainActivity.rongTokenFlow() = flow {
    emit(
        NetService.api.clientImToken()
    )
}
