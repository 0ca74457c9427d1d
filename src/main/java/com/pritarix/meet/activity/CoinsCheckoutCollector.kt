/*
 * Handles the server's reply to a purchase checkout. On success it refreshes the balance and
 * clears the stored purchase record for this sku.
 */
package com.pritarix.meet.activity

import com.pritarix.lib.NewPaySkuUtil
import com.pritarix.lib.PaySkuBean
import com.pritarix.meet.bean.BaseResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 金币结算收集器
 *
 * @property activity MainActivity
 * @property paySku PaySkuBean
 * @constructor 金币结算收集器
 */
internal class CoinsCheckoutCollector(
    private val activity: MainActivity,
    private val paySku: PaySkuBean
) :
    FlowCollector<BaseResponse> {
    override suspend fun emit(value: BaseResponse) {
        // A success value of false or null leaves the sku stored and skips the balance check.
        if (value.success == true) {
            activity.checkBalance()
            NewPaySkuUtil.clearSku(activity, paySku)
        }
    }

}
