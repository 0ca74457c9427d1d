/*
 * Callback reporting a click on a row's child view, with its position and Behavior.
 */
package com.pritarix.meet.adapter

/**
 * 子项点击监听接口
 */
interface RecyclerItemClickListener {
    fun onItemChildClickListener(position: Int, behavior: Behavior)
}
