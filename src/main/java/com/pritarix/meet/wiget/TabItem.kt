/*
 * Pairs the image resources a tab shows when unselected and when selected.
 */
package com.pritarix.meet.wiget

data class TabItem(val resUnselectedID: Int,val resSelectedID: Int)
