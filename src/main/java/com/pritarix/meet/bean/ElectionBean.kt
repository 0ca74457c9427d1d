/*
 * Streamer entry with media URL, type, price, messaging id, and optional summary.
 */
package com.pritarix.meet.bean

data class ElectionBean(
    val streamerId: Long?,
    val aliWorksUrl: String?,
    var type:Int,
    var price:Int,
    var rongyunId:String,
    var streamerName:String,
    var summary:String? = ""
)
