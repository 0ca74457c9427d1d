/*
 * Handles the server's reply to a gift purchase as a FlowCollector, so it can be passed straight
 * to collect. On success it stores the returned coin balance, broadcasts it over EventBus, plays
 * the gift animation and sends a gift chat message whose local copy is added to the top of the
 * activity's message list. On a failure code in a fixed pair it opens the activity's coin dialog
 * with the stored balance; other failure codes are ignored.
 */
package com.pritarix.meet.activity

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.pritarix.meet.IMUtils
import com.pritarix.meet.R
import com.pritarix.meet.UserProvider
import com.pritarix.meet.bean.GiftBean
import com.pritarix.meet.bean.MapResponse
import com.pritarix.meet.event.BalanceEvent
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message
import kotlinx.coroutines.flow.FlowCollector
import org.greenrobot.eventbus.EventBus

class GiftCollector(
    private val activity: MessageDetailActivity,
    private val gift: GiftBean,
    private val count: Int
) : FlowCollector<MapResponse<Int>> {

    /**
     * A successful response with no object or no "coins" entry does nothing at all: no balance
     * update, animation or message.
     */
    override suspend fun emit(response: MapResponse<Int>) {
        if (response.success == true) {
            response.`object`?.let {
                val coins = it["coins"]
                coins?.let { balance ->
                    UserProvider.ins(activity).also { ins -> ins.balance = balance }
                    EventBus.getDefault().post(BalanceEvent(balance))
                    activity.playGiftAnimation(gift)
                    // The message goes to activity.streamerId with the original, unstripped id;
                    // the callback below keeps the chat list in sync.
                    IMUtils.sendGiftMessage(
                        activity,
                        gift,
                        count,
                        activity.streamerId,
                        object : IRongCallback.ISendMessageCallback {
                            override fun onAttached(message: Message?) {
                                Log.i("rongIm", "发送消息存储在数据库中")
                                message?.let {
                                    // New messages go in at index 0 and the list scrolls to 0, so
                                    // the list is kept newest-first; the adapter must be notified
                                    // after the add so its count matches messageData.
                                    activity.messageData.add(0, it)
                                    activity.adapter.notifyItemInserted(0)
                                    activity.binding.rv.scrollToPosition(0)
                                    // Sticky, so a subscriber that registers later still receives
                                    // this refresh request.
                                    EventBus.getDefault().postSticky("obtain_message_list")
                                }
                            }

                            override fun onSuccess(message: Message?) {
                                Log.i("rongIm", "发送消息成功")
                            }

                            override fun onError(
                                message: Message?,
                                errorCode: RongIMClient.ErrorCode?
                            ) {
                                Log.i("rongIm", "发送消息出错，errorCode = ${errorCode?.value}")
                            }
                        }
                    )
                }
            }
        } else {
            when (response.code) {
                // Only these two codes show the dialog, and only when coinDialog is not null; any
                // other code fails silently here.
                60666, 60667 -> activity.coinDialog?.also {
                    it.hint = activity.getString(R.string.not_enough_coins)
                    it.coins = UserProvider.ins(activity).balance
                    it.show(activity.lifecycleScope)
                }
                else -> {}
            }
        }
    }

}
