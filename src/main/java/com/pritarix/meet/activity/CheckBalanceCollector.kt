package com.pritarix.meet.activity

import com.pritarix.lib.utils.ToastUtil
import com.pritarix.meet.UserProvider
import com.pritarix.meet.bean.MapResponse
import com.pritarix.meet.event.BalanceEvent
import kotlinx.coroutines.flow.FlowCollector
import org.greenrobot.eventbus.EventBus

class MainBalanceCollector(private val activity: MainActivity) :
    FlowCollector<MapResponse<Int>> {
    override suspend fun emit(response: MapResponse<Int>) {
        if (response.success == true) {
            if (response.`object`?.get("coins") != null) {
                val balance: Int = response.`object`!!.get("coins")!!
                balance.toInt()
                UserProvider.ins(activity).balance = balance
                EventBus.getDefault().post(BalanceEvent(balance))
            }
        } else {
            ToastUtil.showToast(activity, response.message)
        }
    }
}
