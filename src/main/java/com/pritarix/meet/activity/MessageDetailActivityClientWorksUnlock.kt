/*
 * Sends the given ids to the unlock endpoint on the IO dispatcher. It toasts the message of any
 * thrown error, and hides the loading indicator once the flow ends, on success or failure.
 */
package com.pritarix.meet.activity

import com.pritarix.lib.net.NetService
import com.pritarix.lib.utils.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion

suspend fun MessageDetailActivity.clientWorksUnlock(idsStr: String) {
    flow { emit(NetService.api.clientWorksUnlock(idsStr)) }
        .flowOn(Dispatchers.IO)
        .catch { ToastUtil.showToast(this@clientWorksUnlock, it.message) }
        .onCompletion { dismissLoading() }
        .collect {
            if (it.success == true) {
                workResponses.clear()
                // A missing object or response key gives an empty list, so the shown works are
                // cleared rather than left as they were.
                workResponses.addAll(it.`object`?.get("response") ?: emptyList())
                adapter.notifyDataSetChanged()
            } else ToastUtil.showToast(this@clientWorksUnlock, it.message)
        }
}
