/*
 * Handles a failed checkout. It logs the error, shows it as a toast and hides loading, then saves
 * the purchase details together with the current user id.
 */
package com.pritarix.meet.activity

import android.util.Log

import com.android.billingclient.api.Purchase
import com.pritarix.lib.NewPaySkuUtil
import com.pritarix.lib.utils.ToastUtil
import com.pritarix.meet.UserProvider

class PurchaseErrorHandler(
    private val activity: PayActivity<*>,
    private val purchase: Purchase,
    private val token:String,
    private val platformOrderId : String,
) {
    suspend fun handle(e: Throwable) {
        Log.i("PayActivity2", "ex2=${e.message}")
        ToastUtil.showToast(activity, e.message)
        activity.dismissLoading()

        // keep the purchase locally so the checkout can be retried later
        val myUserId = UserProvider.ins(activity).userID
        // Only the first SKU is kept. A null orderId throws here, so nothing is saved.
        NewPaySkuUtil.saveSku(activity, purchase.skus[0], token, activity.orderId!!,platformOrderId, myUserId)
    }
}
