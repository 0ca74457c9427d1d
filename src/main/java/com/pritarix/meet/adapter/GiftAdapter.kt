/*
 * Shows GiftBean entries with icon, name and coin price, and keeps track of one selected row.
 * Tapping a row records its position in selectedArray and passes the gift to the listener set by
 * setOnItemSelectedListener. The tap then redraws every row, so each row's selected state matches
 * the array.
 */
package com.pritarix.meet.adapter

import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.pritarix.meet.R
import com.pritarix.meet.bean.GiftBean

class GiftAdapter(private val dataList: List<GiftBean>) : RecyclerView.Adapter<GiftAdapter.ViewHolder>() {
    /**
     * Maps adapter position to a selected flag. The click handler clears the array before adding,
     * so it holds at most one entry.
     */
    private val selectedArray = SparseBooleanArray()

    private var onItemSelected: ((GiftBean)->Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_xhall_gift, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val gift = dataList[holder.adapterPosition]
        holder.run {
            Glide.with(holder.itemView)
                .load(gift.iconUrl)
                .into(img)
            name.text = gift.name
            price.text = gift.coins.toString()
            // Positions missing from the array default to false, so no row shows as selected until
            // the first tap.
            val selected = selectedArray.get(holder.adapterPosition, false)
            holder.itemView.isSelected = selected
            holder.itemView.setOnClickListener {
                // Example: with row 1 selected, tapping row 3 clears row 1 and marks row 3. The
                // full rebind then sets isSelected to false on row 1 and true on row 3.
                selectedArray.clear()
                selectedArray.put(holder.adapterPosition, true)
                onItemSelected?.invoke(gift)
                // A full refresh rebinds the previously selected row too, which is how that row
                // loses its selected state.
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount() = dataList.size

    fun setOnItemSelectedListener(listener: (GiftBean)->Unit) {
        onItemSelected = listener
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val img = itemView.findViewById<ImageView>(R.id.itemGiftImg)!!
        val name = itemView.findViewById<TextView>(R.id.itemGiftName)!!
        val price = itemView.findViewById<TextView>(R.id.itemGiftPrice)!!
    }
}
