/*
 * Base activity whose onCreate runs a fixed setup order before subclass code: secure window, then
 * ScreenCompatUtil.setCustomDensity if openSizeCompat is true, then a portrait lock if
 * screenPortrait is true, and finally initActivity.
 */
package com.pritarix.meet.activity

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.pritarix.lib.utils.ScreenCompatUtil

abstract class AbstractActivity : AppCompatActivity() {

    abstract fun initActivity(savedInstanceState: Bundle?)

    abstract fun screenPortrait(): Boolean

    abstract fun openSizeCompat(): Boolean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the window content out of screenshots and off non-secure displays.
        window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        if (openSizeCompat()) {
            ScreenCompatUtil.setCustomDensity(this, application)
        }
        if (screenPortrait()){
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        initActivity(savedInstanceState)

    }

}
