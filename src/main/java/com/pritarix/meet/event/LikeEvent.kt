/*
 * Immutable event with a single Int count, so two instances with equal counts are equal.
 */
package com.pritarix.meet.event

data class LikeEvent(val count: Int)
