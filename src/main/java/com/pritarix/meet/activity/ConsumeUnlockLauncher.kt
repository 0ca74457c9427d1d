/*
 * Unlocks a private media item through a server call while the detail screen shows its loading
 * indicator. On success it marks the item unlocked, redraws its row, deducts the price from the
 * stored balance and broadcasts the new balance; errors and refusals become toasts.
 */
package com.pritarix.meet.activity

import com.pritarix.lib.net.NetService
import com.pritarix.lib.utils.ToastUtil
import com.pritarix.meet.UserProvider
import com.pritarix.meet.bean.StreamerMediaBean
import com.pritarix.meet.event.BalanceEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import org.greenrobot.eventbus.EventBus

class ConsumeUnlockLauncher(
    private val storyBean: StreamerMediaBean,
    private val activity: DetailActivity,
    private val position: Int
) {

    suspend fun run() {
        // Only this emitting block runs on IO; onStart, onCompletion, catch and collect run in the
        // caller's context. A null id throws here and reaches catch as a toast.
        flow {
            emit(
                NetService.api.clientConsumeUnlock(
                    storyBean.id!!
                )
            )
        }.flowOn(
            Dispatchers.IO     // 在 IO 线程请求
        ).onStart {
            activity.showLoading() // 显示 loading
        }.onCompletion {
            activity.dismissLoading() // 关闭loading
        }.catch {
            // 失败
            ToastUtil.showToast(
                activity,
                it.message
            )
        }.collect {
            // A null success counts as a refusal and shows the server message.
            if (it.success == true) {
                // The private flag is cleared before the adapter is notified, so the rebound row
                // sees the updated bean.
                storyBean.isPrivate = 0
                activity.bottomRecyclerAdapter?.notifyItemChanged(position)
                // The balance is computed locally, not read back from the server: a balance of 100
                // with a price of 30 stores and posts 70.
                val balance =
                    UserProvider.ins(activity).balance - storyBean.price
                UserProvider.ins(activity).balance = balance
                EventBus.getDefault().post(
                    BalanceEvent(
                        balance
                    )
                )
            } else {
                ToastUtil.showToast(
                    activity,
                    it.message
                )
            }
        }
    }
}
