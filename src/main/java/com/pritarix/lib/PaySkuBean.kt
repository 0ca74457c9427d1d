/*
 * Holds one pending purchase record, which NewPaySkuUtil serializes with Gson.
 */
package com.pritarix.lib

data class PaySkuBean(
    val sku: String,
    val token: String,
    val orderId: String,
    val platformOrderId:String,
    val userID: Long
) {
}
