/*
 * Pages a fixed list of existing views. Each view is also its own page key: it is added to the
 * container when shown and removed when destroyed.
 */
package com.pritarix.meet.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * One page per view, in list order.
 */
abstract class AbstractPagerAdapter(private val views: List<View>) : PagerAdapter() {

    override fun getCount(): Int {
        return views.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = views[position]
        // A view can have only one parent, so destroyItem must remove it before the same position
        // is instantiated again.
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
