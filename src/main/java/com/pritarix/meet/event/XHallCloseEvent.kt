/*
 * Event holding one Long serverRoomId, and equality compares only that id.
 */
package com.pritarix.meet.event

data class XHallCloseEvent(
    val serverRoomId: Long
)
