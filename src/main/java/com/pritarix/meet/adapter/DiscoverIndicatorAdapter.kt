/*
 * Supplies the tabs and the indicator for a common navigator. Each title becomes a gray text tab
 * that darkens when selected, and the indicator is a DiscoverIndicatorView. Taps are forwarded by
 * index to the single listener set through setOnTabClickListener.
 */
package com.pritarix.meet.adapter

import android.content.Context
import android.graphics.Color
import android.util.TypedValue

import com.pritarix.meet.wiget.DiscoverIndicatorView

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/**
 * One tab per title; the length of titles sets the tab count.
 */
class DiscoverIndicatorAdapter(private val titles: Array<String>) : CommonNavigatorAdapter() {
    /**
     * Null until setOnTabClickListener runs, and holds at most one listener.
     */
    private var onTabClick: ((Int) -> Unit)? = null

    override fun getCount(): Int {
        return titles.size
    }

    override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
        val titleView = SimplePagerTitleView(context)
        titleView.text = titles[index]
        titleView.setNormalColor(Color.parseColor("#999999"))
        titleView.setSelectedColor(Color.parseColor("#333333"))
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        // Reports the tab index. Nothing happens until a listener is set.
        titleView.setOnClickListener {
            // The listener is read at tap time, so a listener set after the tabs were built still
            // receives taps.
            onTabClick?.invoke(index)
        }
        return titleView
    }

    override fun getIndicator(context: Context?): IPagerIndicator {
        return DiscoverIndicatorView(context)
    }

    /**
     * Replaces any earlier listener.
     */
    fun setOnTabClickListener(listener: (Int) -> Unit) {
        onTabClick = listener
    }
}
