/*
 * Immutable event holding one Int status, which UserStatus posts when going online.
 */
package com.pritarix.meet.entity

data class NewStatusEvent(val status : Int)
