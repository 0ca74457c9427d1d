/*
 * Converts dp to pixels and reads the screen size and the status and navigation bar heights from
 * display metrics and platform dimension resources.
 */
package com.pritarix.lib.utils

import android.annotation.SuppressLint
import android.content.Context

object DensityUtil {

    fun dip2px(context: Context?, dpValue: Float): Int {
        val scale = (context?.resources ?: android.content.res.Resources.getSystem()).displayMetrics.density
        // With no context, the system resources' density is used. Adding 0.5 before truncating
        // rounds to the nearest pixel for positive values: 10dp at density 2.75 gives 27.5 + 0.5,
        // which truncates to 28.
        return (dpValue * scale + 0.5f).toInt()
    }

    fun getScreenWidth(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }

    fun getScreenHeight(context: Context): Int {
        return context.resources.displayMetrics.heightPixels
    }

    @SuppressLint("InternalInsetResource", "DiscouragedApi")
    fun getBarHeight(context: Context): Int {
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        // An id of 0 means the platform defines no such dimension, so the height is reported as 0.
        return if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else 0
    }

    @SuppressLint("InternalInsetResource", "DiscouragedApi")
    fun getNavigationBarHeight(context: Context): Int {
        val resourceId = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else 0
    }
}
