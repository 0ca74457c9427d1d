/*
 * Event carrying an isDismiss Boolean that defaults to true when omitted.
 */
package com.pritarix.meet.event

data class FirstBuyDismissEvent(val isDismiss: Boolean = true)
