/*
 * Declares the backend's HTTP endpoints as a Retrofit service interface, grouped by user, payment,
 * consumption, general, record, support and streamer calls. Every method is a suspend function, so
 * Retrofit runs the request in a coroutine, returns the converted body, and throws HttpException
 * on a non-2xx status. Paths have no leading slash, so they resolve beneath the base URL's path.
 * Values travel as query strings, URL-encoded form fields, converter-encoded map bodies or a
 * multipart part, as each parameter's annotation decides.
 */
package com.pritarix.lib.net

import com.pritarix.meet.bean.BaseResponse
import com.pritarix.meet.bean.CallBillingResultBean
import com.pritarix.meet.bean.CallListBean
import com.pritarix.meet.bean.ChatNumBean
import com.pritarix.meet.bean.ElectionBean
import com.pritarix.meet.bean.GiftBean
import com.pritarix.meet.bean.GiftListBean
import com.pritarix.meet.bean.ImTokenBean
import com.pritarix.meet.bean.LockRecordBean
import com.pritarix.meet.bean.LoginBean
import com.pritarix.meet.bean.MapResponse
import com.pritarix.meet.bean.MediaLockBean
import com.pritarix.meet.bean.MsgRankBean
import com.pritarix.meet.bean.ObjectResponse
import com.pritarix.meet.bean.PageDataBean
import com.pritarix.meet.bean.PageFollowBean
import com.pritarix.meet.bean.PriceBean
import com.pritarix.meet.bean.RechargeListBean
import com.pritarix.meet.bean.RecordListBean
import com.pritarix.meet.bean.StreamerDetailBean
import com.pritarix.meet.bean.StreamerListBean
import com.pritarix.meet.bean.StreamerMediaBean
import com.pritarix.meet.bean.StreamerStatusBean
import com.pritarix.meet.bean.TranslateBean
import com.pritarix.meet.bean.UserInfoBean
import com.pritarix.meet.bean.VersionBean
import com.pritarix.meet.bean.ZegoTokenBean

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Retrofit.create builds the implementation from these annotations, and no method keeps state
 * between calls.
 */
interface NetApi {
    // 用户---------------------------------------------------------------------------------------
    /**客服 新建工单 反馈*/
    @FormUrlEncoded
    @POST("api/v1/app/client/feedback/new")
    suspend fun clientFeedback(
        @Field("streamerId")userID:Long,
        @Field("reason")content:String
    ):BaseResponse
    @GET("api/v1/app/client/queryUser")
    suspend fun userInfo(): MapResponse<UserInfoBean>
    /**
     * age defaults to 20 and is still sent when the caller passes only loginID.
     */
    @FormUrlEncoded
    @POST("api/v1/app/client/user/guest")
    suspend fun userGuest(
        @Field("loginId")loginID:String,
        @Field("age")age:Int=20
    ):ObjectResponse<LoginBean>
    @GET("api/v1/app/client/streamer/streamer")
    suspend fun streamerDetail(
        @Query("streamerId")streamerID:Long
    ):MapResponse<StreamerDetailBean>
    /** 登出 */
    @GET("api/v1/app/client/user/logout")
    suspend fun clientLogout():BaseResponse

    @POST("api/v1/app/client/call/save")
    suspend fun saveCall(
        @Body map:Map<String,@JvmSuppressWildcards Any>
    ):BaseResponse
    // m币支付---------------------------------------------------------------------------------------
    @GET("api/v1/app/client/balance")
    suspend fun myBalance():MapResponse<Int>
    /**
     * Both query values have defaults, so a bare call still sends platform=1 and firstBuy=1.
     */
    @GET("api/v1/app/client/getPrice")
    suspend fun clientCoinPrice(
        @Query("platform")platform:Int=1,
        @Query("firstBuy")firstBuy:Int=1
    ):MapResponse<List<PriceBean>>
    /**
     * orderType defaults to 1 when omitted, and the reply's payload is a String inside
     * MapResponse.
     */
    @FormUrlEncoded@POST("api/v1/app/client/createOrder")
    suspend fun createOrder(
        @Field("rechargeId")rechargeId:String,
        @Field("rechargeType")rechargeType:Int,
        @Field("orderType")orderType:Int=1,
    ):MapResponse<String>

