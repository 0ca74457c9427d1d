/*
 * Shows StreamerMediaBean items in RecyclerView rows, using Glide to load each item's aliWorksUrl
 * into an ImageFilterView. The lock overlay is hidden on every bind. A tap on a row passes its
 * bean and bound position to onItemClick, which callers set after construction and which is
 * ignored while null.
 */
package com.pritarix.meet.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.pritarix.meet.R
import com.pritarix.meet.bean.StreamerMediaBean

class DetailVideoPhotoAdapter(private val dataList:List<StreamerMediaBean>) : RecyclerView.Adapter<DetailVideoPhotoAdapter.PhotoHolder>() {

    var onItemClick:((bean:StreamerMediaBean, position:Int)->Unit)?=null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoHolder {
        val v=LayoutInflater.from(parent.context).inflate(R.layout.activity_detail2_item_photo,parent,false)
        return PhotoHolder(v)
    }

    override fun onBindViewHolder(holder: PhotoHolder, position: Int) {
        // The bean is read at holder.adapterPosition, while the click callback below reports the
        // position argument; during a normal bind the two are equal.
        val bean=dataList[holder.adapterPosition]
        // Hidden on each bind, so a recycled row never keeps the lock overlay.
        holder.lockGroup.visibility=View.GONE
        // The tag is an Int row index and is replaced on each rebind.
        holder.image.tag=holder.adapterPosition
        Glide
            .with(holder.itemView)
            .load(bean.aliWorksUrl)
            .into(holder.image)
        holder.itemView.setOnClickListener {
            onItemClick?.invoke(bean, position)
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    inner class PhotoHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! throws while the holder is created if the inflated layout lacks one of these view
         * ids.
         */
        val image: ImageFilterView =itemView.findViewById<ImageFilterView>(R.id.img)!!
        val lockGroup: Group =itemView.findViewById<Group>(R.id.lock_group)!!
        val unlockText: TextView =itemView.findViewById<TextView>(R.id.tv_photo_price)!!
    }
}
