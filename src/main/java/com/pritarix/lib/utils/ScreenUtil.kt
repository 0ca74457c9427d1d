/*
 * Configures an activity window three ways: a white status bar with dark icons, full screen, or
 * content drawn under a transparent status bar.
 */
package com.pritarix.lib.utils

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager

object ScreenUtil {

    /**
     * 白底状态栏, 深色图标
     */
    fun setLightStatusBar(activity: Activity) {
        val window = activity.window
        // Translucent status must be cleared and bar backgrounds drawn by the window, otherwise
        // the statusBarColor set below has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.WHITE
        // Assigning replaces every other system UI visibility flag on the decor view, for example
        // a layout-fullscreen flag set earlier by setImmersionStatusBar.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    /**
     * 全屏
     */
    fun setFullScreen(activity: Activity) {
        activity.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    /**
     * 沉浸式状态栏, 内容延伸到状态栏下
     */
    fun setImmersionStatusBar(activity: Activity) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        // Layout fullscreen lets content extend under the status bar; layout stable keeps the
        // insets constant while the bars show or hide.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }
}
