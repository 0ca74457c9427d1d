/*
 * Shows a list of strings as padded TextViews with single selection. The entry equal to selectData
 * gets white text and the others get a second color. Tapping an unselected entry makes it
 * selectData, rebinds every row and then passes the new value to onSelectDataChange. Tapping the
 * entry that is already selected does nothing.
 */
package com.pritarix.meet.adapter

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pritarix.lib.utils.DensityUtil

class CountryAdapter(
    val datas: List<String>,
    var selectData:String?=null) :RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    var onSelectDataChange:((String)->Unit)?=null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val textView=TextView(parent.context)
        textView.layoutParams=ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        textView.setPadding(DensityUtil.dip2px(parent.context,10f),
            DensityUtil.dip2px(parent.context,10f),
            DensityUtil.dip2px(parent.context,5f),
            DensityUtil.dip2px(parent.context,5f))
        return object :RecyclerView.ViewHolder(textView){

        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val textView=holder.itemView as TextView
        textView.text=datas[position]
        if (datas[position]==selectData){
            // Matching compares strings for equality, so duplicate entries in datas are
            // highlighted together.
            textView.setTextColor(Color.parseColor("#ffffff"))
        }else{
            textView.setTextColor(Color.parseColor("#5A537B"))
        }
        textView.setOnClickListener {
            // position is captured at bind time; notifyDataSetChanged rebinds every row, so each
            // handler keeps a current index.
            if (datas[position]!=selectData){
                selectData=datas[position]
                notifyDataSetChanged()
                onSelectDataChange?.invoke(datas[position])
            }
        }
    }

    override fun getItemCount()=datas.size

}
