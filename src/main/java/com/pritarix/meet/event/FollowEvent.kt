/*
 * Immutable event holding one Int count, and equality compares only that count.
 */
package com.pritarix.meet.event

data class FollowEvent(val count : Int)
