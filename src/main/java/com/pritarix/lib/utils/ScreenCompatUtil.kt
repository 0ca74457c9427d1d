/*
 * Screen helpers: one method rewrites display density so layouts span a fixed 360 dp width, four
 * convert between dp, sp and pixels, and one tests for a notched screen. The conversions read the
 * DisplayMetrics of the given context, which setCustomDensity overwrites for the activity and the
 * application, so calling it first changes their results. The notch test chains vendor probes,
 * each of which turns any reflective or lookup failure into false.
 */
package com.pritarix.lib.utils

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import java.lang.reflect.Method

object ScreenCompatUtil {

    /**
     * Writes the same value into the application's and the activity's metrics, so conversions
     * through either context agree. scaledDensity is set equal to density, so sp values no longer
     * follow the user's font scale.
     */
    fun setCustomDensity(activity: AppCompatActivity, application: Application) {
        val appDisplayMetrics = application.resources.displayMetrics
        // Fixes the layout width at 360 dp. For example, 1080 px gives density 3 and densityDpi
        // 480, while 1079 px gives 2.997 and 479.
        val targetDensity = appDisplayMetrics.widthPixels / 360f
        appDisplayMetrics.density = targetDensity
        appDisplayMetrics.scaledDensity = targetDensity
        // densityDpi is density times 160, truncated.
        appDisplayMetrics.densityDpi = (targetDensity * 160).toInt()

        val activityDisplayMetrics = activity.resources.displayMetrics
        activityDisplayMetrics.density = targetDensity
        activityDisplayMetrics.scaledDensity = targetDensity
        activityDisplayMetrics.densityDpi = (targetDensity * 160).toInt()
    }

    /**
     * Adding 0.5 before truncating rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 = 28
     * px. A null context gives 0.
     */
    fun dp2px(context: Context?, dpValue: Float): Int {
        if (context == null) {
            return 0
        }
        val scale = context.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * Divides instead of multiplying: 100 px at density 3 gives 33.33 + 0.5, truncated to 33 dp.
     */
    fun px2dp(context: Context?, pxValue: Int): Int {
        if (context == null) {
            return 0
        }
        val scale = context.resources.displayMetrics.density
        return (pxValue / scale + 0.5f).toInt()
    }

    /**
     * Uses scaledDensity, so the result includes any font scaling stored in the metrics.
     */
    fun sp2px(context: Context?, spValue: Float): Int {
        if (context == null) {
            return 0
        }
        val fontScale = context.resources.displayMetrics.scaledDensity
        return (spValue * fontScale + 0.5f).toInt()
    }

    fun px2sp(context: Context?, pxValue: Float): Int {
        if (context == null) {
            return 0
        }
        val fontScale = context.resources.displayMetrics.scaledDensity
        return (pxValue / fontScale + 0.5f).toInt()
    }

    /**
     * Probes run in a fixed order and the first true wins. A probe that fails on another vendor's
     * device returns false, so control falls through to the next one, and the MIUI property
     * decides the final answer.
     */
    fun checkNotchScreen(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        // 跟据个例从细至粗的检查，后面的只适合前面失败时使用
        // 华为
        if (checkHuaWeiNotch(context)) {
            return true
        }

        // VivoAPI
        if (checkVivoNotch(context)) {
            return true
        }

        // Oppo
        if (checkOppoNotch(context)) {
            return true
        }

        // 小米
        return checkMiUI(context)

    }

    private fun checkHuaWeiNotch(context: Context): Boolean {
        var ret = false
        try {
            // The class is loaded reflectively because it exists only on that vendor's firmware;
            // missing classes throw and are swallowed.
            val hwNotchSizeUtil = context.classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil")
            // The receiver passed to invoke is ignored for a static method. The result's text
            // becomes true only for "true" in any letter case.
            ret = hwNotchSizeUtil.getMethod("hasNotchInScreen")
                .invoke(hwNotchSizeUtil).toString().toBoolean()
        } catch (ignored: Exception) {
        }
        return ret
    }

    // VIVO
    private fun checkVivoNotch(context: Context): Boolean {
        var ret = false
        try {
            val ftFeature = context.classLoader.loadClass("android.util.FtFeature")
            // The constant 0x20 is passed as the single argument to the vendor feature query.
            ret = ftFeature.getMethod("isFeatureSupport")
                .invoke(ftFeature, 0x00000020).toString().toBoolean()
        } catch (ignored: Exception) {
        }
        return ret
    }

    private fun checkOppoNotch(context: Context): Boolean {
        var ret = false
        try {
            // A plain package-manager feature lookup needs no reflection.
            ret = context.packageManager
                .hasSystemFeature("com.oppo.feature.screen.heteromorphism")
        } catch (ignored: Exception) {
        }
        return ret
    }

    private fun checkMiUI(context: Context): Boolean {
        var ret = false
        try {
            val mClassloader: ClassLoader = context.classLoader
            @SuppressLint("PrivateApi") val surProClass = mClassloader.loadClass("android.os.SystemProperties")
            // Int::class.java is the primitive int type, matching the getInt(String, int)
            // signature.
            val method: Method = surProClass.getMethod("getInt", String::class.java, Int::class.java)
            // Reads the "ro.miui.notch" property with default 0; only the value 1 counts as a
            // notch.
            ret = method.invoke(surProClass, *arrayOf("ro.miui.notch", 0)).toString().toInt() == 1
        } catch (e: Exception) {
        }
        return ret
    }
}
