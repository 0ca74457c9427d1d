/*
 * Renders a ranked list of streamers with avatar, position number, name and addCoins value, using
 * a separate layout for the first three rows. getItemViewType returns 1 for positions 0 to 2 and 2
 * for the rest, and onCreateViewHolder picks the layout from that type, so the two methods must be
 * changed together. Tapping a row opens DetailActivity for that row's streamerId.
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
import com.pritarix.meet.activity.DetailActivity
import com.pritarix.meet.bean.MsgRankBean

class RankAdapter(private val datas: List<MsgRankBean>) : RecyclerView.Adapter<RankAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivPicture: ImageView = itemView.findViewById(R.id.iv_avatar)
        val tvRank: TextView = itemView.findViewById(R.id.tv_rank)
        val tvName: TextView = itemView.findViewById(R.id.tv_name)
        val tvHot: TextView = itemView.findViewById(R.id.tv_hot)
        val bg: View = itemView.findViewById(R.id.bg)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            1 -> ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.fragment_rank_item1, parent, false)
            )
            else -> ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.fragment_rank_item2, parent, false)
            )
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Inside apply, imgUrl, streamerId, streamerName and addCoins resolve to the bean at this
        // position.
        datas[position].apply {
            // The placeholder shows until the avatar loads.
            Glide.with(holder.ivPicture)
                .load(imgUrl)
                .placeholder(R.drawable.place_me_head)
                .into(holder.ivPicture)
            // The rank is one-based and comes only from list order, so the list must already be
            // sorted when it is passed in.
            holder.tvRank.text = "${position + 1}"
            holder.itemView.setOnClickListener {
                // streamerId is forced non-null when the tap happens, so a null id throws then,
                // not at bind time.
                holder.itemView.context.let { context ->
                    DetailActivity.start(context, streamerId!!)
                }
            }
            holder.tvName.text = streamerName
            // No reset branch is needed here. Holders are recycled only within their view type, so
            // a type-1 holder only ever shows positions 0 to 2, and each of those sets its own
            // background.
            when (position) {
                0 -> {
                    holder.bg.setBackgroundResource(R.drawable.bg_rank_1)
                }
                1 -> {
                    holder.bg.setBackgroundResource(R.drawable.bg_rank_2)
                }
                2 -> {
                    holder.bg.setBackgroundResource(R.drawable.bg_rank_3)
                }
            }
            holder.tvHot.text = "$addCoins"
        }
    }

    override fun getItemCount() = datas.size

    /**
     * Positions 0, 1 and 2 share type 1 (top-three layout); every later position is type 2.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0, 1, 2 -> {
                1
            }
            else -> {
                2
            }
        }
    }
}
