/*
 * Lists followed users from FollowBean entries, showing avatar, name and country in item_follow
 * rows. The two setters store callbacks for unfollowing and for opening a user. Both callbacks
 * receive the bean's id, not its position, so the caller decides how to find or remove the entry.
 * A callback that was never set makes its tap a no-op.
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
import com.pritarix.meet.bean.FollowBean

class FollowingAdapter(private val dataList: MutableList<FollowBean>) : RecyclerView.Adapter<FollowingAdapter.ViewHolder>() {

    private var onUnfollowClick: ((Long)->Unit)? = null
    private var onItemClick: ((Long)->Unit)? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_follow, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The bean is captured here, so the click handlers below report the id of the user bound
        // to this row at bind time.
        val bean = dataList[holder.adapterPosition]
        holder.run {
            Glide.with(holder.itemView)
                .load(bean.profilePhoto)
                .placeholder(R.drawable.place_me_head)
                .into(head)
            name.text = bean.name
            // The view held as age shows the country string.
            age.text = bean.country
            // Unfollow fires from the tv_follow text view.
            unfollow.setOnClickListener {
                onUnfollowClick?.invoke(bean.id)
            }
            // Only the avatar opens the user; taps elsewhere on the row are not handled.
            head.setOnClickListener {
                onItemClick?.invoke(bean.id)
            }
        }
    }

    override fun getItemCount() = dataList.size

    fun setOnUnfollowClickListener(listener: (Long)->Unit) {
        onUnfollowClick = listener
    }

    fun setOnItemClickListener(listener: (Long)->Unit) {
        onItemClick = listener
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val head = itemView.findViewById<ImageView>(R.id.iv_avatar)!!
        val name = itemView.findViewById<TextView>(R.id.tv_name)!!
        val age = itemView.findViewById<TextView>(R.id.tv_age)!!
        val unfollow = itemView.findViewById<TextView>(R.id.tv_follow)!!
    }
}
