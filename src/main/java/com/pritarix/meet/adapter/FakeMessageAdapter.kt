/*
 * Shows a list of plain strings as message rows by writing each string into the tv_content view of
 * its row. It also supplies an ItemDecoration that puts vertical space between the rows.
 */
package com.pritarix.meet.adapter

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pritarix.lib.utils.ScreenCompatUtil
import com.pritarix.meet.R

class FakeMessageAdapter(private val datas: List<String>) : RecyclerView.Adapter<FakeMessageAdapter.ViewHolder>(){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // getItemViewType returns 0 for every position, so the text layout is inflated here;
        // item_message_gift is used only for a non-zero view type.
        return when(viewType) {
            0 -> ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_message_text,
                parent, false))

            else -> {
                ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_message_gift, parent, false))
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val content = datas[position]
        holder.run {
            tvContent.text = content
        }

    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Binding writes each string to tv_content, whichever of the two layouts was inflated.
         */
        val tvContent = itemView.findViewById<TextView>(R.id.tv_content)
    }

    class ItemDecoration() : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // Replaces every offset with zero except an 8 dp bottom gap converted to pixels.
            // Consecutive messages are spaced apart, and no gap is added above or beside them.
            outRect.set(0,0,0, ScreenCompatUtil.dp2px(parent.context, 8f))
        }
    }
}
