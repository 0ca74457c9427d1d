/*
 * Shows the history of one system conversation, whose targetId comes from the start intent, in a
 * reversed list with pull-to-refresh. Each load runs once from initView and then on every pull. It
 * asks the IM client for up to 100 messages before lastMessageId, appends them to messageData, and
 * moves lastMessageId to the last message returned. It then clears the conversation's unread
 * status. Success and error both end the refresh spinner.
 */
package com.pritarix.meet.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import com.pritarix.lib.utils.ScreenUtil
import com.pritarix.meet.BaseCActivity
import com.pritarix.meet.adapter.SystemMessageAdapter
import com.pritarix.meet.databinding.ActivitySystemMessageDetailBinding
import com.scwang.smart.refresh.header.MaterialHeader
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message

class SystemMessageDetailActivity : BaseCActivity<ActivitySystemMessageDetailBinding>() {
    private var adapter: SystemMessageAdapter? = null
    var targetId = ""

    /**
     * -1 means no page has been loaded yet, so the first history request starts from the newest
     * message.
     */
    var lastMessageId = -1

    /**
     * The adapter holds this same list, newest at index 0.
     */
    val messageData = mutableListOf<Message?>()

    override fun initDataBinding(): ActivitySystemMessageDetailBinding {
        return ActivitySystemMessageDetailBinding.inflate(layoutInflater)
    }

    override fun initActivity(savedInstanceState: Bundle?) {
        ScreenUtil.setLightStatusBar(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // A missing extra becomes an empty id, and the history request then receives that empty id
        // unchanged.
        targetId = intent.getStringExtra("targetId") ?: ""
        binding.ifvBack.setOnClickListener {
            finish()
        }
        adapter = SystemMessageAdapter(messageData)
        // Reversed like the chat screen: index 0 sits at the bottom and older pages are appended.
        binding.rv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true)
        binding.rv.adapter = adapter
        binding.srl.setRefreshHeader(MaterialHeader(this))
        // Each pull continues from lastMessageId and appends the result, so it loads the next
        // older page rather than reloading the newest one.
        binding.srl.setOnRefreshListener {
            obtainHistoryMessage()
        }
        obtainHistoryMessage()
    }

    /**
     * Loads the next older page of up to 100 messages of this system conversation.
     */
    fun obtainHistoryMessage() {
        RongIMClient.getInstance().getHistoryMessages(
            Conversation.ConversationType.SYSTEM,
            targetId,
            lastMessageId,
            100,
            object : RongIMClient.ResultCallback<List<Message>>() {
                override fun onSuccess(messages: List<Message>?) {
                    // Finishing before the null check stops the spinner even when no list arrives.
                    binding.srl.finishRefresh()
                    if (messages != null) {
                        // The last message of this page becomes the cursor for the next request.
                        // An empty page leaves the cursor unchanged, so the next pull repeats the
                        // same request.
                        messages.lastOrNull()?.let { lastMessageId = it.messageId }
                        messageData.addAll(messages)
                        // The whole list is redrawn because the adapter reads messageData directly
                        // and has no range information.
                        adapter?.notifyDataSetChanged()
                        RongIMClient.getInstance().clearMessagesUnreadStatus(
                            Conversation.ConversationType.SYSTEM, targetId, ClearUnreadCallback()
                        )
                    }
                }

                override fun onError(errorCode: RongIMClient.ErrorCode?) {
                    Log.i("rongIm", "获取系统消息失败，errorCode = " + errorCode?.value)
                    binding.srl.finishRefresh()
                }
            })
    }

    companion object {
        fun start(ctx: Context, targetId: String) {
            val intent = Intent(ctx, SystemMessageDetailActivity::class.java)
            // This key must match the one read in initView, otherwise targetId falls back to
            // empty.
            intent.putExtra("targetId", targetId)
            ctx.startActivity(intent)
        }
    }
}
