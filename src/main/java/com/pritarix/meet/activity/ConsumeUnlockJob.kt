/*
 * Unlocks one media item by paying for it: the request runs on the IO dispatcher while the
 * activity shows a loading state, and a successful response relocks nothing but calls changeLock
 * on that item. A failed response or a thrown error only shows a toast with the message.
 */
package com.pritarix.meet.activity

import com.pritarix.lib.net.NetService
import com.pritarix.lib.utils.ToastUtil
import com.pritarix.meet.bean.MsgMediaBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class ConsumeUnlockJob(
    private val workInfoBean: MsgMediaBean,
    private val activity: MessageDetailActivity
) {

    suspend fun invoke(scope: CoroutineScope) {
        flow {
            // Only this request runs on Dispatchers.IO, because flowOn affects the steps above it;
            // the toast, loading and changeLock calls run in the collecting coroutine's context.
            emit(NetService.api.clientConsumeUnlock(workInfoBean.id.toLong()))
        }
            .flowOn(Dispatchers.IO)
            .catch {
                ToastUtil.showToast(activity, it.message)
            }
            .onStart {
                activity.showLoading()
            }
            .onCompletion {
                // Runs after success, failure or a caught exception, since catch sits above
                // onCompletion and the error never reaches it.
                activity.dismissLoading()
            }
            .collect { response ->
                if (response.success == true) {
                    activity.changeLock(workInfoBean)
                } else {
                    ToastUtil.showToast(activity, response.message)
                }
            }
    }
}
