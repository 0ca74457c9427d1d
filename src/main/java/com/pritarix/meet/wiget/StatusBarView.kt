/*
 * A view whose width follows the parent's measure spec like any view but whose height is always
 * DensityUtil.getBarHeight.
 */
package com.pritarix.meet.wiget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.pritarix.lib.utils.DensityUtil

/**
 * Spacer whose height is the status bar height, so content laid out below it clears the bar.
 */
class StatusBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Any height set in layout is ignored, because the height spec is never consulted.
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            DensityUtil.getBarHeight(context)
        )
    }
}
