/*
 * One lock history entry: streamer name, time, URL, and coins.
 */
package com.pritarix.meet.bean

class LockRecordBean {

    var streamerName: String? = null
    var time: String? = null
    var url: String? = null
    var coins: Int? =null
}
