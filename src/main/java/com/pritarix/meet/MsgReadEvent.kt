/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.pritarix.meet

class MsgReadEvent{
}
