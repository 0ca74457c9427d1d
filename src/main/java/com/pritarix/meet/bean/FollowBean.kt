/*
 * One followed entry; id defaults to 0 and every other field to null.
 */
package com.pritarix.meet.bean

class FollowBean {
    var id: Long = 0
    var name: String? = null
    var profilePhoto: String? = null
    var country: String? = null
    var age: Int? = null
}
