/*
 * Blocks the current streamer through the block endpoint, showing the loading indicator for the
 * call and hiding it afterwards. It then toasts either the fixed success string or the server's
 * message.
 */
package com.pritarix.meet.activity

import com.pritarix.lib.net.NetService
import com.pritarix.lib.utils.ToastUtil
import com.pritarix.meet.R
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

suspend fun MessageDetailActivity.onBlock() {
    // The streamer_ prefix is stripped and the rest parsed as a Long. A non-numeric rest makes
    // toLong throw inside the flow, and the catch step toasts that error instead of letting it
    // escape.
    flow { emit(NetService.api.block(streamerId.replace("streamer_", "").toLong())) }
        .onStart { showLoading() }
        .onCompletion { dismissLoading() }
        .catch { ToastUtil.showToast(this@onBlock, it.message) }
        .collect {
            if (it.success == true) ToastUtil.showToast(
                this@onBlock,
                R.string.successfully_add_to_blacklist
            )
            else ToastUtil.showToast(this@onBlock, it.message)
        }
}
