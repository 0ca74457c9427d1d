/*
 * An immutable recharge option; as a data class, its equality and copy cover all seven fields.
 */
package com.pritarix.meet.bean

data class PriceBean(
    //充值id
    val id: Long,
    //商品id
    val productId: String,
    val price: Double,
    val coins: Int,
    val real: Int,
    val free: Int,
    //1 首充
    val activity: Int
)
