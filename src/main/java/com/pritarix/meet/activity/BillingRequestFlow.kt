/*
 * Sends one billing request for the current call and hands the server's response to the given
 * collector.
 */
package com.pritarix.meet.activity

import com.pritarix.lib.net.NetService
import com.pritarix.meet.bean.CallBillingResultBean
import com.pritarix.meet.bean.ObjectResponse
import kotlinx.coroutines.flow.FlowCollector

internal class BillingRequestFlow(private val activity: VideoTalkActivity) {
    suspend operator fun invoke(collector: FlowCollector<ObjectResponse<CallBillingResultBean>>) {

        // talkParams and its streamerID must be non-null; billingRecordID carries the record id
        // stored from the last 200 response.
        val response: ObjectResponse<CallBillingResultBean> = NetService.api.callBilling(
            60,
            activity.talkParams!!.streamerID!!,
            System.currentTimeMillis(),
            activity.billingRecordID,
            activity.talkParams!!.roomID
        )
        collector.emit(response)
    }
}
