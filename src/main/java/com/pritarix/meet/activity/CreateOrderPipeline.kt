/*
 * Creates a server order for the chosen price and passes control on to the store purchase. run
 * collects a flow that shows loading, then calls createOrder on the IO dispatcher. A successful
 * response stores the order id on the activity and queries the SKU details. A failed response, or
 * an error thrown by the request, shows a toast and hides loading.
 */
package com.pritarix.meet.activity

import com.pritarix.lib.net.NetService
import com.pritarix.lib.utils.ToastUtil
import com.pritarix.meet.bean.MapResponse
import com.pritarix.meet.bean.PriceBean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

class CreateOrderPipeline(
    private val price: PriceBean,
    private val rechargeType : Int,
    private val activity: PayActivity<*>,
) {
    private val createOrder = flow {
        emit(NetService.api.createOrder(price.id.toString(),rechargeType))
    }.flowOn(Dispatchers.IO).onStart {
        activity.showLoading()
    }.catch {
        ToastUtil.showToast(activity, it.message)
        activity.dismissLoading()
    }

    private suspend fun onCreateOrdered(value: MapResponse<String>) {
        if (value.success == true) {
            // Becomes null if the response object is missing or has no "orderId" key.
            activity.orderId = value.`object`?.get("orderId")
            activity.querySkuDetails(price.productId)
        } else {
            ToastUtil.showToast(activity, value.message.toString())
            activity.dismissLoading()
        }
    }

    suspend fun run() {
        createOrder.collect(::onCreateOrdered)
    }

}
