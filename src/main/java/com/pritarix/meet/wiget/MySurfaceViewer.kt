/*
 * A SurfaceView that clips whatever it draws through onDraw to a rectangle with rounded corners
 * covering the whole view.
 */
package com.pritarix.meet.wiget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.SurfaceView

class MySurfaceViewer : SurfaceView {
    // SurfaceView skips onDraw by default; the clip below needs it.
    init {
        setWillNotDraw(false)
    }

    /**
     * Each constructor only forwards to SurfaceView, so the init block above applies to all four.
     */
    constructor(context: Context?): super(context) {

    }
    constructor(context: Context?, attrs: AttributeSet?): super(context, attrs) {

    }
    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ): super(context, attrs, defStyleAttr) {

    }
    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ): super(context, attrs, defStyleAttr, defStyleRes) {
    }

    override fun onDraw(canvas: Canvas) {
        // clip drawing to rounded corners
        val rectF = RectF(0f, 0f, width.toFloat(), height.toFloat())
        val path = Path()
        path.addRoundRect(rectF, 10.0f, 10.0f, Path.Direction.CW)
        canvas?.clipPath(path)
        // super.onDraw runs after clipPath, so its drawing stays inside the rounded shape.
        super.onDraw(canvas)
    }
}
