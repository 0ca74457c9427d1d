/*
 * Event with Long serverRoomID and hostID, plus name and time strings that may be null.
 */
package com.pritarix.meet.event

data class XHallMinEvent(
    val serverRoomID: Long,
    val hostID: Long,
    val name : String?,
    val time: String?
)