    /**
     * All five parameters are non-null Strings, so each one is always present in the form body.
     */
    @FormUrlEncoded
    @POST("api/v1/app/client/gpDetails")
    suspend fun clientGPCheckout(
        @Field("packageName") packageName:String,
        @Field("productId") productId:String,
        @Field("token") token:String,
        @Field("orderId")orderId : String,
        @Field("platformOrderId")platformOrderId:String
    ):BaseResponse
// 消费
    @GET("api/v1/app/client/consume/chat")
    suspend fun clientConsumeChat(
        @Query("streamerId")streamerId:String
    ):MapResponse<ChatNumBean>
    /**
     * giftType and count default to 1, so a call giving only id and streamerId sends giftType=1
     * and count=1.
     */
    @GET("api/v1/app/client/consume/gift")
    suspend fun clientConsumeGift(
        @Query("id")id: String,
        @Query("streamerId")streamerId:String,
        @Query("giftType")giftType:Int=1,
        @Query("count")count:Int=1
    ):MapResponse<Int>
    @GET("api/v1/app/client/consume/online")
    suspend fun clientConsumeOnline(
        @Query("status")status:Int
    ):BaseResponse
    /**
     * Both IDs go out as strings here, while several other calls take Long IDs. The payload is a
     * ZegoTokenBean.
     */
    @GET("api/v1/app/client/consume/token")
    suspend fun clientConsumeToken(
        @Query("userId")userId:String,
        @Query("streamerId")streamerID:String
    ):MapResponse<ZegoTokenBean>
    /**
     * Retrofit leaves out form fields whose value is null. A null recordID, or the default null
     * roomID, therefore drops that field instead of sending an empty one. callTime is sent as 60
     * unless overridden.
     */
    @FormUrlEncoded
    @POST("api/v1/app/client/consume/call")
    suspend fun callBilling(
        @Field("callTime")callTime:Int=60,
        @Field("streamerId")streamerID:Long,
        @Field("time")timeStamp:Long,
        @Field("id")recordID:Int?,
        @Field("roomId") roomID:Long?=null
    ):ObjectResponse<CallBillingResultBean>
    @GET("api/v1/app/client/consume/delay")
    suspend fun consumeDelay(
        @Query("consumeId")consumeId: String
    ):MapResponse<Int>
    /**
     * Every field is nullable with a null default, and null fields are omitted. A call therefore
     * posts only what it sets; for example, clientEditUser(nickName = "A") sends just nickName.
     */
    @FormUrlEncoded
    @POST("api/v1/app/client/editUser")
    suspend fun clientEditUser(
        @Field("id")id:Long?=null,
        @Field("nickName")nickName:String?=null,
        @Field("age")age:Int?=null,
        @Field("email")email:String?=null,
        @Field("gender")gender:Int?=null,
        @Field("country")country:String?=null,
        @Field("tags")tags:String?=null,
        @Field("profilePhoto")profilePhoto:String?=null,
        @Field("phone")phone:String?=null,
        @Field("birthday")birthDay:String?=null,
    ):BaseResponse

    /**
     * This call and the next take no arguments, and each returns a String payload.
     */
    @GET("api/v1/app/client/free_call")
    suspend fun clientFreeCall():MapResponse<String>
    @GET("api/v1/app/client/gif_free")
    suspend fun clientGifFree():MapResponse<String>

