/*
 * A streamer's detail. name and country default to empty and the counts to 0, while photo, status
 * and isFollow stay null until set.
 */
package com.pritarix.meet.bean

class StreamerDetailBean {
    var id: Long = 0
    var name: String = ""
    var profilePhoto: String? = null
    var price: Int = 0
    var status: Int? = null
    //1 女
    var gender: Int = 0
    var age: Int = 0
    var country: String = ""
    var fans: Int = 0
    //大于0 已关注
    var isFollow: Int? = null
}
