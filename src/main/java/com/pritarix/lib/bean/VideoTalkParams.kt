/*
 * Carries the streamer and customer IDs, names, cost, cover and flags for one session and turns
 * the IDs into prefixed stream identifiers. Both constructors copy their arguments into the
 * mutable properties. Only the second one fills customerUserID and isMatch, which otherwise keep
 * their defaults of null and false.
 */
package com.pritarix.lib.bean

class VideoTalkParams {
    constructor(
        streamerID:Long? =null,
        streamerName:String? =null,
        customerID:Long? =null,
        customerName:String? =null,
        cost:Int? =null,
        isStreamer:Boolean? =null,
        cover:String? =null,
        incoming:Boolean,
        roomID:Long? =null
    ){
        // videoStreamID is set only when isStreamer is non-null, and it uses this side's own ID.
        // For example, isStreamer=true with streamerID=42 gives "streamer-42", and a null ID
        // prints as "streamer-null". Property initializers run before this body, so the value is
        // not reset afterwards.
        if (isStreamer!=null){
            videoStreamID = if (isStreamer){
                "streamer-$streamerID"
            }else{
                "customer-$customerID"
            }
        }
        this.streamerID = streamerID
        this.streamerName = streamerName
        this.customerID = customerID
        this.customerName = customerName
        this.cost = cost
        this.cover = cover
        this.isStreamer = isStreamer
        this.incoming = incoming
        this.roomID = roomID
    }
    constructor(
        streamerID:Long? =null,
        streamerName:String? =null,
        customerID:Long? =null,
        customerName:String? =null,
        cost:Int? =null,
        isStreamer:Boolean? =null,
        cover:String? =null,
        incoming:Boolean,
        customerUserID:String? =null,
        roomID:Long? =null,
        isMatch:Boolean? =false
    ){
        if (isStreamer!=null){
            videoStreamID = if (isStreamer){
                "streamer-$streamerID"
            }else{
                "customer-$customerID"
            }
        }
        this.streamerID = streamerID
        this.streamerName = streamerName
        this.customerID = customerID
        this.customerName = customerName
        this.cost = cost
        this.cover = cover
        this.isStreamer = isStreamer
        this.incoming = incoming
        this.roomID = roomID
        this.customerUserID = customerUserID
        this.isMatch = isMatch
    }
    var videoStreamID: String ? =null
    var customerID: Long? =null
    var customerName: String? =null
    var streamerID:Long? =null
    var streamerName:String? =null
    /**
     * Neither constructor sets headUrl, so it stays null until a caller assigns it.
     */
    var headUrl: String ? =null
    var cost:Int? =null
    var cover: String? =null
    var isStreamer: Boolean? =null
    var incoming = false
    var roomID: Long? = null
    var customerUserID : String ? = null
    var isMatch :Boolean?=false

    /**
     * Unlike videoStreamID, these two ignore isStreamer and build the ID for either side on
     * demand.
     */
    fun obtainStreamerStreamID():String{
        return "streamer-$streamerID"
    }
    fun obtainCustomerStreamID():String{
        return "customer-$customerID"
    }

    /**
     * The room ID is the streamer ID as text, and it reads "null" when streamerID is unset.
     */
    fun obtainRoomID():String{
        return "$streamerID"
    }
}
