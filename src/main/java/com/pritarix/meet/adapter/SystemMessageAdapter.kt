/*
 * Lists chat messages as system notices. TextMessage content is shown as its text, and any other
 * content as the message's objectName. setMessageTime formats each sentTime to the minute and
 * hides a row's time when the next row formats to the same minute. As a result, only the last row
 * of each same-minute run shows the time, and the final row always does.
 */
package com.pritarix.meet.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pritarix.meet.R

import io.rong.imlib.model.Message
import io.rong.message.TextMessage

import java.text.SimpleDateFormat
import java.util.Date

/**
 * Elements may be null in the type, but setMessageTime forces sentTime non-null, so it throws for
 * a null element at this position or the next.
 */
class SystemMessageAdapter(private val datas: List<Message?>) : RecyclerView.Adapter<SystemMessageAdapter.ViewHolder>() {
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvMsg: TextView = itemView.findViewById(R.id.tv_text)
        val tvTime: TextView = itemView.findViewById(R.id.tv_time)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_system_msg_detail2, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val message = datas[position]
        val messageContent = message?.content
        holder.tvMsg.visibility = View.GONE
        if (messageContent is TextMessage) {
            holder.tvMsg.text = messageContent.content
            holder.tvMsg.visibility = View.VISIBLE
        } else {
            // Content that is not a TextMessage is not rendered; its objectName string is shown in
            // its place.
            holder.tvMsg.text = message?.objectName
            holder.tvMsg.visibility = View.VISIBLE
        }
        setMessageTime(holder, position)
    }

    fun setMessageTime(holder: ViewHolder, position: Int) {
        val message = datas[position]
        //判断是否显示时间
        val nextPosition = position + 1
        if (nextPosition < datas.size) {
            // The formatted strings are compared, not raw times. Messages at 10:05:02 and 10:05:58
            // match and the first hides its time, while 10:05:59 and 10:06:00, one second apart,
            // both show theirs.
            val time = getTime(message?.sentTime!!)
            val nextTime = getTime(datas[nextPosition]!!.sentTime)
            if (time == nextTime) {
                //如果与下个时间相同，则不显示时间
                holder.tvTime.visibility = View.GONE
            } else {
                //如果与下个时间不同，则显示时间
                holder.tvTime.visibility = View.VISIBLE
            }
        } else {
            //最后一个，则直接显示时间
            holder.tvTime.visibility = View.VISIBLE
        }
        // The text is set even when the time is hidden.
        holder.tvTime.text = getTime(message?.sentTime!!)
    }

    /**
     * 时间转化
     *
     */
    private fun getTime(time: Long): String {
        // A new formatter is built on every call and uses the device's default locale and time
        // zone.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
        return dateFormat.format(Date(time))
    }

    override fun getItemCount(): Int {
        return datas.size
    }
}
