/*
 * Draws a MagicIndicator tab indicator made of a thin full-width line near the bottom and a
 * rounded bar. The bar runs from the current tab's left edge to its right edge and slides to the
 * next tab during a scroll. Tab bounds arrive through onPositionDataProvide and are kept in
 * positionList. onPageScrolled reads them, writes indicatorRectF and requests a redraw, while
 * onDraw only paints what that rectangle holds, so the bar is empty until the first scroll
 * callback.
 */
package com.pritarix.meet.wiget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import com.pritarix.lib.utils.ScreenCompatUtil
import com.pritarix.meet.R
import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData

class DetailIndicatorView(context: Context?) : View(context),IPagerIndicator {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var indicatorWidth = 0
    private var indicatorHeight = 0
    private var positionList: List<PositionData>? = null
    private var indicatorRectF = RectF()
    private val startInterpolator = LinearInterpolator()
    private val endInterpolator = LinearInterpolator()
    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        super.onLayout(changed, left, top, right, bottom)
        prepareIndicator()
    }
    init {
        init(context)
    }

    private fun init(context: Context?) {
        indicatorWidth = ScreenCompatUtil.dp2px(context,20.0f)
        indicatorHeight = ScreenCompatUtil.dp2px(context,6.0f)
    }

    override fun onDraw(canvas: Canvas) {
        drawBackgroundLine(canvas)
        drawIndicator(canvas)
    }

    private fun drawBackgroundLine(canvas: Canvas?) {
        // The colour set here stays on the shared Paint, so the bar drawn right after uses the
        // same theme colour.
        paint.strokeWidth = ScreenCompatUtil.dp2px(context,1.0f).toFloat()
        paint.color = ContextCompat.getColor(context, R.color.theme_pink)

        // The line sits half the bar height above the bottom, so it runs through the middle of the
        // bar.
        canvas?.drawLine(0f,height - indicatorHeight / 2f,
            width.toFloat(), height - indicatorHeight / 2f,paint)
    }

    private fun drawIndicator(canvas: Canvas?) {
        paint.strokeWidth = 5f
        // The Paint keeps its default fill style, so strokeWidth does not change the filled
        // rectangle; a corner radius of half the bar height gives fully rounded ends.
        canvas?.drawRoundRect(indicatorRectF, indicatorHeight / 2f,
            indicatorHeight / 2f, paint)
    }
    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        val current = FragmentContainerHelper.getImitativePositionData(positionList, position)
        val next = FragmentContainerHelper.getImitativePositionData(positionList, position + 1)
        // The left and right edges are interpolated separately, so the bar widens or narrows
        // between tabs of different width. Example: current 0..200, next 200..360 and offset 0.25
        // give left 50 and right 240.
        val indicatorLeft = current.mLeft + (next.mLeft - current.mLeft) * startInterpolator.getInterpolation(positionOffset)
        val indicatorRight =
            current.mRight + (next.mRight - current.mRight) * startInterpolator.getInterpolation(positionOffset)
        indicatorRectF.left = indicatorLeft
        indicatorRectF.right = indicatorRight
        // The bar occupies the bottom indicatorHeight pixels of this view.
        indicatorRectF.top = (height - indicatorHeight).toFloat()
        indicatorRectF.bottom = height.toFloat()
        invalidate()
    }

    override fun onPageSelected(position: Int) {

    }

    override fun onPositionDataProvide(dataList: List<PositionData>?) {
        positionList = dataList
    }

    private fun prepareIndicator(){
    }
}
