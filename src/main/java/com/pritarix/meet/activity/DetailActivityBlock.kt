/*
 * Asks the server to block the current streamer and reports the result in a toast, with a loading
 * indicator shown while the request runs.
 */
package com.pritarix.meet.activity

import com.pritarix.lib.net.NetService
import com.pritarix.lib.utils.ToastUtil
import com.pritarix.meet.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

suspend fun DetailActivity.onBlock() {
    flow {
        // flowOn moves only this request onto the IO dispatcher, so the loading calls and toasts
        // stay in the caller's context.
        emit(NetService.api.block(streamerID))
    }.flowOn(Dispatchers.IO)
        .onStart { showLoading() }
        .onCompletion { dismissLoading() }
        .catch { ToastUtil.showToast(this@onBlock, it.message) }
        .collect {
            // Because success is nullable, a null value counts as failure and shows the server's
            // message.
            if (it.success == true) {
                ToastUtil.showToast(this, R.string.successfully_add_to_blacklist)
            } else {
                ToastUtil.showToast(this, it.message)
            }
        }
}
