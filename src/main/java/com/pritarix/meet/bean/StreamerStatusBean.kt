/*
 * Mutable status of one streamer as seen by the current user; numbers start at 0.
 */
package com.pritarix.meet.bean

class StreamerStatusBean {
    var id = ""

    //主播nickName
    var name: String? = null

    //主播状态
    var status = 0

    //主播头像
    var profilePhoto: String? = null

    //该主播当前对该用户的点赞状态
    var isPraise = 0

    //该主播与自己绑定的price
    var price = 0
}
