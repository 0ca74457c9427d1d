/*
 * Fieldless marker event; as a plain class its instances compare by identity only.
 */
package com.pritarix.meet.event

class ReceiveMessageEvent
