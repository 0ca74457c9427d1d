/*
 * Turns a list of instant-messaging messages into text rows. Gift messages and all other messages
 * each get their own row layout: getItemViewType picks the type and onCreateViewHolder inflates
 * the matching layout. Text from other users goes through an asynchronous translation, and the
 * result is cached in the message's extra field. Gift rows wait for a 30dp bitmap of the gift
 * cover, which is placed inline in the text. Both asynchronous paths write to the row only if the
 * holder still shows the same message, so recycled rows don't get stale text.
 */
package com.pritarix.meet.adapter

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableString
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.pritarix.lib.utils.DensityUtil
import com.pritarix.lib.utils.Google
import com.pritarix.lib.utils.ScreenCompatUtil
import com.pritarix.lib.utils.TranslateResult
import com.pritarix.meet.R
import com.pritarix.meet.msgtype.GiftMessageContent
import io.rong.imlib.model.Message
import io.rong.message.TextMessage

/**
 * datas is read by position and is not copied here, so changes to it must be reported to the
 * adapter. imID is compared with each sender's user id to pick out the local user's own messages.
 */
class VideoMessageAdapter(private val datas: List<Message>, private val imID: String) :
    RecyclerView.Adapter<VideoMessageAdapter.ViewHolder>() {


    class ItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // Every row gets an 8dp gap below it and no other offsets. This set call replaces
            // whatever the super call wrote into outRect.
            outRect.set(0, 0, 0, ScreenCompatUtil.dp2px(parent.context, 8f))
        }
    }


    /**
     * Type 1 marks gift messages and type 0 marks everything else. onCreateViewHolder treats any
     * non-zero type as a gift row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (datas[position]?.content is GiftMessageContent) {
            1
        } else {
            0
        }
    }

    /**
     * 返回初始化的 ViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return if (viewType == 0) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_message_text, parent, false)
            ViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_message_gift, parent, false)
            ViewHolder(view)
        }

    }

    /**
     * 将创建的 View 和 数据绑定
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.context.let { context ->

            val message: Message? = datas?.get(position)
            val content = message?.content
            val userInfo = content?.userInfo
            val color =
                if (message?.targetId?.contains("streamer_", false)!!) Color.parseColor("#ffb701da") else Color.parseColor(
                    "#ffffffff"
                )
            if (content is TextMessage) {

                // The local user's own messages are shown white and as typed, with no name prefix
                // and no translation. Other senders' messages get a name prefix and are
                // translated.
                if (userInfo?.userId.equals(imID)) {
                    holder.tvContent.setTextColor(Color.WHITE)
                    holder.tvContent.text = "${content?.content}"
                } else {
                    holder.tvContent.setTextColor(Color.parseColor("#ffb701da"))
                    content?.extra?.apply {
                        // A non-empty extra holds the translation from an earlier bind, so it is
                        // shown directly. Because apply is inline, this return leaves
                        // onBindViewHolder and skips translating again.
                        if (isNotEmpty()) {
                            holder.tvContent.text =
                                "${userInfo?.name}:${content?.extra}"
                            return
                        }
                    }

                    // The result comes through a callback, so text is set via post on the view's
                    // thread, and only while the holder still shows this message; a successful
                    // result is stored in extra for later binds.
                    Google.translate(content?.content, context, object : TranslateResult {
                        override fun result(success: Boolean?, resultMsg: String?) {
                            if (success == true) {
                                holder.tvContent.post {
                                    // A recycled holder reports another position, and a detached
                                    // one reports NO_POSITION. For NO_POSITION getOrNull yields
                                    // null, so the identity check fails and the late result is
                                    // dropped.
                                    if (datas.getOrNull(holder.bindingAdapterPosition) === message)
                                        holder.tvContent.text =
                                            "${userInfo?.name}:${resultMsg}"
                                    content?.extra = resultMsg
                                }
                            } else {

                                // If translation fails, the row falls back to the sender name
                                // followed by the original text.
                                holder.tvContent.post {
                                    if (datas.getOrNull(holder.bindingAdapterPosition) === message)
                                        holder.tvContent.text =
                                            "${userInfo?.name}:${content?.content}"
                                }

                            }
                        }
                    })


                }
            } else if (content is GiftMessageContent) {
                // A recycled row shows nothing until the load below brings this gift's text.
                holder.tvContent.text = ""
                // The cover is decoded at 30x30dp and handled only in the listener. submit()
                // starts the load without binding it to any view.
                Glide.with(context)
                    .asBitmap()
                    .load(content?.cover)
                    .override(
                        DensityUtil.dip2px(context, 30f),
                        DensityUtil.dip2px(context, 30f)
                    )
                    .addListener(object : RequestListener<Bitmap> {

                        override fun onResourceReady(
                            resource: Bitmap?,
                            model: Any?,
                            target: com.bumptech.glide.request.target.Target<Bitmap>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            if (resource != null) {

                                val imageSpan = ImageSpan(context, resource, DynamicDrawableSpan.ALIGN_BASELINE)
                                var nameColorSpan = ForegroundColorSpan(Color.WHITE)
                                var nameLength = userInfo?.name?.length!!
                                // Example: name "Ann" and count 2 give "Ann send 2  " of length
                                // 12. The image is drawn in place of the last space at index 11,
                                // and the white name color covers indices 0 to 3.
                                var spanString =
                                    SpannableString("${userInfo.name} send ${content.count}  ")
                                spanString.setSpan(
                                    imageSpan,
                                    spanString.length - 1,
                                    spanString.length,
                                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                                spanString.setSpan(
                                    nameColorSpan,
                                    0,
                                    nameLength,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                // Text is set on the view's thread after a 10ms delay, unless the
                                // holder has been rebound to another message by then.
                                holder.tvContent.postDelayed({
                                    if (datas.getOrNull(holder.bindingAdapterPosition) === message)
                                        holder.tvContent.text =
                                            spanString

                                }, 10)


                            }
                            // Returning true tells Glide the result was handled here, so the
                            // submitted target is not given the bitmap.
                            return true
                        }

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: com.bumptech.glide.request.target.Target<Bitmap>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            // A failed load leaves the row with the empty text set before the load
                            // started.
                            return true
                        }
                    }).submit()
            } else {
                // Any other message kind shows its object name as plain text.
                holder.tvContent.text =
                    message?.objectName
            }

        }
    }

    // 获取数据的数量
    override fun getItemCount(): Int {
        return datas.size
    }

    /**
     * Both row layouts must contain a TextView with id tv_content, because every binding branch
     * writes to it.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvContent: TextView

        init {
            tvContent = itemView.findViewById(R.id.tv_content)
        }
    }


}
