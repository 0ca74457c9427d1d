/*
 * Displays a mixed list of recharge, call and gift records in one row layout with four text
 * fields, whose meaning depends on the class of each record. onBindViewHolder checks each
 * element's runtime class and fills the fields for that class. Coins get a plus sign for recharges
 * and a minus sign for calls and gifts. The type property only selects the layout in
 * onCreateViewHolder, and both of its branches inflate the same layout.
 */
package com.pritarix.meet.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pritarix.lib.utils.TimeUtil
import com.pritarix.meet.R
import com.pritarix.meet.bean.CallRecordBean
import com.pritarix.meet.bean.GiftRecordBean
import com.pritarix.meet.bean.RechargeRecordBean

/**
 * Elements are typed Any. An element that is none of the three record classes leaves the row
 * showing whatever text it held before.
 */
class RecordAdapter(private val dataList: List<Any>, var type: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class RecordHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv1: TextView = itemView.findViewById(R.id.tv_1)
        val tv2: TextView = itemView.findViewById(R.id.tv_2)
        val tv3: TextView = itemView.findViewById(R.id.tv_3)
        val iv3: ImageView = itemView.findViewById(R.id.iv)
        val tv4: TextView = itemView.findViewById(R.id.tv_4)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (type) {
            4 -> RecordHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_record_1, parent, false)
            )
            else -> RecordHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_record_1, parent, false)
            )
        }
    }

    override fun getItemCount() = dataList.size

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = dataList[holder.adapterPosition]
        // The cast holds because onCreateViewHolder only ever returns RecordHolder.
        holder as RecordHolder

        if (data is RechargeRecordBean) {
            // For a recharge, tv2 holds the amount and tv3 a fixed payment label.
            holder.tv1.text = "+${data.coins}"
            holder.tv2.text = "${data.amount}"
            holder.tv3.text = "Google Pay"
            holder.tv4.text = data.time
        } else if (data is CallRecordBean) {
            // For a call, tv3 shows the duration passed through TimeUtil.secondFormat.
            holder.tv1.text = "-${data.coins}"
            holder.tv2.text = data.streamerName
            holder.tv3.text = TimeUtil.secondFormat(data.duration)
            holder.tv4.text = data.time
        } else if (data is GiftRecordBean) {
            // For a gift, tv3 shows the gift field in place of a duration.
            holder.tv1.text = "-${data.coins}"
            holder.tv2.text = data.streamerName
            holder.tv3.text = data.gift
            holder.tv4.text = data.time
        }
    }
}
