/*
 * Builds a cold flow that, when collected, sends a completed store purchase to the server
 * checkout. It passes the package name, the first SKU, the token and both order ids.
 */
package com.pritarix.meet.activity

import com.android.billingclient.api.Purchase
import com.pritarix.lib.net.NetService
import com.pritarix.meet.bean.BaseResponse

import kotlinx.coroutines.flow.flow

class PurchaseCheckoutFlow(
    private val activity: PayActivity<*>,
    private val purchase: Purchase,
    private val token:String,
    private val platformOrderId : String,
) {

    fun checkout() = flow<BaseResponse> {
        // Throws inside the flow if orderId was never set by order creation.
        emit(NetService.api.clientGPCheckout(activity.packageName, purchase.skus[0], token, activity.orderId!!,platformOrderId))
    }

}
