/*
 * Applies a billing response to the call: code 200 stores the record id and spreads the new coin
 * balance, codes 50035 and 50036 hang up, and other codes are ignored.
 */
package com.pritarix.meet.activity

import com.pritarix.meet.UserProvider
import com.pritarix.meet.bean.CallBillingResultBean
import com.pritarix.meet.bean.ObjectResponse
import com.pritarix.meet.event.BalanceEvent
import kotlinx.coroutines.flow.FlowCollector
import org.greenrobot.eventbus.EventBus

internal class BillingResponseCollector(private val activity: VideoTalkActivity) :
    FlowCollector<ObjectResponse<CallBillingResultBean>> {
    override suspend fun emit(response: ObjectResponse<CallBillingResultBean>) {
        val code = response.code
        when (code) {
            200 -> {
                // Saved so the next billing request sends it back; a null object clears it.
                activity.billingRecordID = response.`object`?.recordId
                response.`object`?.coins?.let {
                    // A null coins value skips every balance update; coins is narrowed with toInt.
                    UserProvider.ins(activity).balance = it.toInt()
                    if (activity.giftIsShow) activity.giftDialog?.notifyCoinsChange()
                    activity.checkCoins(it.toInt())

                    EventBus.getDefault().post(BalanceEvent(it.toInt()))
                }
            }
            50035 ->
                activity.phoneHangUp(23333, "System Error")

            50036 ->
                activity.phoneHangUp(2, "No Diamonds")
            else -> {

            }
        }
    }
}
