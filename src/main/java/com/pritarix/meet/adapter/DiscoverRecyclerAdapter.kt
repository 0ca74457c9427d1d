/*
 * Binds a list of StreamerListBean entries, one fragment_discover_item card per entry.
 * onCreateViewHolder inflates the card and caches its views in ViewHolder. onBindViewHolder fills
 * those views from the bean at the holder's adapter position. Taps on the card or on its call icon
 * go to the listener set through setOnItemClickListener, as a position plus a Behavior value;
 * while no listener is set, taps do nothing.
 */
package com.pritarix.meet.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.pritarix.meet.EmojiUtil
import com.pritarix.meet.R
import com.pritarix.meet.bean.StreamerListBean
import com.pritarix.meet.entity.UserStatus

class DiscoverRecyclerAdapter(private val dataList: List<StreamerListBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var spanCount = 2
    /**
     * Nullable so that cards can be bound before a listener exists. Each tap reads this field at
     * click time, so a listener set later still gets taps on cards that are already bound.
     */
    private var onItemClick: RecyclerItemClickListener? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.fragment_discover_item, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getItemViewType is not overridden, so RecyclerView reports type 0 for every row and this
        // branch runs for each item.
        when(holder.itemViewType) {
            0 -> {
              val bean = dataList[holder.adapterPosition]
                (holder as ViewHolder).run {
                    // The handler reads adapterPosition when tapped rather than the position
                    // passed to this bind, so the index it reports follows any moves made since
                    // binding.
                    this.itemView.setOnClickListener {
                        onItemClick?.onItemChildClickListener (adapterPosition, Behavior.DETAIL)
                    }
                    // For age 23 this yields "23," followed by whatever EmojiUtil.getEmoji returns
                    // for the country.
                    age.text = bean.age.toString() + "," + EmojiUtil.getEmoji(bean.country)
                    // Status 1 is green, 2 is red, anything else is gray
                    val statusDrawableId = when (bean.status) {
                        UserStatus.ONLINE -> R.drawable.ic_discover_green
                        UserStatus.OFFLINE_V1, UserStatus.OFFLINE_V2 -> R.drawable.ic_discover_gray
                        UserStatus.BUSY -> R.drawable.ic_discover_red
                        else -> R.drawable.ic_discover_gray
                    }
                    // Uses the same status cases as the dot above, applied to the video-call icon,
                    // so both icons always show the same colour.
                    var callDrawableId = when (bean.status) {
                        UserStatus.ONLINE -> R.drawable.img_detail_video_green
                        UserStatus.OFFLINE_V1, UserStatus.OFFLINE_V2 -> R.drawable.img_detail_video_gray
                        UserStatus.BUSY -> R.drawable.img_detail_video_red
                        else -> R.drawable.img_detail_video_gray
                    }
                    callStatus.setOnClickListener {
                        onItemClick?.onItemChildClickListener (adapterPosition, Behavior.VIDEO)
                    }
                    status.setImageResource(statusDrawableId)
                    callStatus.setImageResource(callDrawableId)
                    // Shows a placeholder until the profile photo arrives, then cross-fades over
                    // 100 ms and centre-crops the photo to fill the image view.
                    Glide.with(holder.itemView)
                        .load(bean.profilePhoto)
                        .placeholder(R.drawable.place_discover)
                        .transition(DrawableTransitionOptions().crossFade(100))
                        .centerCrop()
                        .into(img)
                    name.text = bean.name
                }
            }
        }
    }

    override fun getItemCount() = dataList.size

    fun setOnItemClickListener(listener: RecyclerItemClickListener) {
        onItemClick = listener
    }

    /**
     * Each view is looked up once per inflated card. The !! makes a missing id fail when the
     * holder is created rather than later during a bind.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name = itemView.findViewById<TextView>(R.id.tv_name)!!
        val status = itemView.findViewById<ImageView>(R.id.iv_status)!!
        val img = itemView.findViewById<ImageView>(R.id.iv_photo)!!
        val age = itemView.findViewById<TextView>(R.id.tv_age)!!
        val callStatus = itemView.findViewById<ImageView>(R.id.iv_call_status)!!
    }
}
