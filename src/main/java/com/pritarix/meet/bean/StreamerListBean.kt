/*
 * One streamer list entry. id, name and photo are nullable, and price and status default to 0.
 */
package com.pritarix.meet.bean

class StreamerListBean {
    var id: Long? = null
    var name: String? = null
    var profilePhoto: String? = null
    //每分钟金币
    var price: Int = 0
    var age: Int = 0
    var country: String = ""
    //1 在线, 2 忙碌, 0/3 离线
    var status: Int = 0
}
