/*
 * Supplies a MagicIndicator common navigator with two tabs, "Videos" and "Photos", drawn as
 * SimplePagerTitleViews at 16sp. It also supplies a DetailIndicatorView as the indicator. A tap on
 * a tab passes that tab's index to the listener given through setOnItemClickListener. The adapter
 * itself does not change pages.
 */
package com.pritarix.meet.adapter

import android.content.Context
import android.graphics.Color
import android.util.TypedValue

import com.pritarix.meet.wiget.DetailIndicatorView

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class DetailIndicatorAdapter : CommonNavigatorAdapter() {
    private var onItemClick:((Int)->Unit)?=null
    val titles = arrayOf("Videos","Photos")
    override fun getCount(): Int {
        return titles.size
    }
    override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
        val titleView = SimplePagerTitleView(context)
        titleView.text = titles[index]
        titleView.setNormalColor(Color.WHITE)
        // Normal and selected colors are both white, so the title text color does not mark the
        // selected tab.
        titleView.setSelectedColor(Color.WHITE)
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16f)
        titleView.setOnClickListener {
            // The listener is read when the tap happens, so one set after the title views are
            // built still receives taps.
            onItemClick?.invoke(index)
        }
        return titleView
    }



    override fun getIndicator(context: Context?): IPagerIndicator {
        return DetailIndicatorView(context)
    }

    fun setOnItemClickListener(listener: (Int)->Unit) {
        onItemClick = listener
    }
}
