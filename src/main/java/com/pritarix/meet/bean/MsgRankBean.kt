/*
 * Data class for one ranking row; only isfollow can be reassigned after creation.
 */
package com.pritarix.meet.bean

data class MsgRankBean(
    val streamerId: Long?,
    val addCoins: Long?,
    val streamerName: String?,
    var isfollow:Int?,
    val imgUrl: String?,
)
