/*
 * Mutable media record with a price; numbers start at 0 and the id at null.
 */
package com.pritarix.meet.bean

class MsgMediaBean {
    var id = 0
    var aliWorksId: String? = null
    var isPrivate = 0
    var price = 0
}
