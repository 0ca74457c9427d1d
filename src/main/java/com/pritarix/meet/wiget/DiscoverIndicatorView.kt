/*
 * Draws a MagicIndicator tab indicator as a rounded bar of fixed width indicatorWidth. The bar
 * sits centred under the current tab and glides to the centre of the next tab as the pager
 * scrolls. Tab bounds come in through onPositionDataProvide. onPageScrolled turns them into
 * indicatorRectF and asks for a redraw, and onDraw fills that rectangle using a gradient shader.
 * The isDiscover constructor flag picks a transparent paint colour instead of the theme green.
 */
package com.pritarix.meet.wiget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.view.View
import android.view.animation.LinearInterpolator
import com.pritarix.lib.utils.ScreenCompatUtil
import com.pritarix.meet.R
import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData

class DiscoverIndicatorView(context: Context?,isDiscover:Boolean = false ):View(context),IPagerIndicator {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var indicatorWidth = 0
    private var indicatorHeight = 0
    private var positionList: List<PositionData>? = null
    private var indicatorRectF = RectF()
    private val startInterpolator = LinearInterpolator()
    private val endInterpolator = LinearInterpolator()
    /**
     * This is declared before the init block, so its false initialiser runs first and the init
     * block then overwrites it with the constructor argument. Moving this line below init would
     * reset the flag to false.
     */
    private var isDiscover: Boolean = false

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
        this.isDiscover = isDiscover
        init(context)
    }

    private fun init(context: Context?) {
        paint.apply {
            strokeWidth = 5f
            context?.let {
                // With a null context the colour stays at the Paint default.
                if (isDiscover) color = Color.TRANSPARENT else color =
                    it.getColor(R.color.theme_green_00DEAD)
            }
        }

        indicatorWidth = ScreenCompatUtil.dp2px(context,20.0f)
        indicatorHeight = ScreenCompatUtil.dp2px(context,4.0f)


    }

    override fun onDraw(canvas: Canvas) {
        // A new shader is made on each draw, and both ends use the same colour, so the bar is
        // flat. The shader replaces the colour's RGB while the paint's alpha still applies, so the
        // transparent isDiscover colour leaves the bar invisible.
        paint.shader = LinearGradient(
            left.toFloat(),
            indicatorHeight / 2f,
            left + indicatorWidth.toFloat(),
            indicatorHeight / 2f,
            Color.parseColor("#FFFFFF"),
            Color.parseColor("#FFFFFF"),
            Shader.TileMode.CLAMP
        )


        canvas.drawRoundRect(indicatorRectF, indicatorHeight / 2f,
            indicatorHeight / 2f, paint)
    }
    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        val current = FragmentContainerHelper.getImitativePositionData(positionList, position)
        val next = FragmentContainerHelper.getImitativePositionData(positionList, position + 1)

        // indicator is centred within each tab, interpolated between current and next tab
        val indicatorLeft: Float = (current.mLeft + (current.width() - indicatorWidth) / 2f +
                (next.mLeft + (next.width() - indicatorWidth) / 2f - (current.mLeft + (current.width() - indicatorWidth) / 2f)) * startInterpolator.getInterpolation(positionOffset))


        // The right edge uses the same centring with + indicatorWidth, so right minus left stays
        // indicatorWidth at every offset.
        val indicatorRight: Float = (current.mLeft + (current.width() + indicatorWidth) / 2f +
                (next.mLeft + (next.width() + indicatorWidth) / 2f - (current.mLeft + (current.width() + indicatorWidth) / 2f)) * endInterpolator.getInterpolation(positionOffset))

        // Example: current tab mLeft 0 width 200, next tab mLeft 200 width 160, indicatorWidth 60.
        // The edges move from 70..130 to 250..310, and at offset 0.5 the bar spans 160..220, still
        // 60 wide, in the bottom indicatorHeight pixels.
        indicatorRectF.set(indicatorLeft,
            (height - indicatorHeight).toFloat(),
            indicatorRight,
            height.toFloat())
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
