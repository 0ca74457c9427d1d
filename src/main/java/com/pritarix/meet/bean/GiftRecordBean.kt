/*
 * One gift history entry: streamer name, time, gift, and coins.
 */
package com.pritarix.meet.bean

class GiftRecordBean {

    var streamerName: String? = null
    var time: String? = null
    var gift: String = ""
    var coins: Int? =null
}
