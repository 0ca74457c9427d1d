/*
 * Binds a chat conversation's Message list into a RecyclerView. The local user's messages get a
 * right-hand layout, and messages whose sender id contains "streamer" get a left-hand layout.
 * onBindViewHolder first resets a recycled row's shared views, then branches on the content type
 * to fill a text, picture, video, gift or call row, then loads the avatar and calls
 * setMessageTime. A video's locked state comes from the JSON in its user extra, which
 * isUnLockWorkInfo checks against the workResponses list. Taps on still-locked videos go to
 * onItemLockImage, and finished translations are written back into the TextMessage extra so later
 * binds reuse them.
 */
package com.pritarix.meet.adapter

import android.graphics.Bitmap
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.gson.Gson
import com.pritarix.lib.utils.DensityUtil
import com.pritarix.lib.utils.Google
import com.pritarix.lib.utils.TranslateResult
import com.pritarix.meet.R
import com.pritarix.meet.VideoTalkMessageContent
import com.pritarix.meet.activity.DetailActivity
import com.pritarix.meet.bean.MediaLockBean
import com.pritarix.meet.bean.MsgMediaBean
import com.pritarix.meet.msgtype.GiftMessageContent
import com.pritarix.meet.msgtype.VideoMessageContent
import io.rong.imlib.model.Message
import io.rong.message.ImageMessage
import io.rong.message.TextMessage
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import java.text.SimpleDateFormat
import java.util.Date

/**
 * datas is read by index on every bind, and setMessageTime also reads the following item, so the
 * list must match the size and order the adapter was last notified of.
 */
