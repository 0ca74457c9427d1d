/*
 * Shows price options as recharge cards, each with a coin amount, a price and an optional tag, and
 * passes a tap on a card to one listener set through setOnItemClickListener. Every row uses one
 * layout. onBindViewHolder first resets the tag and card background. It then either marks the
 * option as new-user-only when activity is 1, or shows a percent-off tag worked out from real and
 * coins. The listener is read when the tap happens, so it can be set after rows are bound.
 */
package com.pritarix.meet.adapter

import android.annotation.SuppressLint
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

class NewRechargeAdapter(private val dataList: List<PriceBean>) :
    RecyclerView.Adapter<NewRechargeAdapter.ViewHolder>() {

    /**
     * Shared by all rows and null until setOnItemClickListener is called; while null, taps do
     * nothing.
     */
    private var onItemClick: ((data: PriceBean) -> Unit)? = null

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val label: TextView = itemView.findViewById(R.id.tv_tip)
        val coins: TextView = itemView.findViewById(R.id.tv_coins)
        val price: TextView = itemView.findViewById(R.id.tv_money)
        val clRoot: View = itemView.findViewById(R.id.cl_root)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.activity_store2_item1, parent, false)
        )
    }

    override fun getItemCount() = dataList.size

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = dataList[holder.adapterPosition]
        // Rows are recycled, so the tag and background are reset here. Without this, a reused row
        // would keep the tag or first-buy background from the item it showed before.
        holder.label.visibility = View.INVISIBLE
        holder.clRoot.setBackgroundResource(R.drawable.bg_item_store)
        if (data.activity == 1) {
            holder.label.text = "New User Only"
            holder.label.visibility = View.VISIBLE
            holder.label.setBackgroundResource(R.drawable.bg_item_only_user)
            holder.clRoot.setBackgroundResource(R.drawable.bg_store_fist_buy)
        } else {
            // The percentage of coins not covered by real. For example, real 50 and coins 100 give
            // (1 - 0.5) * 100 = 50, shown as "50% OFF". When real is equal to or greater than
            // coins, the result is zero or below and the tag is hidden.
            val discount = (1.0f - data.real.toFloat() / data.coins) * 100
            // toInt truncates toward zero, so 33.7 is shown as 33.
            val stringBuilder = SpannableStringBuilder("${discount.toInt()}%")
            // Only the number and percent sign are white. SPAN_EXCLUSIVE_EXCLUSIVE keeps the span
            // from growing over the " OFF" appended next, so that part keeps the view's own text
            // colour.
            stringBuilder.setSpan(
                ForegroundColorSpan(Color.WHITE),
                0,
                stringBuilder.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            stringBuilder.append(" OFF")
            holder.label.text = stringBuilder
            // The text is still set when the tag is hidden; only its visibility changes.
            if (discount <= 0) {
                holder.label.visibility = View.INVISIBLE
            } else {
                holder.label.visibility = View.VISIBLE
                holder.label.setBackgroundResource(R.drawable.bg_item_zhekou)
            }
        }

        // Bonus coins are shown after a plus sign, for example real 100 and free 20 give "100+20".
        holder.coins.text = if (data.free > 0) "${data.real}+${data.free}" else "${data.real}"
        // The first dollar sign is literal and the second starts the template, so a price of 4.99
        // is shown as "$4.99".
        holder.price.text = "$${data.price}"

        holder.itemView.apply {
            // The lambda captures this row's bean, so a tap reports the item bound last to this
            // view.
            setOnClickListener {
                onItemClick?.invoke(data)
            }
        }
    }

    fun setOnItemClickListener(listener: (PriceBean) -> Unit) {
        this.onItemClick = listener
    }

}
