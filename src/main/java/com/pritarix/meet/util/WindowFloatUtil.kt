/*
 * Shows an inflated layout as a floating application window that can be dragged with a finger and
 * sticks to the left or right screen edge on release. The init block sets wrap-content,
 * non-focusable, bottom-start layout params and a touch listener that moves the window by raw
 * pointer deltas through WindowManager.updateViewLayout. Position is kept in the "WindowFloatUtil"
 * preferences: saveXAndY writes it after each release and setInitPosition reads it back, which
 * must happen before show adds the view. clear removes the window.
 */
package com.pritarix.meet.util

import android.content.Context
import android.graphics.PixelFormat
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import androidx.core.content.edit
import com.pritarix.lib.utils.DensityUtil

/**
 *   Description : 可拖拽悬浮窗
 */
open class WindowFloatUtil(val context: Context, viewid: Int) {
    private var windowManager: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private var windowLayoutParams: WindowManager.LayoutParams =
        WindowManager.LayoutParams()
    private var halfScreenWidth = DensityUtil.getScreenWidth(context) / 2
    private var screenHeight = DensityUtil.getScreenHeight(context)
    private var statusBarHeight = DensityUtil.getBarHeight(context)
    private var navBar = DensityUtil.getNavigationBarHeight(context)
    /**
     * Raw screen coordinates of the last pointer event, so each move adds only the change since
     * the previous one.
     */
    private var x = 0
    private var y = 0
    /**
     * Raw coordinates where the current press began, compared with the release point to tell a tap
     * from a drag.
     */
    private var downX = 0
    private var downY = 0
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    // 悬浮窗内容view
    protected var rootView: View = LayoutInflater.from(context).inflate(viewid,null)

    fun setOnClickListener(onClickListener: View.OnClickListener){
        rootView.setOnClickListener(onClickListener)
    }

    init {
        windowLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION
        windowLayoutParams.format = PixelFormat.RGBA_8888
        // With BOTTOM gravity, y is the distance up from the bottom edge, which is why the touch
        // handler subtracts vertical deltas.
        windowLayoutParams.gravity = Gravity.START or Gravity.BOTTOM
        windowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        windowLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
        windowLayoutParams.x = 0
        windowLayoutParams.y = 0
        // NOT_TOUCH_MODAL passes touches outside the window to the windows behind it, and
        // NOT_FOCUSABLE keeps key input away from it.
        windowLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        rootView.setOnTouchListener { v, event ->
            when(event.action){
                MotionEvent.ACTION_DOWN ->{
                    Log.i("windowFloatUtil", "onActionDown")
                    x = event.rawX.toInt()
                    y = event.rawY.toInt()
                    downX = x
                    downY = y
                }
                MotionEvent.ACTION_MOVE ->{
                    val x2 = event.rawX.toInt()
                    val y2 = event.rawY.toInt()
                    val xDifference = x2 - x
                    val yDifference = y2 - y
                    x = x2
                    y = y2
                    windowLayoutParams.x += xDifference
                    windowLayoutParams.y -= yDifference
                    windowManager.updateViewLayout(rootView, windowLayoutParams)
                }
                MotionEvent.ACTION_UP -> {
                    val x2 = event.rawX.toInt()
                    val y2 = event.rawY.toInt()
                    val xDifference = x2 - x
                    val yDifference = y2 - y
                    x = x2
                    y = y2
                    windowLayoutParams.x += xDifference
                    // 松手后吸附到左右边缘
                    windowLayoutParams.x =
                        if (windowLayoutParams.x > halfScreenWidth) {
                            // Example: on a 1080-pixel-wide screen halfScreenWidth is 540, so a
                            // release leaving x at 600 snaps to 1080 and one at 300 snaps to 0.
                            halfScreenWidth * 2
                        } else {
                            0
                        }
                    windowLayoutParams.y -= yDifference
                    windowManager.updateViewLayout(rootView, windowLayoutParams)
                    // Saved on every release, so setInitPosition can restore the snapped spot next
                    // time.
                    saveXAndY()
                    // A release within touch slop of the press is a tap, not a drag.
                    if (Math.abs(x2 - downX) <= touchSlop && Math.abs(y2 - downY) <= touchSlop) v.performClick()
                }
            }
            // Every event is consumed, so moves keep arriving; the listener from
            // setOnClickListener gets taps through performClick above.
            return@setOnTouchListener true
        }
    }

    /**
     * Stored x and y win over the arguments, which only act as defaults before anything is saved;
     * the params change without updateViewLayout, so call this before show.
     */
    fun setInitPosition(x:Int = 0, y:Int = 0){
        val sharedPreferences = context.getSharedPreferences("WindowFloatUtil", Context.MODE_PRIVATE)
        windowLayoutParams.x = sharedPreferences.getInt("x", x)
        windowLayoutParams.y = sharedPreferences.getInt("y", y)

    }

    fun saveXAndY(){
        val sharedPreferences = context.getSharedPreferences("WindowFloatUtil", Context.MODE_PRIVATE)
        sharedPreferences.edit {
            putInt("x", windowLayoutParams.x)
            putInt("y", windowLayoutParams.y)
        }
    }

    open fun show(){
        windowManager.addView(rootView, windowLayoutParams)
    }

    open fun clear(){
        // removeView throws if the view is not attached, for example when clear runs before show
        // or twice; that is caught and printed.
        try {
            windowManager.removeView(rootView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
