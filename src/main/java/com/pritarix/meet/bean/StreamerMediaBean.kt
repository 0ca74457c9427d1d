/*
 * Data class for one streamer media item; likes, top and isPrivate stay reassignable.
 */
package com.pritarix.meet.bean

data class StreamerMediaBean (
    val id:Long?,
    val aliWorksId:String?,
    val aliWorksUrl:String="",
    var likes:Int,
    val price:Int,
    var top:Int?,
    var isPrivate:Int=0)//0: 公共  1: 私人