class MessageAdapter(
    private val datas: List<Message?>,
    workResponses: List<MediaLockBean>,
) : RecyclerView.Adapter<MessageAdapter.ViewHolder>() {

    /**
     * Looked up by id in isUnLockWorkInfo whenever a video row is bound or its picture is tapped.
     */
    private val workResponseDatas: List<MediaLockBean> = workResponses

    /**
     * Receives the parsed media bean when a still-locked video picture is tapped; while it is
     * null, such taps do nothing.
     */
    var onItemLockImage: ((MsgMediaBean) -> Unit)? = null

    /**
     * Fields typed nullable are reached with ?. so a layout may leave them out; the others are
     * used directly.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvMsg = itemView.findViewById<TextView>(R.id.tv_text)
        val tvTime = itemView.findViewById<TextView>(R.id.tv_time)
        val ivAvatar: ImageFilterView? = itemView.findViewById(R.id.iv_avatar)
        val ivTranslate = itemView.findViewById<ImageView>(R.id.iv_translate)
        val ivPicture = itemView.findViewById<ImageView>(R.id.iv_picture)
        val groupText: Group? = itemView.findViewById(R.id.group_text)
        val tvCoins: TextView? = itemView.findViewById(R.id.tv_coins)
        val tvPrivate: TextView? = itemView.findViewById(R.id.tv_private)
        val groupPicture: Group? = itemView.findViewById(R.id.group_picture)
        val groupLock = itemView.findViewById<Group>(R.id.group_lock)
        val ivGift = itemView.findViewById<ImageView>(R.id.iv_gift)
    }

    /**
     * viewType comes from getItemViewType: 0 (local sender) inflates item_msg_right, and any other
     * value inflates item_msg_left.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder: ViewHolder
        if (viewType == 0) {
            holder = ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_msg_right, parent, false)
            )
        } else {
            holder = ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_msg_left, parent, false)
            )
        }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val context = holder.itemView.context
        val message = datas[position]
        val content = message?.content
        // Rows are recycled, so both groups and the gift image start hidden and each content
        // branch shows only what it needs.
        holder.groupText?.visibility = View.GONE
        holder.groupPicture?.visibility = View.GONE
        holder.ivGift?.visibility = View.GONE
        // On local rows (type 0) a text message only sets tvMsg; groupText and the translate flow
        // belong to streamer rows.
        if (content is TextMessage) {
            holder.tvMsg.text = content.content
            if(getItemViewType(position) != 0) {
                holder.groupText?.visibility = View.VISIBLE
                // A non-empty extra holds an earlier translation, which is shown under the
                // original text with the translate icon hidden.
                if(content.extra != null && content.extra.isNotEmpty()) {
                    holder.tvMsg.text = "${content.content}\n${content.extra}"
                    holder.ivTranslate.visibility = View.GONE

                }else {
                    holder.tvMsg.text = content.content
                    holder.ivTranslate.visibility = View.VISIBLE
                }
                // Only success == true changes anything, so a failure or a null flag leaves the
                // row as it is; the view changes are posted to tvMsg to run on the UI thread.
                holder.ivTranslate.setOnClickListener {
                    Google.translate(content.content, context, object : TranslateResult {
                        override fun result(success: Boolean?, resultMsg: String?) {
                            if (success == true) {
                                holder.tvMsg.post {
                                    // Stored before the position check, so the translation is kept
                                    // even when this holder now shows another message, and the
                                    // branch above displays it on the next bind.
                                    content.extra = resultMsg
                                    // A holder since rebound to another message keeps that one.
                                    if (datas.getOrNull(holder.bindingAdapterPosition) === message) {
                                        holder.tvMsg.text = "${content.content}\n${resultMsg}"
                                        holder.ivTranslate.visibility = View.GONE
                                    }
                                }
                            }
                        }
                    })
                }
            } else {
                holder.ivGift?.visibility = View.GONE
                holder.tvMsg.visibility = View.VISIBLE
            }
        } else if (content is ImageMessage) {
            val imageMessage: ImageMessage = content
            // Picture rows without userInfo, and any picture from the local side, show nothing,
            // because groupPicture was hidden in the reset above.
            if (imageMessage.userInfo != null) {
                if(getItemViewType(position) != 0) {
                    holder.groupPicture?.visibility = View.VISIBLE
                    holder.groupLock.setVisibility(View.GONE)
                    // A row recycled from a locked video must not offer that video's unlock.
                    holder.ivPicture.setOnClickListener(null)

                    // Rounds every corner except the top-left by 15dp, converted to pixels for the
                    // current screen.
                    var transformation = MultiTransformation<Bitmap>(
                        RoundedCornersTransformation(
                            DensityUtil.dip2px(context, 15f),
                            0,
                            RoundedCornersTransformation.CornerType.OTHER_TOP_LEFT
                        )
                    )
                    // The remote URI is preferred over the local one; when both are null, no image
                    // load is started.
                    if (imageMessage.remoteUri != null) {
                        Glide.with(context).load(imageMessage.remoteUri.toString())
                            .apply(
                                RequestOptions.bitmapTransform(transformation)
                                    .override(Target.SIZE_ORIGINAL)
                            )
                            .into(holder.ivPicture)
                    } else if (imageMessage.localUri != null) {
                        Glide.with(context).load(imageMessage.localUri.toString())
                            .apply(
                                RequestOptions.bitmapTransform(transformation)
                                    .override(Target.SIZE_ORIGINAL)
                            )
                            .into(holder.ivPicture)
                    }
                }
            }
        } else if (content is VideoMessageContent) {
            val videoMessage: VideoMessageContent = content
            if (videoMessage.userInfo != null) {
                if(getItemViewType(position) != 0) {
                    holder.groupPicture?.visibility = View.VISIBLE
                    val extraInfo = videoMessage.userInfo.extra
                    // The sender's user extra is read as MsgMediaBean JSON; a null extra gives a
                    // null bean, which isUnLockWorkInfo treats as unlocked.
                    val mediaBean = Gson().fromJson<MsgMediaBean>(
                        extraInfo,
                        MsgMediaBean::class.java
                    )
                    // Example: bean id 7 with isPrivate 1 and a work response id 7 with isPrivate
                    // 1 shows the lock overlay; if that response has isPrivate 0, or no response
                    // has id 7, the overlay stays hidden.
                    holder.groupLock.setVisibility(if (isUnLockWorkInfo(mediaBean)) View.GONE else View.VISIBLE)
                    // The lock is checked again at tap time rather than reusing the state computed
                    // for the overlay.
                    holder.ivPicture.setOnClickListener {
                        if (!isUnLockWorkInfo(mediaBean)) onItemLockImage?.invoke(mediaBean)
                    }

                    var transformation = MultiTransformation<Bitmap>(
                        RoundedCornersTransformation(
                            DensityUtil.dip2px(context, 15f),
                            0,
                            RoundedCornersTransformation.CornerType.OTHER_TOP_LEFT
                        )
                    )
                    Glide.with(context).load(videoMessage.coverUrl)
                        .apply(
                            RequestOptions.bitmapTransform(transformation)
                                .override(Target.SIZE_ORIGINAL)
                        ).into(holder.ivPicture)
                }
            }
        } else if (content is GiftMessageContent) {
            // Gift rows show only the cover image; groupText stays hidden from the reset above.
            holder.tvMsg.visibility = View.GONE
            holder.ivGift.visibility = View.VISIBLE
            Glide.with(context).load(content.cover).into(holder.ivGift)
        }else if(content is VideoTalkMessageContent) {
            // Call records show a fixed string and never offer translation.
            holder.groupText?.visibility = View.VISIBLE
            holder.tvMsg.visibility = View.VISIBLE
            holder.tvMsg.setText(R.string.video_talk)
            holder.ivTranslate?.visibility = View.GONE
        } else {
            // Any other content type falls back to showing the message's objectName as its text.
            holder.groupText?.visibility = View.VISIBLE
            holder.tvMsg.text = message?.objectName
            holder.tvMsg.visibility = View.VISIBLE
        }
        // The avatar picture and the profile target both come from the content's userInfo, not
        // from the message itself.
        var userInfo = message?.content?.userInfo
        Log.i("messageAdapter", "useinfo.hader=${userInfo?.portraitUri}")
        if (holder.ivAvatar != null) {
            Glide.with(holder.ivAvatar)
                .load("${userInfo?.portraitUri}")
                .into(holder.ivAvatar)
            // Only streamer rows open a profile: a userId such as "streamer_123" becomes 123L for
            // DetailActivity, and a missing id or non-numeric remainder throws inside the try and
            // is only printed.
            holder.ivAvatar.setOnClickListener {
                //主播消息且用户信息存在时才跳转详情页
                if(getItemViewType(position) == 1) {
                    userInfo?.run {
                        try {
                            DetailActivity.start(
                                holder.ivPicture.context,
                                this.userId?.replace("streamer_", "")?.toLong()!!
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }

        setMessageTime(holder, position)
    }

    /**
     * A row shows its time unless the next message falls in the same minute. Example: messages
     * sent at 10:05:10 and 10:05:50 show "10:05" only on the second one, and the last item always
     * shows its time.
     */
    fun setMessageTime(holder: ViewHolder, position: Int) {
        val message = datas[position]
        if (position + 1< datas.size) {
            // sentTime is forced non-null here, so a null message at this position or the next one
            // throws.
            val time = getTime(message?.sentTime!!)
            val nextMessage = datas[position + 1]
            val nextTime = getTime(nextMessage?.sentTime!!)
            if (time.equals(nextTime)) {
                holder.tvTime.visibility = View.GONE
            } else {
                holder.tvTime.visibility = View.VISIBLE
            }
        } else {
            holder.tvTime.visibility = View.VISIBLE
        }
        holder.tvTime.text = getTime(message?.sentTime!!)
    }

    /**
     * Formats to minute precision using the device's default time zone and locale, so two messages
     * compare equal in setMessageTime when they share a minute.
     */
    private fun getTime(time: Long): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val date = Date(time)
        return sdf.format(date)
    }

    /**
     * Type 1 marks any sender id containing "streamer"; a null message at this position throws.
     */
    override fun getItemViewType(position: Int): Int {
        val message = datas[position]!!
        return if (message.senderUserId.contains("streamer")) {
            1
        } else {
            0
        }
    }

    /**
     * Defaults to unlocked. Only a bean marked isPrivate 1 whose id matches a work response can be
     * locked, and the first match decides: unlocked when its isPrivate is 0, locked otherwise.
     */
    fun isUnLockWorkInfo(workInfoBean: MsgMediaBean?): Boolean {
        var unlocked = true
        if (workInfoBean != null && workInfoBean.isPrivate == 1) {
            for (workResponseData in workResponseDatas) {
                if (workInfoBean.id == workResponseData.id) {
                    unlocked = workResponseData.isPrivate == 0
                    break
                }
            }
        }
        return unlocked
    }

    override fun getItemCount(): Int {
        return datas.size
    }

}
