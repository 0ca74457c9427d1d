/*
 * One call history entry: streamer name, time, duration, and coins.
 */
package com.pritarix.meet.bean

class CallRecordBean {

    var streamerName: String? = null
    var time: String? = null
    var duration = 0
    var coins: Int? = null

}
