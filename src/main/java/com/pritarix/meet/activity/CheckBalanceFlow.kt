/*
 * Cold flow: each collection makes a new myBalance request and emits its one response.
 */
package com.pritarix.meet.activity

import com.pritarix.lib.net.NetService
import kotlinx.coroutines.flow.flow

/**
 * 剩余金币
 */
fun MainActivity.checkBalanceFlow() = flow {
    emit(
        NetService.api.myBalance()
    )
}
