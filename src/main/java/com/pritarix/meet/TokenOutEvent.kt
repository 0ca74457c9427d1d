package com.pritarix.meet

/**
 * Has no members, so an instance carries no data beyond its type.
 */
class TokenOutEvent {

}
