/*
 * Draws a page indicator as a horizontal row of equal-width rounded bars, one per page, with a
 * highlighted bar that slides over them while the pager scrolls. prepareIndicator fills pointList
 * with the left end of each bar, using the view's current width and height and itemCount. It
 * reruns whenever itemCount is set and on every layout, so the row follows size changes.
 * onPageScrolled moves indicatorStartX between two stored bar positions and redraws. onDraw paints
 * the background bars first and then the highlighted bar over them, sharing one Paint whose colour
 * each draw step sets for itself.
 */
package com.pritarix.meet.wiget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.pritarix.lib.utils.ScreenCompatUtil
import net.lucode.hackware.magicindicator.abs.IPagerNavigator
import kotlin.math.min

class DetailHeadNavigator:View, IPagerNavigator {

    /**
     * Left end of each bar, placed on the view's vertical centre, in page order; it stays empty
     * until itemCount is above zero.
     */
    private val pointList = arrayListOf<PointF>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var indicatorWidth = 0

    private var indicatorHeight = 0

    private var indicatorSpace = 0

    private var indicatorStartX = 0f

    private var selectedIndex:Int = 0

    var itemCount = 0
        set(value) {
            field = value
            prepareIndicator()
            invalidate()
        }

    private val interpolator = LinearInterpolator()

    constructor(context: Context):super(context){
        initView(context)
    }
    constructor(context: Context,attrs: AttributeSet?):super(context,attrs){
        initView(context)
    }
    private fun initView(context: Context){
        // Sizes are converted from dp once, so the bars keep their physical size across screen
        // densities.
        indicatorSpace = ScreenCompatUtil.dp2px(context,8.0f)
        indicatorWidth = ScreenCompatUtil.dp2px(context,20.0f)
        indicatorHeight = ScreenCompatUtil.dp2px(context,4.0f)

        // Bars are drawn as lines with a round cap and a stroke as thick as indicatorHeight, so
        // each bar is indicatorHeight tall and its rounded ends reach half that beyond both ends
        // of indicatorWidth.
        paint.strokeCap = Paint.Cap.ROUND
        paint.style = Paint.Style.FILL
        paint.strokeWidth = indicatorHeight.toFloat()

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
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawBackgroundBars(canvas)
        drawSelectedBar(canvas)
    }

    private fun drawSelectedBar(canvas: Canvas?) {
        paint.color = Color.parseColor("#E63D78")
        if(pointList.isEmpty()) return
        canvas?.drawLine(indicatorStartX,pointList[0].y ,
            indicatorStartX + indicatorWidth,pointList[0].y,paint)
    }

    private fun drawBackgroundBars(canvas: Canvas?) {
        paint.color = Color.parseColor("#7FFFFFFF")
        pointList.forEach {
            canvas?.drawLine(it.x,it.y,it.x + indicatorWidth,it.y,paint)
        }
    }

    private fun prepareIndicator() {
        // A zero or negative count returns before clearing, which leaves any earlier positions in
        // place. When itemCount is set before layout, width and height are still 0, so the
        // positions come out off-screen; the call from onLayout recomputes them.
        if (itemCount<=0)return
        pointList.clear()
        var barY = height / 2f
        // bars are laid out centred horizontally
        var barX = width / 2f - (indicatorWidth*itemCount +  indicatorSpace*itemCount)/2f
        // Example: width 1080, indicatorWidth 60, indicatorSpace 24 and itemCount 3 give a start
        // of 540 - (180 + 72) / 2 = 414, and the loop then places bars at 414, 498 and 582.
        repeat(itemCount){
            val point = PointF(barX,barY)
            pointList.add(point)
            barX += (indicatorWidth + indicatorSpace)
        }
        // The highlight starts on the first bar until the first scroll callback moves it.
        indicatorStartX = pointList[0].x
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        if (pointList.isEmpty())return
        // Both indices are clamped to the last bar, so on the last page next equals current and
        // the highlight stays put. Example: with bars at 498 and 582, position 1 and offset 0.5
        // give 498 + 84 * 0.5 = 540.
        var currentIndex = min(pointList.size-1, position)
        var nextIndex = min(pointList.size-1, position + 1)
        var currentItem = pointList[currentIndex]
        var nextItem = pointList[nextIndex]
        indicatorStartX = currentItem.x + (nextItem.x - currentItem.x) * interpolator.getInterpolation(positionOffset)
        invalidate()
    }

    override fun onPageSelected(position: Int) {
        // The highlight's drawn position comes from indicatorStartX set in onPageScrolled, not
        // from this index.
        selectedIndex = position
        invalidate()
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onAttachToMagicIndicator() {
    }

    override fun onDetachFromMagicIndicator() {

    }

    override fun notifyDataSetChanged() {
    }
}
