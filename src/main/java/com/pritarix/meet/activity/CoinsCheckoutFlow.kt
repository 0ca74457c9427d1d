/*
 * Sends one Google Play checkout request, built from the app's package name and the purchase's
 * sku, token and order ids, and emits the single reply downstream.
 */
package com.pritarix.meet.activity

import com.pritarix.lib.PaySkuBean
import com.pritarix.lib.net.NetService
import com.pritarix.meet.bean.BaseResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 金币结算流
 *
 * @param activity MainActivity
 * @param paySku PaySkuBean
 * @return Unit
 */
internal suspend fun FlowCollector<BaseResponse>.checkoutGooglePlay(
    activity: MainActivity,
    paySku: PaySkuBean
) {
    // emit returns only after the downstream collector has handled the reply.
    emit(
        NetService.api.clientGPCheckout(
            activity.packageName,
            paySku.sku,
            paySku.token,
            paySku.orderId,
            paySku.platformOrderId
        )
    )
}
