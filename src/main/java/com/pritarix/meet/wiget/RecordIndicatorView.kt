/*
 * Draws a pill-shaped tab indicator for a common-navigator tab bar and slides it as the pager
 * scrolls. The navigator passes tab bounds through onPositionDataProvide, and onPageScrolled
 * blends the current and next tab's edges into indicatorRectF before requesting a redraw. onDraw
 * only paints that stored rectangle. The paint colour is fixed at construction: transparent when
 * discover is true, otherwise the theme colour.
 */
package com.pritarix.meet.wiget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import android.view.animation.LinearInterpolator

import com.pritarix.lib.utils.ScreenCompatUtil
import com.pritarix.meet.R

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData

class RecordIndicatorView(context: Context?, discover:Boolean = false) :
    View(context),
    IPagerIndicator {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var isDiscover: Boolean = false
    private var indicatorWidth = 0
    private var indicatorHeight = 0
    private var indicatorRectF = RectF()
    private val startInterpolator = LinearInterpolator()
    private val endInterpolator = LinearInterpolator()
    /**
     * Null until the navigator supplies tab bounds, and replaced wholesale on each supply.
     */
    private var positionList: List<PositionData>? = null
    override fun onPageScrollStateChanged(state: Int) {}
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        prepareIndicator()
    }

    /**
     * Corner radius is half of indicatorHeight (34dp gives 17dp). The rectangle stays empty until
     * the first onPageScrolled call, so nothing shows before scrolling starts.
     */
    override fun onDraw(canvas: Canvas) {
        canvas.drawRoundRect(
            indicatorRectF,
            indicatorHeight.toFloat() / 2,
            indicatorHeight.toFloat() / 2,
            paint
        )
    }

    override fun onPageSelected(position: Int) {
    }

    /**
     * Runs after the property initializers above, so paint and the interpolators already exist
     * when init reads them.
     */
    init {
        isDiscover = discover
        init(context)
    }

    private fun init(context: Context?) {
        paint.strokeWidth = 5f
        // With a null context the paint keeps its default colour, but the dp sizes are still
        // computed.
        if (context != null) {
            if (isDiscover){
                paint.color = Color.TRANSPARENT
            }else{
                paint.color = context.getColor(R.color.theme_green_00DEAD)
            }
        }
        indicatorWidth = ScreenCompatUtil.dp2px(context, 20f)
        indicatorHeight = ScreenCompatUtil.dp2px(context, 34f)
    }

    private fun prepareIndicator() {

    }


    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        var current = FragmentContainerHelper.getImitativePositionData(
            positionList,
            position
        )
        var next = FragmentContainerHelper.getImitativePositionData(
            positionList,
            position + 1
        )
        // Interpolate the indicator edges between the current and the next tab
        var leftX: Float = current.mLeft + (next.mLeft - current.mLeft) * startInterpolator.getInterpolation(positionOffset)
        var rightX: Float = current.mLeft + current.width() + (next.mLeft + next.width() - (current.mLeft + current.width())) * endInterpolator.getInterpolation(positionOffset)

        // The height comes from the view itself rather than indicatorHeight, so the pill fills the
        // view vertically.
        indicatorRectF.set(leftX,0f,rightX,height.toFloat())
        invalidate()

    }


    override fun onPositionDataProvide(dataList: List<PositionData>?) {
        positionList = dataList
    }

}
