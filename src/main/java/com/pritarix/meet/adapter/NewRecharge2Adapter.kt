/*
 * Lists recharge price options for a dialog and tracks one selected option. Each bind resets the
 * row to its plain look, then either marks it as a new-user offer (activity == 1) or labels the
 * discount of real against coins. It then highlights the row equal to selectPrice and formats the
 * coins and price. A tap stores the option, rebinds every row so the highlight moves, then passes
 * the option to the listener.
 */
package com.pritarix.meet.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pritarix.meet.R
import com.pritarix.meet.bean.PriceBean

class NewRecharge2Adapter(data: List<PriceBean>) :
    RecyclerView.Adapter<NewRecharge2Adapter.ViewHolder>() {

    private val dataList: List<PriceBean> = data

    /**
     * Called after the selection has already moved, so the listener sees selectPrice equal to the
     * bean it receives.
     */
    private var onItemClick: ((bean: PriceBean) -> Unit)? = null

    /**
     * Compared with == against each bean while binding; null highlights no row.
     */
    var selectPrice: PriceBean? = null

    fun setOnItemClickListener(listener: (bean: PriceBean) -> Unit) {
        onItemClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.dialog_recharge2_item, parent, false)
        )
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = dataList[holder.adapterPosition]

        // Recycled rows start with a hidden discount label and the plain background; only
        // activity == 1 switches to the first-buy look.
        holder.label.visibility = View.INVISIBLE
        holder.label.setBackgroundResource(R.drawable.bg_item_zhekou)
        holder.viewBg.setBackgroundResource(R.drawable.bg_dialog_recharge_item)

        if (data.activity == 1) {
            holder.label.text = "New User Only"
            holder.label.visibility = View.VISIBLE
            holder.label.setBackgroundResource(R.drawable.bg_item_only_user)
            holder.viewBg.setBackgroundResource(R.drawable.bg_dialog_first_buy)
        }else {
            // Example: real 80 and coins 100 give (1 - 0.8) * 100 = 20, shown as "20% OFF"; real
            // at or above coins gives 0 or less, and the label stays hidden.
            val percentage = (1f - (data.real.toFloat() / data.coins)) * 100

            val builder = SpannableStringBuilder("${percentage.toInt()}%")
            // Only the number and % sign are white; " OFF" is appended after the exclusive span
            // and does not take its colour.
            builder.setSpan(
                ForegroundColorSpan(Color.WHITE),
                0,
                builder.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            builder.append(" OFF")
            holder.label.text = builder
            if (percentage<=0) {
                holder.label.visibility = View.INVISIBLE
            } else {
                holder.label.visibility = View.VISIBLE
            }
        }


        if (data == selectPrice) {
            holder.cl.setBackgroundResource(R.drawable.bg_dialog_recharge_item_edge)
        } else {
            holder.cl.background = null
        }

        // Example: real 100 and free 20 shows "100+20"; free 0 or less shows "100".
        holder.coins.text = if (data.free > 0) {
            "${data.real}+${data.free}"
        } else {
            "${data.real}"
        }

        holder.price.text = "$${data.price}"
        holder.itemView.setOnClickListener {
            selectPrice = data
            // A full rebind clears the old row's edge and draws it on the new selection.
            notifyDataSetChanged()
            onItemClick?.invoke(data)
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val coins = itemView.findViewById<TextView>(R.id.tv_coins)!!
        val price = itemView.findViewById<TextView>(R.id.tv_money)!!
        val label = itemView.findViewById<TextView>(R.id.tv_tip)!!
        val cl = itemView.findViewById<ViewGroup>(R.id.cl)!!
        val viewBg = itemView.findViewById<View>(R.id.view_bg)!!
    }
}
