/*
 * Handles the two outcomes of an incoming video-talk call dialog, with both paths reading fields
 * from the same message content. Closing sends a hang-up command, resets the user status, records
 * the call time and opens the ranking screen. Opening either asks the user to recharge or starts
 * the video talk screen.
 */
package com.pritarix.meet.activity

import androidx.lifecycle.lifecycleScope
import com.pritarix.lib.bean.VideoTalkParams
import com.pritarix.lib.utils.EventAnalyticsUtil
import com.pritarix.lib.utils.LiveEvent
import com.pritarix.meet.IMUtils
import com.pritarix.meet.UserProvider
import com.pritarix.meet.VideoTalkMessageContent
import com.pritarix.meet.dialog.CallIncomeDialog
import io.rong.imlib.model.MessageContent

/**
 * 来电侦听器
 *
 * @property activity MainActivity
 * @property content MessageContent
 * @constructor 来电侦听器
 */
class CallIncomeListener(private val activity: MainActivity, private val content: MessageContent) :
    CallIncomeDialog.OnCallIncomeListener {
    override fun onCallClose(isOut: Boolean) {
        // The content must be a VideoTalkMessageContent; any other type throws ClassCastException
        // here, and at the first cast in onCallOpen.
        IMUtils.sendHangUpCommand(
            activity,
            (content as VideoTalkMessageContent).streamerID
        )
        UserProvider.currentStatus = 1
        activity.switchMyStatus(0)
        activity.recordCallTime(content.streamerID)
        RankingActivity.start(activity)
        // When isOut is false the close is logged as a refused call; when it is true, no event is
        // logged.
        if (!isOut) {
            EventAnalyticsUtil.logEvent(LiveEvent.RefuseCall)
        }
    }

    override fun onCallOpen() {
        // The balance must be at least three times the per-call cost. For example, with a cost of
        // 20, a balance of 59 shows the recharge dialog, while 60 starts the call.
        if (UserProvider.ins(activity).balance < (content as VideoTalkMessageContent).cost * 3) {
            activity.rechargeHint2Dialog.show(activity.lifecycleScope)
            // On this path the status reset and call-time record run only when the recharge dialog
            // is dismissed, not when it is shown.
            activity.rechargeHint2Dialog.setOnDismissListener {
                UserProvider.currentStatus = 1
                activity.switchMyStatus(0)
                activity.recordCallTime(content.streamerID, 1)
            }
        } else {
            // The parameters are positional, so the order must match the VideoTalkParams
            // constructor.
            val videoTalkParams = VideoTalkParams(
                content.streamerID,
                content.streamerName,
                content.customerID,
                content.customerName,
                content.cost,
                false,
                content.userInfo.portraitUri.toString(),
                true
            )
            VideoTalkActivity.start(activity, videoTalkParams)
            EventAnalyticsUtil.logEvent(LiveEvent.AcceptCall)
        }
    }
}
