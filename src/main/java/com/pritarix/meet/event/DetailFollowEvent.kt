/*
 * Event holding an Int isFollow value that defaults to 0 when omitted.
 */
package com.pritarix.meet.event

data class DetailFollowEvent(
    val isFollow: Int = 0
)
