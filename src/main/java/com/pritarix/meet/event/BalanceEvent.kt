/*
 * Immutable event carrying a coin amount as a single Int.
 */
package com.pritarix.meet.event

data class BalanceEvent(
    val coin: Int
)
