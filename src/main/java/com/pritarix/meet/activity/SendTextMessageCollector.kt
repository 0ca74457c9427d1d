/*
 * Handles the server reply to a paid text message sent from MessageDetailActivity. On success it
 * lowers the cached balance by 2, posts the new value as a BalanceEvent, then sends the text to
 * the activity's streamer through IMUtils. Otherwise it fills the activity's coin dialog with a
 * not-enough-coins hint and the current balance, and shows it.
 */
package com.pritarix.meet.activity

import androidx.lifecycle.lifecycleScope

import com.pritarix.meet.IMUtils
import com.pritarix.meet.R
import com.pritarix.meet.UserProvider
import com.pritarix.meet.bean.ChatNumBean
import com.pritarix.meet.bean.MapResponse
import com.pritarix.meet.dialog.CoinHintDialog
import com.pritarix.meet.event.BalanceEvent

import kotlinx.coroutines.flow.FlowCollector

import org.greenrobot.eventbus.EventBus

class SendTextMessageCollector(
    private val activity: MessageDetailActivity,
    private val content: String
) : FlowCollector<MapResponse<ChatNumBean>> {
    override suspend fun emit(value: MapResponse<ChatNumBean>) {
        val success = value.success
        // success is nullable; null counts as failure and leads to the coin dialog branch.
        if (success == true) {
            // Deduct the message cost locally and notify balance listeners
            val balance = UserProvider.ins(activity).balance - 2
            UserProvider.ins(activity).balance = balance
            EventBus.getDefault().post(BalanceEvent(balance))
            // Runs only after the new balance is stored and posted.
            IMUtils.sendTextMessage(
                activity,
                content,
                activity.streamerId,
                SendMessageCallback(activity)
            )
        } else {
            // If coinDialog is null, every step below is skipped by the safe calls and nothing is
            // shown.
            val dialog: CoinHintDialog? = activity.coinDialog
            dialog?.hint = activity.getString(R.string.not_enough_coins)
            activity.coinDialog?.coins = UserProvider.ins(activity).balance
            activity.coinDialog?.show(activity.lifecycleScope)
        }
    }
}
