/*
 * Turns engine callbacks for room, user, stream and publish-quality updates into call-state
 * changes on the activity. A connecting room calls phoneDialing. A connected room or the
 * streamer's arrival calls phoneThrough. A disconnect or the streamer leaving calls phoneHangUp
 * with a reason message. User and stream events count only when their ID equals talkParams'
 * streamer stream ID. A null talkParams makes that ID null, so no entry matches.
 */
package com.pritarix.meet.activity

import android.util.Log
import com.pritarix.lib.utils.ToastUtil
import com.pritarix.meet.R
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.callback.IZegoEventHandler
import im.zego.zegoexpress.constants.ZegoRoomState
import im.zego.zegoexpress.constants.ZegoUpdateType
import im.zego.zegoexpress.constants.ZegoViewMode
import im.zego.zegoexpress.entity.ZegoCanvas
import im.zego.zegoexpress.entity.ZegoPublishStreamQuality
import im.zego.zegoexpress.entity.ZegoStream
import im.zego.zegoexpress.entity.ZegoUser
import org.json.JSONObject
import java.util.ArrayList

/**
 * Holds the activity it drives. phoneThrough is reachable from three callbacks and phoneHangUp
 * from four, so either may run more than once for one call.
 */
class EngineEventHandler(private val activity: VideoTalkActivity) :
    IZegoEventHandler() {

    override fun onRoomOnlineUserCountUpdate(roomID: String?, count: Int) {
        super.onRoomOnlineUserCountUpdate(roomID, count)
        // All three conditions must hold. For example, a count of 0 with totalTalkTime 31 in
        // STATE_THROUGH hangs up. The same count at totalTalkTime 30, or outside STATE_THROUGH, is
        // only passed to super.
        if (activity.totalTalkTime > 30 && activity.callState == VideoTalkActivity.STATE_THROUGH && count < 1){
            Log.d("videoCallback", "onRoomOnlineUserCountUpdate $count")
            activity.phoneHangUp(msg = "Room User Count < 1")
        }
    }

    override fun onRoomStateUpdate(
        roomID: String,
        state: ZegoRoomState?,
        errorCode: Int,
        extendedData: JSONObject?
    ) {
        Log.d("callvideo", "onRoomStateUpdate，${roomID}")
        super.onRoomStateUpdate(roomID, state, errorCode, extendedData)
        // Only CONNECTED, CONNECTING and DISCONNECTED change the call. Any other state, including
        // null, falls to the empty else branch.
        when (state) {
            ZegoRoomState.CONNECTED -> activity.phoneThrough()
            ZegoRoomState.CONNECTING -> activity.phoneDialing()
            ZegoRoomState.DISCONNECTED -> {
                Log.d("phoneHangUp", "onRoomStateUpdate")
                activity.phoneHangUp(msg = "DISCONNECTED")
            }
            else -> {}
        }
    }

    override fun onRoomUserUpdate(
        roomID: String,
        updateType: ZegoUpdateType?,
        userList: ArrayList<ZegoUser>?
    ) {
        Log.d("callvideo", "onRoomUserUpdate ${roomID}")
        super.onRoomUserUpdate(roomID, updateType, userList)
        when (updateType) {
            // A user ID is compared with the streamer stream ID here. So phoneThrough runs only
            // when an added user's ID equals that stream ID.
            ZegoUpdateType.ADD -> {
                userList?.forEach {
                    if (it.userID.equals(activity.talkParams?.obtainStreamerStreamID()))
                        activity.phoneThrough()
                }
            }
            ZegoUpdateType.DELETE -> {
                userList?.forEach {
                    if (it.userID.equals(activity.talkParams?.obtainStreamerStreamID())) {
                        Log.d("onRoomUserUpdate", "onRoomUserUpdate")
                        activity.phoneHangUp(msg = "User Update Delete User")
                    }
                }
            }
            else -> {}
        }
    }

    override fun onRoomStreamUpdate(
        roomID: String,
        updateType: ZegoUpdateType?,
        streamList: ArrayList<ZegoStream>?,
        extendedData: JSONObject?
    ) {
        Log.d("callvideo", "onRoomStreamUpdate ${streamList?.size}")
        super.onRoomStreamUpdate(roomID, updateType, streamList, extendedData)
        // A null list returns early. An empty list passes this check but matches nothing below.
        if (streamList == null) return
        when (updateType) {
            ZegoUpdateType.ADD -> {
                streamList.forEach { stream ->
                    if (stream.streamID.equals(activity.talkParams?.obtainStreamerStreamID())) {
                        // The matching stream is rendered into videoOther with aspect fill. If
                        // getEngine returns null, the ?. skips playback, but phoneThrough still
                        // runs.
                        ZegoCanvas(activity.binding.videoOther).apply {
                            viewMode = ZegoViewMode.ASPECT_FILL
                        }.also {
                            ZegoExpressEngine.getEngine()?.startPlayingStream(stream.streamID, it)
                        }
                        activity.phoneThrough()
                    }
                }
            }
            ZegoUpdateType.DELETE -> {
                // This logs before filtering, so it appears even when no deleted stream belongs to
                // the streamer.
                Log.d("phoneHangUp", "onRoomStreamUpdate")
                streamList.forEach {
                    if (it.streamID.equals(activity.talkParams?.obtainStreamerStreamID())) {
                        activity.phoneHangUp(msg = "Stream Update Delete User")
                    }
                }
            }
            else -> {}
        }
    }

    override fun onPublisherQualityUpdate(streamID: String?, quality: ZegoPublishStreamQuality?) {
        super.onPublisherQualityUpdate(streamID, quality)
        // A null quality report is dropped and never reaches qualityReact.
        quality?.let {
            activity.qualityReact(it)
        }
    }

    override fun onDebugError(errorCode: Int, funcName: String?, info: String?) {
        super.onDebugError(errorCode, funcName, info)
        if (errorCode == 1002001){
            ToastUtil.showToast(activity,String.format(activity.getString(R.string.google_pay_error),errorCode))
        }
    }
}
