/*
 * Handles the gift consumption response: on success with a coins value it updates the stored
 * balance, posts it, plays the gift animation and sends a gift IM message to the streamer; codes
 * 60666 and 60667 show the coin dialog with a not-enough-coins hint and the stored balance.
 */
package com.pritarix.meet.activity

import com.pritarix.meet.IMUtils
import com.pritarix.meet.R
import com.pritarix.meet.UserProvider
import com.pritarix.meet.bean.GiftBean
import com.pritarix.meet.bean.MapResponse
import com.pritarix.meet.event.BalanceEvent
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.FlowCollector
import org.greenrobot.eventbus.EventBus

internal class GiftConsumeResponseCollector(
    private val activity: VideoTalkActivity,
    private val gift: GiftBean,
    private val giftCount: Int
) : FlowCollector<MapResponse<Int>> {
    override suspend fun emit(response: MapResponse<Int>) {
        // success is compared to true, so null counts as failure; a missing coins entry does
        // nothing.
        if (response.success == true) {
            (response.`object`?.get("coins"))?.let { coins ->
                UserProvider.ins(activity).balance = coins
                EventBus.getDefault().post(BalanceEvent(coins))
                activity.playGiftAnimation(gift)
                IMUtils.sendGiftMessage(
                    activity,
                    gift,
                    giftCount,
                    "streamer_" + activity.talkParams!!.streamerID,
                    GiftMessageSendCallback(activity)
                )

            }
        } else {
            when (response.code) {
                60666, 60667 -> {
                    activity.coinDialog?.hint = activity.getString(R.string.not_enough_coins)
                    activity.coinDialog?.coins = UserProvider.ins(activity).balance
                    activity.coinDialog?.show(activity.lifecycleScope)
                }
                else -> {
                }
            }
        }
    }
}
