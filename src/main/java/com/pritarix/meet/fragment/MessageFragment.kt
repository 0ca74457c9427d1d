/*
 * Shows the user's conversation list with pull-to-refresh and load-more, merging system
 * conversations and paged private conversations from the Rong IM client into one list that the
 * adapter reads. A refresh resets the paging cursor and clears the list, then requests system
 * conversations, which go to the front, and the first page of private ones. Load-more reuses the
 * sent time of the last conversation from the previous page as the cursor. Target ids of private
 * conversations are sent to the backend for streamer info before those rows are added. Tapping a
 * row checks login and coin balance, then asks the server whether the room is free and sends a
 * video-talk message.
 */
package com.pritarix.meet.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.pritarix.lib.BaseFragment
import com.pritarix.lib.bean.VideoTalkParams
import com.pritarix.lib.net.NetService
import com.pritarix.lib.utils.ToastUtil
import com.pritarix.meet.IMUtils
import com.pritarix.meet.MsgReadEvent
import com.pritarix.meet.R
import com.pritarix.meet.UserProvider
import com.pritarix.meet.UserUtil
import com.pritarix.meet.activity.LoginActivity
import com.pritarix.meet.activity.StoreActivity
import com.pritarix.meet.adapter.ConversationAdapter
import com.pritarix.meet.bean.StreamerStatusBean
import com.pritarix.meet.databinding.FragmentMsg2Binding
import com.pritarix.meet.dialog.CoinHintDialog
import com.scwang.smart.refresh.footer.BallPulseFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MessageFragment : BaseFragment<FragmentMsg2Binding>(), OnRefreshLoadMoreListener {
    private var coinDialog: CoinHintDialog? = null
    /**
     * Paging cursor: 0 on refresh, then the sentTime of the last conversation in the latest page,
     * passed to getConversationListByPage so the next page continues from there.
     */
    var timeStamp: Long = 0 //当前链接时间(获取此时间之前的消息)
    /**
     * Both lists are the same instances handed to the adapter in initView, so rows change by
     * mutating them and calling notifyDataSetChanged; assigning new lists would leave the adapter
     * on the old ones.
     */
    val datas = mutableListOf<Conversation>()
    /**
     * Only ever appended to in this class, including on refresh.
     */
    var userInfoData: MutableList<StreamerStatusBean> = ArrayList()
    lateinit var adapter: ConversationAdapter

    override fun initView(savedInstanceState: Bundle?) {
        // Created once and reused by every tap; its button opens the store screen.
        coinDialog = CoinHintDialog(requireContext()).apply {
            setOnBtnClickListener {
                this@MessageFragment.startActivity(
                    Intent(requireContext(), StoreActivity::class.java)
                )
            }
        }
        adapter = ConversationAdapter(datas, userInfoData)
        binding.rv.layoutManager = LinearLayoutManager(requireContext())
        binding.rv.adapter = adapter
        // Checks run in order: no token opens login; balance below one price shows the poor_video
        // hint; balance below three times the price shows the three-minute hint; otherwise the
        // call starts. With price 10: balance 5 hits the first dialog, 25 the second, 30 opens the
        // call.
        adapter.onItemClickListener = setOnItemClickListener@{
            val balance = UserProvider.ins(requireContext()).balance
            val token = UserProvider.ins(requireContext()).token
            val isLogin = !token.isNullOrBlank()
            if (!isLogin) {
                LoginActivity.start(requireContext())
                return@setOnItemClickListener

            }
            if (balance < it.price) {
                coinDialog?.hint = this.getString(R.string.poor_video)
                coinDialog?.coins = UserProvider.ins(requireContext()).balance
                coinDialog?.show(lifecycleScope)
                return@setOnItemClickListener
            } else if (balance < it.price * 3) {//余额不足三分钟
                coinDialog?.hint =
                    String.format(
                        this.getString(R.string.not_enough_minutes),
                        3
                    )
                coinDialog?.coins = UserProvider.ins(requireContext()).balance
                coinDialog?.show(lifecycleScope)
                return@setOnItemClickListener
            } else {

                openVideoTalk(it)
            }
        }
        initRefresh()
    }

    private fun openVideoTalk(bean: StreamerStatusBean) {
        // The room id derived from these params is what the occupancy query below uses.
        val videoTalkparams = VideoTalkParams(
            bean.id.toLong(), bean.name,
            UserProvider.ins(requireContext()).id,
            UserProvider.ins(requireContext()).nickname, bean.price, false, incoming = false
        )
        lifecycleScope.launch {
            // The request runs on IO through flowOn; onStart and onCompletion wrap it with the
            // loading view, and catch turns an exception into a toast, so collect only sees
            // returned responses.
            flow {
                emit(
                    NetService.api.roomTalkCount(
                        videoTalkparams.obtainRoomID()
                    )
                )
            }
                .flowOn(Dispatchers.IO)
                .onStart { showLoading() }
                .onCompletion { dismissLoading() }
                .catch {
                    ToastUtil.showToast(requireContext(), it.message)
                }
                .collect {
                    if (it.success == true) {
                        val count =
                            it.`object`?.get("response")?.get("count")
                        // A missing count or a count of 0 or 1 counts as free and the call message
                        // is sent; a count of 2 or more ends silently, while an unsuccessful
                        // response shows the busy toast.
                        if (count == null || count <= 1) {
                            IMUtils.sendVideoTalkMessage(
                                requireContext(),
                                bean.id.toLong(),
                                bean.name!!,
                                bean.price,
                                bean.profilePhoto,
                                lifecycleScope
                            )
                        }
                    } else {
                        ToastUtil.showToast(requireContext(), R.string.streamer_busy)
                    }
                }
        }
    }

    private fun initRefresh() {
        // autoRefresh triggers onRefresh, which performs the first load.
        binding.srl.setRefreshHeader(MaterialHeader(context))
        binding.srl.setRefreshFooter(BallPulseFooter(context))
        binding.srl.setOnRefreshLoadMoreListener(this)
        binding.srl.autoRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        obtainConversationList(false)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        obtainConversationList(true)
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    /**
     * Posting the string "obtain_message_list" reloads the list from the start, then MsgReadEvent
     * is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(event: String) {
        if (event == "obtain_message_list") {
            obtainConversationList(true)
            EventBus.getDefault().post(MsgReadEvent())
        }
    }

    /**
     * On refresh the cursor and list are reset before the page request so the first page starts
     * from 0. startSystem is asynchronous, so its rows may arrive before or after the private
     * page; it inserts at index 0 either way.
     */
    fun obtainConversationList(refresh: Boolean) {
        if (refresh) {
            timeStamp = 0
            datas.clear()
            startSystem(refresh)
        }
        RongIMClient.getInstance().getConversationListByPage(
            object : RongIMClient.ResultCallback<List<Conversation>>() {
                override fun onSuccess(result: List<Conversation>?) {
                    Log.i("rongIm", "获取会话列表成功，size = ${result?.size}")
                    result?.apply {
                        if (result.isNotEmpty()) {
                            // The last item's sentTime becomes the cursor for the next onLoadMore.
                            result.last()?.apply {
                                timeStamp = sentTime
                            }
                        }
                        obtainUserInfo(result, refresh)
                    }
                    // Both indicators are finished whichever one started; a null result skips
                    // obtainUserInfo but still stops them, and errors are not reported to the
                    // user.
                    binding.srl.finishRefresh()
                    binding.srl.finishLoadMore()
                }

                override fun onError(errorCode: RongIMClient.ErrorCode) {
                    binding.srl.finishRefresh()
                    binding.srl.finishLoadMore()
                }
            }, timeStamp, 20, Conversation.ConversationType.PRIVATE
        )
    }

    fun startSystem(refresh: Boolean) {
        // Users for whom isRealUser is false get no system conversations.
        if (!UserUtil.isRealUser(requireContext())) {
            return
        }
        RongIMClient.getInstance()
            .getConversationList(object : RongIMClient.ResultCallback<List<Conversation>>() {
                override fun onSuccess(conversations: List<Conversation>?) {
                    Log.i("rongIm", "获取系统会话列表成功，size = ${conversations?.size}")
                    conversations?.apply {
                        if (refresh) {
                            // Old system rows are dropped before prepending so repeated refreshes
                            // do not stack them.
                            datas.removeAll {
                                it.conversationType == Conversation.ConversationType.SYSTEM
                            }
                        }

                        datas.addAll(0, this) //添加至开头
                        adapter.notifyDataSetChanged()
                    }
                }

                override fun onError(errorCode: RongIMClient.ErrorCode) {
                    Log.i("rongIm", "获取系统会话列表失败，errorCode = ${errorCode.message}")
                }
            }, Conversation.ConversationType.SYSTEM)
    }

    private fun getTime(time: Long): String {
        return SimpleDateFormat("MMM,dd,yyyy", Locale.UK).format(Date(time))
    }

    fun obtainUserInfo(
        conversations: List<Conversation>,
        refresh: Boolean
    ) {
        val targetIds = ArrayList<String>()
        conversations.apply {
            forEach {
                Log.i("messageFragment", "conversationId=${it.targetId}")
                targetIds.add(it.targetId)
            }
        }

        // Prefixes are stripped and client ids dropped, e.g. targets "streamer_42", "client_7",
        // "streamer_9" give "42,9".
        val ids = targetIds.map { it.replace("streamer_", "") }
            .filter { !it.contains("client_") }
            .filter { !hasUserInfo(it) }
            .joinToString(",")
        Log.i("messageFragment", "ids=$ids")
        // A blank list means no streamer ids remain, so the page is added directly without a
        // request.
        if (ids.isNotBlank()) { //不为空去请求
            lifecycleScope.launch {
                flow {
                    emit(NetService.api.obtainListStreamerInfo(ids))
                }.flowOn(Dispatchers.IO)
                    .catch {
                        ToastUtil.showToast(requireContext(), it.message)
                    }
                    .collect {
                        if (it.success == true) {
                            val users = it.`object`?.get("users")
                            users?.apply {
                                userInfoData.addAll(this)
                                if (refresh) {
                                    // On refresh the previous private rows are removed just before
                                    // the new page is added, keeping system rows at the top; on
                                    // load-more the page is appended after the existing rows.
                                    this@MessageFragment.datas.removeAll {
                                        it.conversationType == Conversation.ConversationType.PRIVATE
                                    }
                                }
                                this@MessageFragment.datas.addAll(conversations)
                                adapter.notifyDataSetChanged()
                            }
                        } else {
                            ToastUtil.showToast(requireContext(), it.message)
                        }
                    }
            }
        } else {
            if (refresh) {
                this.datas.removeAll {
                    it.conversationType == Conversation.ConversationType.PRIVATE
                }
            }
            this.datas.addAll(conversations)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Always returns false, so every streamer id on each page is requested.
     */
    fun hasUserInfo(id: String): Boolean {
        return false
    }

    override fun setDefaultBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentMsg2Binding {
        // Inflates with the fragment's own layoutInflater rather than the passed one, without
        // attaching to the container.
        return FragmentMsg2Binding.inflate(layoutInflater)
    }
}
