/*
 * Pairs a chat count with the messaging user id it belongs to.
 */
package com.pritarix.meet.bean

data class ChatNumBean(
    val chat: Int,
    val rongUserId: String

)
