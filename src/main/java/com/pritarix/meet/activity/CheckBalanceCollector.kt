/*
 * Two collectors for the coins response. Both store the new balance in UserProvider, post a
 * BalanceEvent, and toast the server message on failure. CheckBalanceCollector also posts
 * FirstBuyDismissEvent and finishes the pay activity when onPaySuccessAndFinish returns true.
 */
package com.pritarix.meet.activity

import androidx.viewbinding.ViewBinding
import com.pritarix.lib.utils.ToastUtil
import com.pritarix.meet.UserProvider
import com.pritarix.meet.bean.MapResponse
import com.pritarix.meet.event.BalanceEvent
import com.pritarix.meet.event.FirstBuyDismissEvent
import kotlinx.coroutines.flow.FlowCollector
import org.greenrobot.eventbus.EventBus

class MainBalanceCollector(private val activity: MainActivity) :
    FlowCollector<MapResponse<Int>> {
    override suspend fun emit(response: MapResponse<Int>) {
        // As below, a null success flag takes the toast branch.
        if (response.success == true) {
            if (response.`object`?.get("coins") != null) {
                val balance: Int = response.`object`!!.get("coins")!!
                // The balance is stored before the event is posted, so handlers that read
                // UserProvider see the new value.
                UserProvider.ins(activity).balance = balance
                EventBus.getDefault().post(BalanceEvent(balance))
            }
        } else {
            ToastUtil.showToast(activity, response.message)
        }
    }
}

class CheckBalanceCollector<T : ViewBinding>(private val activity: PayActivity<T>) : FlowCollector<MapResponse<Int>> {
    override suspend fun emit(value: MapResponse<Int>) {
        // A null success flag counts as failure and toasts the message.
        if (value.success == true) {
            // On success without a coins entry, nothing is updated, posted or finished, and no
            // toast shows.
            value.`object`?.get("coins")?.let {
                UserProvider.ins(activity).balance = it
                EventBus.getDefault().post(BalanceEvent(it))
                // 关闭dialog
                EventBus.getDefault().post(FirstBuyDismissEvent())
                // onPaySuccessAndFinish decides whether this activity closes.
                if (activity.onPaySuccessAndFinish()) {
                    activity.finish()
                }
            }
        } else {
            ToastUtil.showToast(activity, value.message)
        }
    }
}
