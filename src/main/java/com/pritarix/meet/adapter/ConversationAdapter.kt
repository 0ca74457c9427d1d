/*
 * Binds chat conversations to RecyclerView rows, with one layout for SYSTEM conversations and
 * another for all others. Each bind fills the unread badge, the send time of the latest message
 * and a preview text chosen by that message's type. System rows then get a click that opens their
 * detail screen. Other rows look up a StreamerStatusBean whose id matches the conversation's
 * target id to fill name, avatar and status icon and to wire their clicks. getItemViewType picks
 * the layout and is called again during binding to choose between these two paths.
 */
package com.pritarix.meet.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.pritarix.meet.R
import com.pritarix.meet.VideoTalkMessageContent
import com.pritarix.meet.activity.MessageDetailActivity
import com.pritarix.meet.activity.SystemMessageDetailActivity
import com.pritarix.meet.bean.StreamerStatusBean
import com.pritarix.meet.entity.UserStatus
import com.pritarix.meet.msgtype.GiftMessageContent
import com.pritarix.meet.msgtype.VideoMessageContent

import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.message.HQVoiceMessage
import io.rong.message.ImageMessage
import io.rong.message.TextMessage

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ConversationAdapter(private val datas: List<Conversation?>, userInfoDatas: List<StreamerStatusBean>) :
    RecyclerView.Adapter<ConversationAdapter.ViewHolder>() {

    /**
     * Scanned from start to end by setUserInfo on every bind of a non-system row.
     */
    private val userInfoData: List<StreamerStatusBean> = userInfoDatas

    /**
     * Receives the bean of the row whose status icon was tapped; while it is null those taps do
     * nothing.
     */
    var onItemClickListener:((StreamerStatusBean)->Unit)?=null

    /**
     * viewType 0 comes from getItemViewType for SYSTEM conversations and gets the system layout;
     * any other value gets the regular layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        if (viewType==0){
            val view=LayoutInflater.from(parent.context).inflate(R.layout.item_message_system2,parent,false)
            return ViewHolder(view)
        }
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_message_type2, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null entry throws here, although getItemViewType tolerates null and treats it as
        // non-system.
        val conversation = datas[position]!!
        val unreadMessageCount = conversation.unreadMessageCount
        // Counts above 99 are capped in the text, so 150 shows "99+"; zero or a negative count
        // hides the badge below.
        holder.tvUnread.text = if (unreadMessageCount >99)"99+" else unreadMessageCount.toString()
        if (unreadMessageCount<=0){
            holder.tvUnread.visibility=View.GONE
        }else{
            holder.tvUnread.visibility=View.VISIBLE
        }
        // The send time is looked up by message id from the IM client singleton and then formatted
        // by getTime.
        holder.tvTime.text=getTime(RongIMClient.getInstance().getSendTimeByMessageId(conversation.latestMessageId))
        val messageContent = datas[position]?.latestMessage

        when (messageContent) {
            is TextMessage -> {
                holder.tvMsg.text = messageContent.content
            }
            is ImageMessage -> {
                holder.tvMsg.setText(R.string.photo)
            }
            is HQVoiceMessage -> {
                holder.tvMsg.setText(R.string.voice)
            }
            is VideoMessageContent -> {
                holder.tvMsg.setText(R.string.video)
            }
            is GiftMessageContent -> {
                holder.tvMsg.text = "[${messageContent.name}]"
            }
            is VideoTalkMessageContent -> {
                holder.tvMsg.setText(R.string.video_talk)
            }
            else -> {
                // Unrecognized content falls back to its toString(), and a conversation with no
                // latest message gets null text, which shows blank.
                holder.tvMsg.text=messageContent?.toString()
            }
        }
        // Non-system rows need a non-null targetId, and setUserInfo resets and rewires their
        // clicks; system rows only get the item click set here.
        if (getItemViewType(position)==0){
            holder.itemView.setOnClickListener {
                SystemMessageDetailActivity.start(it.context,conversation.targetId)
            }
        }else{
            val streamerId = conversation.targetId!!
            setUserInfo(holder,streamerId)
        }
    }

    private fun getTime(time:Long):String{
        // Gives the abbreviated month name, a two-digit day and a four-digit year separated by
        // commas, with UK month names and the device's default time zone; a new formatter is built
        // on each call.
        return SimpleDateFormat("MMM,dd,yyyy", Locale.UK).format(Date(time))
    }

    fun setUserInfo(holder: ViewHolder, streamerId: String) {
        // A recycled row drops the previous streamer's data and handlers; without a matching
        // bean it stays blank and does nothing on tap.
        holder.tvName.text = ""
        holder.viewStatus.setImageResource(R.drawable.img_detail_video_gray)
        Glide.with(holder.ivPicture).clear(holder.ivPicture)
        holder.itemView.setOnClickListener(null)
        holder.viewStatus.setOnClickListener(null)
        for (
                streamer in userInfoData) {
            // The targetId must be exactly "streamer_" + id. When several beans match, the last
            // one's data and click handlers stay on the row.
            if (streamerId.removePrefix("streamer_") == streamer.id) {
                holder.tvName.text = streamer.name
                // Only ONLINE and BUSY get their own icons; every other status keeps the gray
                // icon.
                when(streamer.status){
                    UserStatus.ONLINE->{
                        holder.viewStatus.setImageResource(R.drawable.img_detail_video_green)
                    }
                    UserStatus.BUSY->{
                        holder.viewStatus.setImageResource(R.drawable.img_detail_video_red)
                    }
                    else->{
                        holder.viewStatus.setImageResource(R.drawable.img_detail_video_gray)
                    }
                }
                // The default head image shows while the photo loads, and the clear() above stops
                // a recycled row from showing the previous avatar.
                Glide.with(holder.ivPicture)
                    .load(streamer.profilePhoto)
                    .placeholder(R.drawable.img_head_default)
                    .into(holder.ivPicture)
                holder.itemView.setOnClickListener {
                    // The !! on name and profilePhoto throws at tap time, not at bind time, when
                    // either is null.
                    MessageDetailActivity.start(it.context,streamer.id, streamer.name!!, streamer.price,streamer.profilePhoto!!)
                }
                holder.viewStatus.setOnClickListener {
                    onItemClickListener?.invoke(streamer)
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val conversation = datas[position]
        // A null entry counts as non-system here and returns type 1.
        return if (conversation?.conversationType== Conversation.ConversationType.SYSTEM){
            0
        }else{
            1
        }
    }

    override fun getItemCount() = datas.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /** 名字*/
        val tvName: TextView = itemView.findViewById(R.id.tv_name)

        /** 消息内容*/
        val tvMsg: TextView = itemView.findViewById(R.id.tv_text)

        /** 时间*/
        val tvTime: TextView = itemView.findViewById(R.id.tv_time)

        /**
         * 头像
         */
        val ivPicture: ImageView = itemView.findViewById(R.id.iv_avatar)

        /**
         * 在线状态
         */
        val viewStatus: ImageView = itemView.findViewById(R.id.iv_status)

        /** 未读消息数量*/
        val tvUnread: TextView = itemView.findViewById(R.id.tv_msg_num)
    }

}