    // 通用---------------------------------------------------------------------------------------
    @GET("api/v1/app/client/feedback/version")
    suspend fun feedBackVersion(
        @Query("appPackage") appPackage:String,
        @Query("type")type:Int=0
    ):MapResponse<VersionBean>
    /**
     * The map body uses the same wildcard suppression as saveCall. The payload type is Any, so
     * callers get whatever untyped value the converter produces.
     */
    @POST("api/v1/app/client/feedback/streamer")
    suspend fun feedBackStreamer(
        @Body map:Map<String,@JvmSuppressWildcards Any>
    ):ObjectResponse<Any>
    /**
     * Retrofit URL-encodes both query values, so text with spaces or non-ASCII characters can be
     * passed as is.
     */
    @GET("api/v1/app/client/translate")
    suspend fun clientTranslate(
        @Query("q")q:String,
        @Query("target")target:String
    ):MapResponse<TranslateBean>
    @GET("api/v1/app/client/streamer/ranking/seven")
    suspend fun rankingSeven():MapResponse<List<MsgRankBean>>
    @Multipart
    @POST("api/v1/app/client/upload")
    suspend fun clientUpload(
        @Part file:MultipartBody.Part
    ):MapResponse<String>
    //成员----------------------------------------------------------------------------------------
    //record
    @GET("api/v1/app/client/record/call")
    suspend fun clientRecordCall(
        @Query("pageNum") page:Int,
        @Query("pageSize")limit:Int=10,
    ):MapResponse<CallListBean>
    /**
     * Like the call records above, this and the next two record queries send pageNum and pageSize,
     * and pageSize defaults to 10.
     */
    @GET("api/v1/app/client/record/gift")
    suspend fun clientRecordGift(
        @Query("pageNum") page:Int,
        @Query("pageSize")limit:Int=10,
    ):MapResponse<GiftListBean>
    @GET("api/v1/app/client/record/recharge")
    suspend fun clientRecordRecharge(
        @Query("pageNum") page:Int,
        @Query("pageSize")limit:Int=10,
    ):MapResponse<RechargeListBean>
    @GET("api/v1/app/client/record/unlock")
    suspend fun clientRecordUnlock(
        @Query("pageNum") page:Int,
        @Query("pageSize")limit:Int=10,
    ):MapResponse<RecordListBean<LockRecordBean>>
    /**
     * ids travels as one query value, so any joining of several IDs is left to the caller.
     */
    @GET("api/v1/app/client/works/unlock")
    suspend fun clientWorksUnlock(
        @Query("ids") ids:String
    ):MapResponse<List<MediaLockBean>>
//客服---------------------------------------------------------------------------------------------
    /**客服 im token*/
    @GET("api/v1/app/client/message/get/token")
    suspend fun clientImToken():MapResponse<ImTokenBean>
    @GET("api/v1/app/client/election")
    suspend fun clientElection():MapResponse<ElectionBean>
    @GET("api/v1/app/client/gift/search")
    suspend fun obtainGift():MapResponse<List<GiftBean>>
    /**loadStarInfo*/
    @GET("api/v1/app/client/getListStremaerInfo")
    suspend fun obtainListStreamerInfo(
        @Query("ids")ids:String
    ): MapResponse<List<StreamerStatusBean>>
    // 主播---------------------------------------------------------------------------------------
    /**热门*/
    @GET("api/v1/app/client/streamer/hot")
    suspend fun streamerHot(
        @Query("pageNum") page:Int,
        @Query("pageSize") limit:Int=30,
        @Query("useLanguage")language:String="en"
    ): ObjectResponse<PageDataBean<StreamerListBean>>
    /**新上架*/
    @GET("api/v2/app/client/streamer/news")
    suspend fun streamerNew(
        @Query("pageNum") page:Int,
        @Query("pageSize") limit:Int=30,
        @Query("useLanguage")language:String="en"
    ): ObjectResponse<PageDataBean<StreamerListBean>>
    /**关注*/
    @GET("api/v1/app/client/follow")
    suspend fun followStreamer(
        @Query("streamerId") streamID:Long
    ): ObjectResponse<Any>
    /**取消关注*/
    @GET("api/v1/app/client/unfollow")
    suspend fun unfollowStreamer(
        @Query("streamerId") streamID:Long
    ): ObjectResponse<Any>
    /** 关注列表 */
    @GET("api/v1/app/client/listFollow")
    suspend fun followingStreamer(
        @Query("pageNum") page:Int?=null,
        @Query("pageSize")limit:Int?=null,
        @Query("nickName") nickName:String?=null,
        @Query("id") id: String?=null,
    ):MapResponse<PageFollowBean>
    /**
     * pageSize defaults to 30 and top to 1, so a call giving only streamerID and pageNum sends
     * those values.
     */
    @GET("api/v1/app/client/streamer/photo")
    suspend fun streamerMedia(
        @Query("streamerId") streamerID:String,
        @Query("pageNum") pageNum:Int,
        @Query("pageSize") pageSize:Int=30,
        @Query("top") top:Int=1,
    ):ObjectResponse<PageDataBean<StreamerMediaBean>>
    /** 拉黑 */
    @GET("api/v1/app/client/black")
    suspend fun block(
        @Query("streamerId") streamerID:Long,
    ):BaseResponse

    /**
     * This uses the same converter-encoded map body and wildcard suppression as saveCall.
     */
    @POST("api/v1/app/client/phoneserialnumber/addPhoneSerialSim")
    suspend fun addPhoneSerialSim(
        @Body map: Map<String, @JvmSuppressWildcards Any>
    ):BaseResponse
    /** 绑定 siteId */
    @GET("api/v1/app/client/kol")
    suspend fun bindKol(
        @Query("siteId") siteID:String
    ):BaseResponse
    /** 房间聊天数量 */
    @GET("api/v1/app/client/roomcount")
    suspend fun roomTalkCount(
        @Query("roomId") roomID:String
    ):MapResponse<Map<String,Int>>
    /** 解锁 */
    @FormUrlEncoded
    @POST("api/v1/app/client/consume/unlock")
    suspend fun clientConsumeUnlock(
        @Field("articleId") articleId:Long
    ):BaseResponse

}
